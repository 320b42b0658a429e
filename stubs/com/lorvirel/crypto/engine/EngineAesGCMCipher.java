// Stand-in for AndesCryptoKit's EngineAesGCMCipher: AES/GCM over byte arrays with the unwrapped
// key; the cipher material travels with it for storage.
package com.lorvirel.crypto.engine;

public class EngineAesGCMCipher {

  private final byte[] key;
  private final byte[] cipherMaterial;

  public EngineAesGCMCipher(byte[] key, byte[] cipherMaterial) {
    this.key = key;
    this.cipherMaterial = cipherMaterial;
  }

  public byte[] getCipherMaterial() {
    return cipherMaterial;
  }
}
