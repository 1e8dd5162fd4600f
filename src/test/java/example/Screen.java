package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.realname.RealNameManager;
import app.realname2.RealnameManager;
import app.realname2.ThemeManager;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: a new game process for each test, and what its screen shows.
 */
public final class Screen {

    private Screen() {
    }

    /** Starts the game as a new process would: no singleton left from an earlier test. */
    public static GameActivity start() {
        try {
            ChenMiManager.getInstance().stop();
            setStatic(RealNameManager.class, "sInstance", null);
            setStatic(RealnameManager.class, "instance", null);
            setStatic(ChenMiManager.class, "instance", null);
            Constructor<ThemeManager> theme = ThemeManager.class.getDeclaredConstructor();
            theme.setAccessible(true);
            setStatic(ThemeManager.class, "INSTANCE", theme.newInstance());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** The app's manifest meta-data, to fill before start(). */
    public static Bundle metaData() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        return info.applicationInfo.metaData;
    }

    /** Waits up to two seconds for a line the game or the server got from another thread. */
    public static boolean await(List<String> lines, String part) {
        for (int i = 0; i < 40; i++) {
            synchronized (lines) {
                for (String line : lines) {
                    if (line.contains(part)) {
                        return true;
                    }
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The game hears part, then more each second: the anti-addiction timer runs in the foreground. */
    public static boolean keepsHearing(List<String> heard, String part) throws InterruptedException {
        if (!await(heard, part)) {
            return false;
        }
        int before = heard.size();
        Thread.sleep(1500);
        return heard.size() > before;
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the dialog on top, in view order; empty when none shows. */
    public static List<TextView> texts() {
        List<TextView> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String shown() {
        StringBuilder text = new StringBuilder();
        for (TextView view : texts()) {
            text.append(view.getText()).append(" | ");
        }
        return text.toString();
    }

    public static TextView find(String text) {
        for (TextView view : texts()) {
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        throw new AssertionError("not on screen: " + text + " in " + shown());
    }

    /** Clicks the text, or the row that holds it. */
    public static void click(String text) {
        View view = find(text);
        if (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(0);
    }
}
