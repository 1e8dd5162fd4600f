package com.welvaren.base.plugin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks the system for a file of the MIME type in EXTRA_MIME_TYPE ("*&#47;*" when none is given),
 * hands the chosen Uri to SelMIMEResultCallback and finishes. A cancelled pick hands on nothing.
 */
public class SelMIMEActivity extends Activity {

    public static final String EXTRA_MIME_TYPE = "mime_type";
    static final int REQUEST_PICK = 1123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra(EXTRA_MIME_TYPE);
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType(type == null ? "*/*" : type);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                new SelMIMEResultCallback(this).onActivityResult(data.getData());
            }
            finish();
        }
    }
}
