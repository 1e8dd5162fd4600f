/*
 * Receives the Uri delivered by an Activity Result API launch and responds by writing one fixed
 * info-level log entry.
 */
package com.welvaren.base.plugin.base;

import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

 class SelMIMEResultCallback implements ActivityResultCallback<Uri> {
    final SelMIMEActivity activity;

     SelMIMEResultCallback(SelMIMEActivity activity){
         this.activity = activity;
     }

    @Override
    public void onActivityResult(Uri result) {
        Log.i("1123","123123");
    }
}
