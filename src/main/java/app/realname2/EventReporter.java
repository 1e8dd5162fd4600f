package app.realname2;

import android.content.Context;

import app.realname.DataCallback;
import app.realname.RealNameManager;

import java.util.Map;

/**
 * Sends each event of YDLogManager to the server through the game's DataCallback (url key
 * "yd_log"). Events before init have no context and are dropped.
 */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();
    private Context context;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public void report(Map<String, String> event) {
        DataCallback client = RealnameManager.getInstance().apiClient;
        if (context == null || client == null) {
            return;
        }
        event.put("package", context.getPackageName());
        event.put("game_id", RealNameManager.getInstance().getGameId());
        client.getData("yd_log", event, null);
    }
}
