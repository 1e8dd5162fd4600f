/*
 * Returns a boolean verdict for a code, a message and request parameters.
 */
package app.realname;

import java.util.Map;

public interface AuthVerifier {
	boolean verify(int code, String msg, Map<String, String> reqParams);
}
