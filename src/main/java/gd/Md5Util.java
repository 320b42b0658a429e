/*
 * Returns the lowercase hex MD5 of a string's bytes in the platform default charset, using one
 * shared MessageDigest. Empty or null input gives an empty string.
 */
package gd;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Util {
    private static MessageDigest digest = null;
    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
        }
    }
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // The masks keep sign extension out. Byte 0xA5 widens to int 0xFFFFFFA5, and & 0xf0 >> 4
        // gives 10, so 'a' is appended and then '5'.
        char c0 = HEX_DIGITS[(bt & 0xf0) >> 4];
        char c1 = HEX_DIGITS[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    private static String toHex(byte[] bt) {
        return toHex(bt, 0, bt.length);
    }

    private static String toHex(byte[] bt, int beg, int len) {
        StringBuffer stringbuffer = new StringBuffer(2 * len);
        for (int i = beg; i < beg + len; i++) {
            appendHexPair(bt[i], stringbuffer);
        }
        return stringbuffer.toString();
    }

    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        byte[] byteArray = string.getBytes();
        return md5(byteArray);
    }

    private static String md5(byte[] bt) {
        digest.update(bt);
        // digest() resets the shared instance, so each call starts fresh. The 16 digest bytes give
        // 32 characters.
        return toHex(digest.digest());
    }

}
