/*
 * Static helpers that turn bytes into uppercase hexadecimal text and pick out access points whose
 * signal level meets a threshold. The two methods share no state.
 */
package com.lorleza.geek.sdk.codec;

import com.lorleza.geek.sdk.model.WifiAccessPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains a set of useful methods.
 */
public final class CodecUtils {

    /**
     * ASCII characters for each nibble value from 0 to 15; toHex indexes into this array.
     */
    private static final byte[] hexDigits = "0123456789ABCDEF".getBytes();

    /**
     * Translate the byte array into a hex string.
     */
    public static String toHex(byte[] bytes) {
        int len = bytes.length;
        byte encoded[] = new byte[len * 2];
        int j = 0;
        for (int i = 0; i < len; i++) {
            // Each byte gives two characters, high nibble first. Masking with 0x0F drops the
            // sign-extended bits, so byte 0xA5 (-91) becomes "A5" and not an out-of-range index.
            encoded[j++] = hexDigits[((bytes[i] >> 4) & 0x0F)];
            encoded[j++] = hexDigits[(bytes[i] & 0x0F)];
        }

        return new String(encoded);
    }

    /**
     * Returns a new list that is never null; a null input gives an empty list. An access point
     * whose rssi equals threshold is kept.
     */
    public static List<WifiAccessPoint> filterByLevel(List<WifiAccessPoint> result, int threshold) {
        List<WifiAccessPoint> selected = new ArrayList<WifiAccessPoint>();
        if (result != null) {
            for (WifiAccessPoint ap : result) {
                if (ap.rssi >= threshold) {
                    selected.add(ap);
                }
            }
        }

        return selected;
    }
}
