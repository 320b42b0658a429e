// Stand-in for AndesCryptoKit's EngineTransCipher: a stream that encrypts (mode 1) or decrypts
// (mode 2) what it reads, AES/CTR with the material's 16-byte IV, or AES/GCM when options (hmac)
// is set. In encrypt mode the stream starts with the cipher material the scheme handed in, so
// the scheme can read it back off the ciphertext.
package com.lorvirel.crypto.engine;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EngineTransCipher extends FilterInputStream {

  public EngineTransCipher(int cipherMode, byte[] cipherMaterial, byte[] key, byte[] iv,
      InputStream inputStream, boolean options) throws GeneralSecurityException {
    super(wrap(cipherMode, cipherMaterial, key, iv, inputStream, options));
  }

  protected EngineTransCipher(InputStream cipherStream) {
    super(cipherStream);
  }

  static InputStream wrap(int cipherMode, byte[] cipherMaterial, byte[] key, byte[] iv,
      InputStream inputStream, boolean options) throws GeneralSecurityException {
    if (cipherMode != Cipher.ENCRYPT_MODE && cipherMode != Cipher.DECRYPT_MODE) {
      throw new UnsupportedOperationException("cipher mode " + cipherMode);
    }
    Cipher cipher;
    if (options) {
      cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(cipherMode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
    } else {
      cipher = Cipher.getInstance("AES/CTR/NoPadding");
      cipher.init(cipherMode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    }
    InputStream body = new CipherInputStream(inputStream, cipher);
    if (cipherMode == Cipher.ENCRYPT_MODE) {
      return new SequenceInputStream(new ByteArrayInputStream(cipherMaterial), body);
    }
    return body;
  }
}
