// Stand-in for the Geek SDK's crypto helpers (CryptoUtils). The SDK's own keys are hidden strings
// and stay unknown: encode/decode are Base64 of UTF-8; encrypt/decrypt are AES-128/GCM under a
// device key kept in the app's settings; decrypt(info, requestData) opens a negotiated reply under
// the key derived from the request (SHA-256 of it, first 16 bytes). Output: Base64(IV(12) + sealed).
package com.lorleza.geek.sdk.util;

import android.content.Context;

import com.lorleza.geek.sdk.wifi.SdkController;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    private static final String KEY_NAME = "geek_device_key";
    private static volatile byte[] processKey;

    private CryptoUtils() {
    }

    public static String encode(String plain) {
        if (plain == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String encodeOplus(String plain) {
        return encode(plain);
    }

    public static String decodeOplus(String encoded) {
        return decode(encoded);
    }

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            return Base64.getEncoder().encodeToString(seal(deviceKey(), plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String sealed) {
        if (sealed == null || sealed.isEmpty()) {
            return sealed;
        }
        try {
            return new String(open(deviceKey(), Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String info, byte[] requestData) {
        if (info == null || requestData == null) {
            return null;
        }
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(requestData), 16);
            return new String(open(key, Base64.getDecoder().decode(info)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptOplus(String info, byte[] requestData) {
        return decrypt(info, requestData);
    }

    public static String hash(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return value;
        }
    }

    private static synchronized byte[] deviceKey() {
        if (processKey != null) {
            return processKey;
        }
        byte[] key = new byte[16];
        Context context = SdkController.getInstance().appContext;
        String stored = context != null ? PrefsStore.getString(context, KEY_NAME, null) : null;
        if (stored != null) {
            key = Base64.getDecoder().decode(stored);
        } else {
            new SecureRandom().nextBytes(key);
            if (context != null) {
                PrefsStore.putString(context, KEY_NAME, Base64.getEncoder().encodeToString(key));
            }
        }
        processKey = key;
        return key;
    }

    static byte[] seal(byte[] key, byte[] data) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] ct = cipher.doFinal(data);
        byte[] out = Arrays.copyOf(iv, iv.length + ct.length);
        System.arraycopy(ct, 0, out, iv.length, ct.length);
        return out;
    }

    static byte[] open(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }
}
