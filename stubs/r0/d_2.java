// Stand-in for the allawn cryptography SDK's device id helper (obfuscated r0.d_2): b(auid) is the
// id sent with envelope data, the SHA-256 hex of the AUID (null when there is none).
package r0;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class d_2 {

  private d_2() {
  }

  public static String b(String auid) {
    if (auid == null || auid.isEmpty()) {
      return null;
    }
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256")
          .digest(auid.getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
