/*
 * Produces URL-safe Base64 strings without padding or line breaks, either from 32 secure random
 * bytes or from the SHA-256 digest of a string. Both results are 32 bytes encoded to 43
 * characters.
 */
package app.screen;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public abstract class Tokens
{
    private static String toBase64(byte[] input)
    {
        return Base64.encodeToString(input, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String sha256Base64(String input) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        // Characters outside ASCII are encoded as the replacement byte '?' before hashing.
        byte[] inputAsAscii = input.getBytes("US-ASCII");
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(inputAsAscii, 0, inputAsAscii.length);
        return toBase64(sha256.digest());
    }

    public static String randomToken()
    {
        byte[] randBuf = new byte[32];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(randBuf);
        return toBase64(randBuf);
    }
}
