/*
 * Drives SelMIMEActivity under Robolectric with a MIME type extra. It should ask the system for
 * content of that type through startActivityForResult. The tests then feed a result back into the
 * activity: OK with a URI must give exactly one log line under tag "1123", cancel must give none,
 * and both must finish the activity.
 */
package com.welvaren.base.plugin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SelMIMEActivityTest {

    private SelMIMEActivity startPick() {
        Intent start = new Intent().putExtra(SelMIMEActivity.EXTRA_MIME_TYPE, "image/*");
        return Robolectric.buildActivity(SelMIMEActivity.class, start).setup().get();
    }

    @Test
    public void asksTheSystemForAFileOfTheType() {
        // The first activity started for a result is the pick request.
        Intent pick = shadowOf(startPick()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void chosenUriReachesTheCallback() {
        SelMIMEActivity activity = startPick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands the captured request back with RESULT_OK and a content URI as its data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(1, ShadowLog.getLogsForTag("1123").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelHandsOnNothing() {
        SelMIMEActivity activity = startPick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancel carries a null Intent, as the system may send.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogsForTag("1123").isEmpty());
        assertTrue(activity.isFinishing());
    }
}
