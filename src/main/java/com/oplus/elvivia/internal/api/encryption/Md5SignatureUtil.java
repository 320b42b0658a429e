/*
 * Builds an MD5 request signature from a parameter map. The keys are sorted and joined as
 * key=value pairs with &, the secret is appended, and the UTF-8 bytes are hashed into lowercase
 * hex. The private helpers form that chain: string to bytes, bytes to digest, digest to hex.
 */
package com.oplus.elvivia.internal.api.encryption;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Md5SignatureUtil {
    private static final char[] LOWER_HEX = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };
    private static final char[] UPPER_HEX = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    private static char[] toLowerHex(byte[] data) {
        return toHex(data, true);
    }

    private static char[] toHex(byte[] data, boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? LOWER_HEX : UPPER_HEX);
    }

    /**
     * Each byte writes two characters, high nibble first, so 0xA5 gives 'a' then '5' with the
     * lowercase table, and 16 MD5 bytes become 32 characters.
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int length = data.length;
        char[] out = new char[(length << 1)];
        int i = 0;
        int i2 = 0;
        while (i < length) {
            int i3 = i2 + 1;
            out[i2] = toDigits[(data[i] & 240) >>> 4];
            i2 = i3 + 1;
            out[i3] = toDigits[data[i] & 15];
            i++;
        }
        return out;
    }

    private static String toHexString(byte[] data) {
        return new String(toLowerHex(data));
    }

    private static byte[] toBytes(String text, Charset charset) {
        return text == null ? null : text.getBytes(charset);
    }

    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm surfaces as an unchecked IllegalArgumentException rather than a
            // checked exception.
            throw new IllegalArgumentException(e);
        }
    }

    private static MessageDigest newMd5Digest() {
        return getDigest("MD5");
    }

    public static byte[] getBytesUtf8(String text) {
        return toBytes(text, StandardCharsets.UTF_8);
    }

    private static byte[] md5Bytes(String text) {
        return md5OfBytes(getBytesUtf8(text));
    }

    private static byte[] md5OfBytes(byte[] data) {
        return newMd5Digest().digest(data);
    }

    private static String md5Hex(String text) {
        return toHexString(md5Bytes(text));
    }

    /**
     * Returns null for a null map. Keys sort in natural String order, and null values or a null
     * secret appear as the text null. Example: {b=2, a=1} with secret s hashes a=1&b=2s, and an
     * empty map hashes the secret alone.
     */
    public static String sign(Map<String, String> paramsMap, String appSecret) {
        if (paramsMap == null) {
            return null;
        }
        List<String> keys = new ArrayList<>(paramsMap.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String tempK = keys.get(i);
            String tempV = paramsMap.get(tempK);
            sb.append(tempK).append("=").append(tempV).append("&");
        }
        // drop the trailing "&" when there is one
        String originSign = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        originSign += appSecret;
        return md5Hex(originSign);
    }
}
