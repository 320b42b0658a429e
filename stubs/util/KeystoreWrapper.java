// Stand-in for AndesCryptoKit's keystore wrapper (util.KeystoreWrapper): wraps data keys with
// AES/GCM under a device key. The stand-in keeps that key in the process (the JDK has no Android
// keystore), so what it wraps unwraps for the life of the process.
// Wrapped form: 12-byte IV, then the GCM ciphertext and tag.
package util;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class KeystoreWrapper {

  private static final String TAG = "KeystoreWrapper";
  private static final int IV_LENGTH = 12;
  private static volatile KeystoreWrapper instance;

  private final SecretKey deviceKey = new SecretKeySpec(CipherKeyUtil.generateKey(), "AES");

  private KeystoreWrapper() {
  }

  public static KeystoreWrapper getInstance() {
    if (instance == null) {
      synchronized (KeystoreWrapper.class) {
        if (instance == null) {
          instance = new KeystoreWrapper();
        }
      }
    }
    return instance;
  }

  public byte[] encrypt(byte[] data) {
    try {
      byte[] iv = CipherKeyUtil.randomBytes(IV_LENGTH);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE, deviceKey, new GCMParameterSpec(128, iv));
      byte[] body = cipher.doFinal(data);
      byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
      System.arraycopy(body, 0, out, IV_LENGTH, body.length);
      return out;
    } catch (GeneralSecurityException e) {
      CryptoLog.error(TAG, "encrypt", e.toString());
      return null;
    }
  }

  public byte[] decrypt(byte[] data) {
    if (data == null || data.length <= IV_LENGTH) {
      return null;
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, deviceKey,
          new GCMParameterSpec(128, Arrays.copyOf(data, IV_LENGTH)));
      return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    } catch (GeneralSecurityException e) {
      CryptoLog.error(TAG, "decrypt", e.toString());
      return null;
    }
  }
}
