package app.screen;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokensTest {
    @Test
    public void sha256OfAKnownVerifierAndRandomTokens() throws Exception {
        // The PKCE example pair of RFC 7636, appendix B.
        assertEquals("E9Melhoa2OwvFrEMTJguCHaoeK1t8URWbuGJSstw-cM",
                Tokens.sha256Base64("dBjftJeZ4CVP-mB92K27uhbUJU1p1r_wW1gFWFOEjXk"));
        String a = Tokens.randomToken();
        assertTrue(a, a.matches("[A-Za-z0-9_-]{43}"));
        assertNotEquals(a, Tokens.randomToken());
    }
}
