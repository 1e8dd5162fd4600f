/*
 * Handles the login_init reply by parsing it into the existing manager info object and passing
 * that same object on, or an error when parsing fails.
 */
package app.realname2;

import app.realname.ResponseListener;
import app.util.DebugLog;

class LoginInitListener implements ResponseListener{
    final RealnameManager manager;
    final ResultCallback  callback;
    LoginInitListener(RealnameManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }@Override
    public void onError(int code, String msg) {
        this.callback.onError("网络访问失败 msg ： " + msg);
    }@Override
    public void onResult(int code, String msg, String key, Object body) {
        handleLoginInit(code, msg, key, (String) body);
    }
    public void handleLoginInit(int code, String msg, String key, String data) {
        DebugLog.logInfo("==login_init==", data);
        // manager.info must have been created by applyConfig first; parse fills it in place.
        if (manager.info.parse(data)) {
            callback.onSuccess(manager.info);
        }else {
            callback.onError("获取数据解析失败");
        }
    }

}
