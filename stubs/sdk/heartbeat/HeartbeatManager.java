package sdk.heartbeat;

import android.content.Context;

/**
 * STAND-IN for another SDK's heartbeat service (not part of this library): it keeps only the
 * session state that the real-name library drives, and sends nothing.
 */
public class HeartbeatManager {

    private static final HeartbeatManager INSTANCE = new HeartbeatManager();

    public Context context;
    public boolean sessionOpen;
    public boolean paused;
    public int enterGameBeats;

    public static HeartbeatManager getInstance() {
        return INSTANCE;
    }

    /** The helper side of the same heartbeat. */
    public static HeartbeatManager getInstance2() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        sessionOpen = true;
    }

    public void initHelper(Context context, Object extra) {
        init(context);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void onSdkPause(Object extra) {
        pause();
    }

    public void onSdkResume(Object extra) {
        resume();
    }

    public void clearSession(Object extra) {
        sessionOpen = false;
    }

    public void onSdkExit(Object extra) {
        sessionOpen = false;
    }

    public void reportEnterGameHeartbeat(Object extra) {
        enterGameBeats++;
    }
}
