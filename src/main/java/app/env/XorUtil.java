package app.env;

import android.text.TextUtils;

public class XorUtil {
    /**
     * Simple codec that XORs every byte of the string with the key.
     */
    public static String xorString(String str, int key) {
        // Both null and empty input return "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] bytes = str.getBytes();
        int size = bytes.length;
        for (int index = 0; index < size; index++) {
            // Compound assignment truncates to a byte, so only the key's low 8 bits take effect.
            bytes[index] ^= key;
        }
        return new String(bytes);
    }
}
