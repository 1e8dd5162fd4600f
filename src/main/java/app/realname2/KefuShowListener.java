/*
 * Writes the outcome of rn_is_show_kefu into the one-element array shared with isKefuShown: any
 * reply sets true, whatever its code, and an error sets false.
 */
package app.realname2;

import app.realname.ResponseListener;

class KefuShowListener implements ResponseListener {
    final RealnameManager manager;
    final boolean[] result;
    KefuShowListener(RealnameManager manager,boolean result[]) {
        this.manager = manager;
        this.result = result;
            }@Override
            public void onError(int code, String msg) {
        this.result[0] = false;
            }@Override
            public void onResult(int code, String msg, String key, Object body) {
        this.result[0] = true;
            }
            }
