package app.realname;

/*回调函数*/
public interface ResponseListener<T> {
	/**
	 * key is the url key asked for, passed beside the code, the message and the body.
	 */
	void onResult(int code, String msg, String key,T resultBody);
    void onError(int errCode, String errMessage);
}
