/*
 * Covers CertifyResult parsing of the login configuration and of the user's auth info, and
 * RealnameManager.getOptionName reading option names from a parsed configuration.
 */
package app.realname2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertifyResultTest {

    @Test
    public void loginInitParsesAndBadJsonChangesNothing() {
        CertifyResult config = new CertifyResult();
        assertFalse(config.isConfigured());
        assertTrue(config.parse("{\"login_mode\":2,\"guest_allowed\":1,\"options\":[\"\",\"公告\"],"
                + "\"play\":{\"hours\":1.5,\"minutes\":60,\"days\":7,\"forbid_start\":\"22:00\",\"forbid_end\":\"08:00\"}}"));
        assertTrue(config.isConfigured() && config.isGuestAllowed());
        assertEquals(2, config.loginMode);
        assertEquals(1.5, config.playConfig.playHours, 0);
        assertEquals("08:00", config.playConfig.forbidEndTime);
        // A parse of truncated JSON or null returns false and leaves loginMode at 2 from the
        // earlier successful parse.
        assertFalse(config.parse("{\"login_mode\":1"));
        assertFalse(config.parse(null));
        assertEquals(2, config.loginMode);

        RealnameManager manager = new RealnameManager();
        manager.info = config;
        // An option name left empty in the configuration falls back to the built-in OPTION_NAMES
        // entry at that index. Index 12 lies past the two-element list and falls back in the same
        // way.
        assertEquals("公告", manager.getOptionName(1));
        assertEquals(CertifyResult.OPTION_NAMES[0], manager.getOptionName(0));
        assertEquals(CertifyResult.OPTION_NAMES[12], manager.getOptionName(12));
    }

    @Test
    public void authInfoKeepsAgeUnknownUntilAnAnswerHasIt() {
        CertifyResult config = new CertifyResult();
        // Neither an empty string nor a JSON array is accepted, so age stays -1 (not yet known)
        // until setUserInfoJson supplies one.
        assertFalse(config.parseAuthInfo(""));
        assertFalse(config.parseAuthInfo("[1]"));
        assertEquals(-1, config.authInfo.age);
        config.setUserInfoJson("{\"status\":5,\"age\":17,\"limit_state\":1}");
        assertEquals(17, config.authInfo.age);
        assertEquals(5, config.authInfo.status);
        assertEquals(1, config.authInfo.limitState);
    }
}
