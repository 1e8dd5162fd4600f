package app.realname2;

import app.realname.ResponseListener;

/**
 * Any successful response sets true and any error sets false. The response content is not
 * examined.
 */
class KefuShowListener implements ResponseListener {
    final RealnameManager manager;
    final boolean[] result;
    KefuShowListener(RealnameManager rn,boolean result[]) {
        this.manager = rn;
        this.result = result;
            }@Override
            public void onError(int i, String s) {
        this.result[0] = false;
            }@Override
            public void onResult(int i, String s, String s1, Object object) {
        this.result[0] = true;
            }
            }
