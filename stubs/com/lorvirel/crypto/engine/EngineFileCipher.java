// Stand-in for AndesCryptoKit's EngineFileCipher: the trans-cipher stream over a file, keyed by
// the IV kept in the cipher material.
package com.lorvirel.crypto.engine;

import com.lorvirel.crypto.proto.AndesCryptoKitProto;

import java.io.InputStream;
import java.security.GeneralSecurityException;

public class EngineFileCipher extends EngineTransCipher {

  public EngineFileCipher(int cipherMode, byte[] cipherMaterial, byte[] key,
      InputStream inputStream, int options) {
    super(fileStream(cipherMode, cipherMaterial, key, inputStream));
  }

  private static InputStream fileStream(int cipherMode, byte[] cipherMaterial, byte[] key,
      InputStream inputStream) {
    byte[] iv = AndesCryptoKitProto.CipherMaterial.parseFrom(cipherMaterial).getIV().toByteArray();
    try {
      return wrap(cipherMode, cipherMaterial, key, iv, inputStream, false);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
