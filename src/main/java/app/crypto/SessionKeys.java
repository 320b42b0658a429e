package app.crypto;

import com.allawn.cryptography.entity.KeyMaterial;

/**
 * Carries two key byte arrays as KeyMaterial; each starts as null.
 */
public class SessionKeys implements KeyMaterial {
  private byte[] firstKey = null;
  private byte[] secondKey = null;

  public byte[] getSecondKey() {
    return this.secondKey;
  }

  public byte[] getFirstKey() {
    return this.firstKey;
  }
}
