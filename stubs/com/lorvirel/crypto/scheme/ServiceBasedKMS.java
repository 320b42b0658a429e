// Stand-in for AndesCryptoKit's ServiceBasedKMS scheme: each encryption gets a fresh AES-256 data
// key, wrapped twice in the cipher material that heads the ciphertext: with the configured RSA
// public key (for the server) and with the device keystore (so the device can decrypt). The
// material is written size-prefixed, so decrypting reads it back off the same stream.
package com.lorvirel.crypto.scheme;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.lorvirel.crypto.api.AndesCryptoKit;
import com.lorvirel.crypto.engine.EngineAesGCMCipher;
import com.lorvirel.crypto.engine.EngineFileCipher;
import com.lorvirel.crypto.engine.EngineTransCipher;
import com.lorvirel.crypto.entity.ConfigureEntity;
import com.lorvirel.crypto.exception.AuthException;
import com.lorvirel.crypto.proto.AndesCryptoKitProto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import util.CipherKeyUtil;
import util.CryptoLog;
import util.KeystoreWrapper;

public final class ServiceBasedKMS implements AndesCryptoKit {

  private static final String TAG = "ServiceBasedKMS";
  private final String publicKey;

  public ServiceBasedKMS(ConfigureEntity keyConfigEntity) throws AuthException {
    if (keyConfigEntity.getEnvironmentType() == null) {
      throw new AuthException("environmentType is null!");
    }
    if (TextUtils.isEmpty(keyConfigEntity.getPublicKey())) {
      throw new AuthException("public key is null!");
    }
    this.publicKey = keyConfigEntity.getPublicKey();
  }

  private AndesCryptoKitProto.CipherMaterial createCipherMaterial(byte[] key, boolean options) {
    byte[] publicKeyCipherDEK = CipherKeyUtil.rsaEncrypt(publicKey, key);
    byte[] teeCipherDEK = KeystoreWrapper.getInstance().encrypt(key);
    if (publicKeyCipherDEK == null || teeCipherDEK == null) {
      CryptoLog.error(TAG, "createCipherMaterial", "wrap key failed!");
      return null;
    }
    return AndesCryptoKitProto.CipherMaterial.newBuilder()
        .setIV(ByteString.copyFrom(CipherKeyUtil.randomBytes(16)))
        .setPublickKeyCipherDEK(ByteString.copyFrom(publicKeyCipherDEK))
        .setTEECipherDEK(ByteString.copyFrom(teeCipherDEK))
        .setHmac(options ? 2 : 1)
        .build();
  }

  private static byte[] delimited(AndesCryptoKitProto.CipherMaterial material) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      material.writeDelimitedTo(out);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return out.toByteArray();
  }

  @Override
  public EngineAesGCMCipher newEngineAesGCMCipher(byte[] keyMaterial) {
    AndesCryptoKitProto.CipherMaterial material = keyMaterial == null
        ? createCipherMaterial(CipherKeyUtil.generateKey(), true)
        : AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial);
    byte[] keyRaw = material == null ? null
        : KeystoreWrapper.getInstance().decrypt(material.getTEECipherDEK().toByteArray());
    return keyRaw == null ? null : new EngineAesGCMCipher(keyRaw, material.toByteArray());
  }

  @Override
  public EngineFileCipher newEngineFileCipher(int cipherMode, byte[] keyMaterial,
      InputStream inputStream, int options) {
    AndesCryptoKitProto.CipherMaterial material;
    if (keyMaterial != null) {
      material = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial);
    } else if (cipherMode == Cipher.ENCRYPT_MODE) {
      material = createCipherMaterial(CipherKeyUtil.generateKey(), false);
    } else {
      // File ciphertext keeps its material apart: decrypting needs it passed in.
      throw new IllegalArgumentException("cipherMaterial must not be null!");
    }
    byte[] keyRaw = material == null ? null
        : KeystoreWrapper.getInstance().decrypt(material.getTEECipherDEK().toByteArray());
    return keyRaw == null ? null
        : new EngineFileCipher(cipherMode, material.toByteArray(), keyRaw, inputStream, options);
  }

  @Override
  public EngineTransCipher newEngineTransCipher(int cipherMode, byte[] keyMaterial,
      InputStream inputStream, boolean options) {
    AndesCryptoKitProto.CipherMaterial material;
    byte[] keyRaw = null;
    if (cipherMode == Cipher.ENCRYPT_MODE) {
      if (keyMaterial == null) {
        keyRaw = CipherKeyUtil.generateKey();
        material = keyRaw == null ? null : createCipherMaterial(keyRaw, options);
      } else {
        material = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial).toBuilder()
            .setIV(ByteString.copyFrom(CipherKeyUtil.randomBytes(16)))
            .setHmac(options ? 2 : 1).build();
      }
    } else if (keyMaterial != null) {
      material = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial);
    } else {
      if (inputStream == null) {
        throw new IllegalArgumentException(
            "at least one of the inputStream and cipherMaterial must not null!");
      }
      material = AndesCryptoKitProto.CipherMaterial.parseDelimitedFrom(inputStream);
    }
    if (material == null) {
      CryptoLog.error(TAG, "newEngineTransCipher", "cipher material is null!");
      return null;
    }
    if (keyRaw == null) {
      keyRaw = KeystoreWrapper.getInstance().decrypt(material.getTEECipherDEK().toByteArray());
    }
    if (keyRaw == null) {
      CryptoLog.error(TAG, "newEngineTransCipher", "decrypt key failed!");
      return null;
    }
    try {
      return new EngineTransCipher(cipherMode, delimited(material), keyRaw,
          material.getIV().toByteArray(), inputStream, material.getHmac() == 2);
    } catch (GeneralSecurityException e) {
      CryptoLog.error(TAG, "newEngineTransCipher", "new Engine failed! " + e);
      return null;
    }
  }
}
