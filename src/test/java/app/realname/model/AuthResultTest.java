/*
 * Checks that AuthResult.parse fills code and showMsg from JSON, and that a later truncated JSON
 * leaves the values from the earlier parse in place.
 */
package app.realname.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthResultTest {

    @Test
    public void parseKeepsEarlierFieldsWhenTheJsonBreaks() {
        AuthResult result = new AuthResult().parse("{\"code\":2,\"show_msg\":\"wait\"}");
        assertEquals(2, result.code);
        assertEquals("wait", result.showMsg);
        result.parse("{\"code\":1,");
        assertEquals(2, result.code);
    }
}
