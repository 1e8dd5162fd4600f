/*
 * Posts a Runnable to the UI thread only when the context is an Activity, otherwise drops it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

public class ThreadUtils {
    public static void runOnUiThread(Context context, Runnable r){
        if(r!=null&&context!=null&&context instanceof Activity){
            ((Activity) context).runOnUiThread(r);
        }
    }
}
