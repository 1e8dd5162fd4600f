package app.realname;

/*回调函数*/
public interface ResponseListener<T> {
	/**
	 * realMobile is passed beside the code and message, separate from the parsed body.
	 */
	void onResult(int code, String msg, String realMobile,T resultBody);
    void onError(int errCode, String errMessage);
}
