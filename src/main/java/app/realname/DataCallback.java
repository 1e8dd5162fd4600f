/*
 * Fetches data for a URL and parameters and delivers it through a ResponseListener.
 */
package app.realname;

import java.util.Map;

public interface DataCallback<T> {
	void getData(String url, Map<String, String> params, ResponseListener<T> listener);
}
