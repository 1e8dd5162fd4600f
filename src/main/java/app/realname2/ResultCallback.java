package app.realname2;

/**
 * 结果回调接口
 */
public interface ResultCallback<T> {

    /**
     * 成功回调
     */
    void onSuccess(T result);

    /**
     * 失败回调
     */
    void onError(String result);

    /**
     * 结束回调
     */
    void onFinish();
}
