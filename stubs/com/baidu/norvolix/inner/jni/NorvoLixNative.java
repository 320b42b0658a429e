// Stand-in, in Java, for the Baidu native library libNorvoLix.so (PlaceNative): payload crypto.
// PNKE: AES-128/GCM with the caller's 16-byte key (request and response payloads), output IV(12) +
// ciphertext with tag. PNKD: the same cipher with a device key kept in the app's private files
// (offline data at rest), created by init(Context).
package com.baidu.norvolix.inner.jni;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class NorvoLixNative {
    private static volatile byte[] deviceKey;

    private NorvoLixNative() {
    }

    /** Loading always succeeds: there is no native code to load. */
    public static void load() {
    }

    public static synchronized boolean init(Context context) {
        if (context == null) {
            return false;
        }
        try {
            File file = new File(context.getFilesDir(), "norvolix.key");
            byte[] key = new byte[16];
            if (file.exists() && file.length() == 16) {
                try (FileInputStream in = new FileInputStream(file)) {
                    if (in.read(key) != 16) {
                        return false;
                    }
                }
            } else {
                new SecureRandom().nextBytes(key);
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(key);
                }
            }
            deviceKey = key;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] encryptPNKE(byte[] key, byte[] data) throws GeneralSecurityException {
        return seal(key, data);
    }

    public static byte[] decryptPNKE(byte[] key, byte[] data) throws GeneralSecurityException {
        return open(key, data);
    }

    public static byte[] encryptPNKD(byte[] data) throws GeneralSecurityException {
        return seal(requireDeviceKey(), data);
    }

    public static byte[] decryptPNKD(byte[] data) throws GeneralSecurityException {
        return open(requireDeviceKey(), data);
    }

    private static byte[] requireDeviceKey() {
        byte[] key = deviceKey;
        if (key == null) {
            throw new IllegalStateException("PlaceNative not initialized");
        }
        return key;
    }

    private static byte[] seal(byte[] key, byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] ct = cipher.doFinal(data);
        byte[] out = Arrays.copyOf(iv, iv.length + ct.length);
        System.arraycopy(ct, 0, out, iv.length, ct.length);
        return out;
    }

    private static byte[] open(byte[] key, byte[] data) throws GeneralSecurityException {
        if (data == null || data.length < 12 + 16) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }
}
