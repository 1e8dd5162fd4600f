package app.realname2;

import app.realname.ResponseListener;
import app.util.DebugLog;

class LoginInitListener implements ResponseListener{
    final RealnameManager manager;
    final ResultCallback  callback;
    LoginInitListener(RealnameManager rn, ResultCallback c) {
        this.manager = rn;
        this.callback = c;
    }@Override
    public void onError(int code, String msg) {
        this.callback.onError("网络访问失败 msg ： " + msg);
    }@Override
    public void onResult(int i, String s1, String s2, Object object) {
        handleLoginInit(i, s1, s2, String.class.cast(object));
    }
    /**
     * Parses into the manager's existing info object in place. That object must already exist, for
     * example one created by applyConfig.
     */
    public void handleLoginInit(int i, String s, String s1, String data_) {
        DebugLog.logInfo("==login_init==", data_);
        // A parse failure is reported as an error even though the network call succeeded.
        if (manager.info.parse(data_)) {
            callback.onSuccess(manager.info);
        }else {
            callback.onError("获取数据解析失败");
        }
    }

}
