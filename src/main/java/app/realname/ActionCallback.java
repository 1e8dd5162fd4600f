/*
 * Callback that receives an integer code, a message and string parameters.
 */
package app.realname;

import java.util.Map;

public interface ActionCallback {
	void onEvent(int code, String msg, Map<String, String> params);
}
