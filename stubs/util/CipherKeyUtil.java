// Stand-in for AndesCryptoKit's key helper (util.CipherKeyUtil): random AES-256 data keys and
// RSA/OAEP wrapping with the server's X.509 public key, with the JDK's ciphers. This device has
// no secure element, so the SE calls answer null.
package util;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public final class CipherKeyUtil {

  private static final String TAG = "CipherKeyUtil";
  private static final SecureRandom RANDOM = new SecureRandom();

  private CipherKeyUtil() {
  }

  public static byte[] randomBytes(int length) {
    byte[] bytes = new byte[length];
    RANDOM.nextBytes(bytes);
    return bytes;
  }

  /** A fresh 32-byte AES key, or null if the JDK cannot make one. */
  public static byte[] generateKey() {
    try {
      KeyGenerator generator = KeyGenerator.getInstance("AES");
      generator.init(256, RANDOM);
      return generator.generateKey().getEncoded();
    } catch (GeneralSecurityException e) {
      CryptoLog.error(TAG, "generateKey", e.toString());
      return null;
    }
  }

  /** Wraps data with the Base64 X.509 RSA public key (OAEP, SHA-256); null on failure. */
  public static byte[] rsaEncrypt(String publicKey, byte[] data) {
    try {
      PublicKey key = KeyFactory.getInstance("RSA")
          .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
      Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      return cipher.doFinal(data);
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      CryptoLog.error(TAG, "rsaEncrypt", e.toString());
      return null;
    }
  }

  /** No secure element here: nothing wraps the key in one. */
  public static byte[] querySeKey(byte[] key) {
    return null;
  }

  /** No secure element here: nothing unwraps a key from one. */
  public static byte[] decryptDek(byte[] seCipherDEK, byte[] sha256DEK) {
    return null;
  }
}
