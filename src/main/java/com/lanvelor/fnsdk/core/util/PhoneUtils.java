/*
 * Gives the screen size in pixels as width*height, for example 1080*2340, from the current display
 * metrics.
 */
package com.lanvelor.fnsdk.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class PhoneUtils {

    /**
     * @return "width*height" in pixels
     */
    public static String getPhonePixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
