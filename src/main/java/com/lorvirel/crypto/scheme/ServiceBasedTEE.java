/*
 * Builds cipher engines whose data key is always wrapped by RSA with the configured public key.
 * The key also gets either a secure-element wrap from querySeKey or, when that returns null, a
 * keystore wrap. File and trans engines store all wraps, a SHA-256 of the key, a random IV and an
 * hmac flag in one CipherMaterial. They later unwrap it through decryptKey, which picks the SE or
 * keystore path from the SE field. The GCM engine uses a smaller material holding only the RSA and
 * keystore wraps, and unwraps it through the keystore directly. Decrypt-mode material can be read
 * from the first 425 bytes of the input stream.
 */
package com.lorvirel.crypto.scheme;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lorvirel.crypto.api.AndesCryptoKit;
import com.lorvirel.crypto.engine.EngineAesGCMCipher;
import com.lorvirel.crypto.engine.EngineFileCipher;
import com.lorvirel.crypto.engine.EngineTransCipher;
import com.lorvirel.crypto.entity.ConfigureEntity;
import com.lorvirel.crypto.exception.AuthException;
import com.lorvirel.crypto.proto.AndesCryptoKitProto;
import com.google.protobuf.ByteString;

import java.io.InputStream;
import java.util.Arrays;

import javax.crypto.Cipher;

import util.CipherKeyUtil;
import util.DigestUtil;
import util.CryptoLog;
import util.StreamUtil;
import util.KeystoreWrapper;

/**
 * 基于公钥生成/管理/使用密钥
 */
@Keep
public final class ServiceBasedTEE implements AndesCryptoKit {

  private static final String TAG = ServiceBasedTEE.class.getSimpleName();
  /**
   * Public key text from the configuration, used for every RSA wrap of a new key. It is set once
   * in the constructor after being checked non-empty.
   */
  private final String mPublicKey;
  /**
   * Byte count of serialized material read from the stream head in decrypt mode when no
   * keyMaterial is given. The stream must begin with exactly this much material.
   */
  private static final int CIPHER_MATERIAL_LENGTH = 425;

  /**
   * Rejects a config with a null environment type first, then one with an empty or null public
   * key, both with AuthException. The environment type is only checked and not kept.
   */
  public ServiceBasedTEE(ConfigureEntity keyConfigEntity) throws AuthException {
    if (keyConfigEntity.getEnvironmentType() == null) {
      CryptoLog.error(TAG, "init", "environmentType is null!");
      throw new AuthException("environmentType is null!");
    }
    if (TextUtils.isEmpty(keyConfigEntity.getPublicKey())) {
      CryptoLog.error(TAG, "init", "public key is null!");
      throw new AuthException("public key is null!");
    }
    this.mPublicKey = keyConfigEntity.getPublicKey();
    KeystoreWrapper.getInstance();
  }

  /**
   * The RSA wrap must succeed, or the result is null. The SE wrap is tried next. If it returns
   * null, the keystore wraps the key and the SE field gets 64 zero bytes; otherwise the TEE field
   * gets 60 zero bytes. A zero-filled 64-byte SE field is the only signal decryptKey uses to
   * choose the keystore path, so this length and content must stay matched with that check.
   */
  private AndesCryptoKitProto.CipherMaterial createCipherMaterial(byte[] key, boolean options) {
    byte[] publickKeyCipherDEK = CipherKeyUtil.rsaEncrypt(mPublicKey, key);
    if (publickKeyCipherDEK == null) {
      CryptoLog.error(TAG, "createCipherMaterial", "encrypt key by rsa failed!");
      return null;
    }

    byte[] seCipherDEK = CipherKeyUtil.querySeKey(key);
    byte[] teeCipherDEK;
    if (seCipherDEK == null) {
      teeCipherDEK = KeystoreWrapper.getInstance().encrypt(key);
      if (teeCipherDEK == null) {
        CryptoLog.error(TAG, "createCipherMaterial", "encrypt key by se and keystore failed!");
        return null;
      }
      seCipherDEK = new byte[64];
    } else {
      teeCipherDEK = new byte[60];
    }

    return AndesCryptoKitProto.CipherMaterial.newBuilder()
        .setIV(ByteString.copyFrom(CipherKeyUtil.randomBytes(16)))
        .setPublickKeyCipherDEK(ByteString.copyFrom(publickKeyCipherDEK))
        .setSha256DEK(ByteString.copyFrom(DigestUtil.sha256(key)))
        .setHmac(options ? 2 : 1)
        .setSECipherDEK(ByteString.copyFrom(seCipherDEK))
        .setTEECipherDEK(ByteString.copyFrom(teeCipherDEK))
        .build();
  }

  /**
   * Unlike createCipherMaterial, this sets no IV, SHA-256, hmac or SE field, and it always wraps
   * with the keystore without trying the SE.
   */
  private AndesCryptoKitProto.CipherMaterial createGCMCipherMaterial(byte[] key) {
    byte[] publickKeyCipherDEK = CipherKeyUtil.rsaEncrypt(mPublicKey, key);
    if (publickKeyCipherDEK == null) {
      CryptoLog.error(TAG, "createGCMCipherMaterial", "encrypt key by rsa failed!");
      return null;
    }

    byte[] teeCipherDEK = KeystoreWrapper.getInstance().encrypt(key);
    if (teeCipherDEK == null) {
      CryptoLog.error(TAG, "createGCMCipherMaterial", "encrypt key by keystore failed!");
      return null;
    }

    return AndesCryptoKitProto.CipherMaterial.newBuilder()
        .setPublickKeyCipherDEK(ByteString.copyFrom(publickKeyCipherDEK))
        .setTEECipherDEK(ByteString.copyFrom(teeCipherDEK))
        .build();
  }

  /**
   * Example: material built after querySeKey returned null has an SE field of 64 zero bytes, so
   * the keystore unwraps the TEE field. SE-wrapped material has real SE bytes and is unwrapped by
   * decryptDek using the stored SHA-256. Any SE field that is not exactly 64 zero bytes, including
   * an absent one, takes the SE path.
   */
  private byte[] decryptKey(@NonNull AndesCryptoKitProto.CipherMaterial cipherMaterial) {
    byte[] empty64 = new byte[64];
    if (Arrays.equals(cipherMaterial.getSECipherDEK().toByteArray(), empty64)) {
      return KeystoreWrapper.getInstance().decrypt(
          cipherMaterial.getTEECipherDEK().toByteArray());
    } else {
      return CipherKeyUtil.decryptDek(cipherMaterial.getSECipherDEK().toByteArray(),
          cipherMaterial.getSha256DEK().toByteArray());
    }
  }

  @Override
  public EngineAesGCMCipher newEngineAesGCMCipher(byte[] keyMaterial) {
    AndesCryptoKitProto.CipherMaterial cipherMaterial;
    if (keyMaterial == null) {
      byte[] key = CipherKeyUtil.generateKey();
      if (key == null) {
        CryptoLog.error(TAG, "newEngineAesGCMCipher", "create key failed!");
        return null;
      }
      cipherMaterial = createGCMCipherMaterial(key);
    } else {
      cipherMaterial = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial);
    }

    if (cipherMaterial == null) {
      CryptoLog.error(TAG, "newEngineAesGCMCipher", "cipher material is null!");
      return null;
    }

    // GCM material carries no SE field, so this bypasses decryptKey and unwraps only the TEE field
    // through the keystore.
    byte[] keyRaw = KeystoreWrapper.getInstance()
        .decrypt(cipherMaterial.getTEECipherDEK().toByteArray());
    if (keyRaw == null) {
      CryptoLog.error(TAG, "newEngineAesGCMCipher", "decrypt key failed!");
      return null;
    }

    return new EngineAesGCMCipher(keyRaw, cipherMaterial.toByteArray());
  }

  /**
   * Fresh keys get hmac 1, since the int options is not used for material. Reused material keeps
   * its wraps and hmac but gets a new random IV.
   */
  @Override
  public EngineFileCipher newEngineFileCipher(int cipherMode,
      byte[] keyMaterial,
      InputStream inputStream, int options) {

    AndesCryptoKitProto.CipherMaterial cipherMaterial;
    if (cipherMode == Cipher.ENCRYPT_MODE) {
      if (keyMaterial == null) {
        byte[] key = CipherKeyUtil.generateKey();
        if (key == null) {
          CryptoLog.error(TAG, "newEngineFileCipher", "create key failed!");
          return null;
        }
        cipherMaterial = createCipherMaterial(key, false);
      } else {
        cipherMaterial = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial).toBuilder()
            .setIV(ByteString.copyFrom(CipherKeyUtil.randomBytes(16))).build();
      }
    } else {
      // When no material is given, reads 425 bytes from the stream as material, and the same
      // stream, now past them, goes on to the engine. If both are null, this is an argument error
      // that throws, not a null return.
      if (keyMaterial == null) {
        if (inputStream == null) {
          CryptoLog.error(TAG, "newEngineFileCipher", "inputStream and cipherMaterial are null!");
          throw new IllegalArgumentException(
              "at least one of the inputStream and cipherMaterial"
                  + " must not be null!");
        }
        byte[] bytes = new byte[CIPHER_MATERIAL_LENGTH];
        StreamUtil.readFully(inputStream, bytes, 0, CIPHER_MATERIAL_LENGTH);
        keyMaterial = bytes;
      }
      cipherMaterial = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial);
    }

    if (cipherMaterial == null) {
      CryptoLog.error(TAG, "newEngineFileCipher", "cipher material is null!");
      return null;
    }

    // Chooses SE or keystore unwrapping for each material, so both kinds of stored material
    // decrypt here.
    byte[] keyRaw = decryptKey(cipherMaterial);

    if (keyRaw == null) {
      CryptoLog.error(TAG, "newEngineFileCipher", "decrypt key failed!");
      return null;
    }

    return new EngineFileCipher(cipherMode,
        cipherMaterial.toByteArray(), keyRaw, inputStream, options);
  }

  /**
   * options sets hmac only for freshly generated material. Reused material keeps its stored hmac
   * while getting a new random IV.
   */
  @Override
  public EngineTransCipher newEngineTransCipher(int cipherMode, byte[] keyMaterial,
      InputStream inputStream, boolean options) {

    AndesCryptoKitProto.CipherMaterial cipherMaterial;
    if (cipherMode == Cipher.ENCRYPT_MODE) {
      if (keyMaterial == null) {
        byte[] key = CipherKeyUtil.generateKey();
        if (key == null) {
          CryptoLog.error(TAG, "newEngineTransCipher", "create key failed!");
          return null;
        }
        cipherMaterial = createCipherMaterial(key, options);
      } else {
        cipherMaterial = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial).toBuilder()
            .setIV(ByteString.copyFrom(CipherKeyUtil.randomBytes(16))).build();
      }
    } else {
      if (keyMaterial == null) {
        if (inputStream == null) {
          CryptoLog.error(TAG, "newEngineTransCipher", "inputStream and cipherMaterial are null!");
          throw new IllegalArgumentException(
              "at least one of the inputStream and cipherMaterial"
                  + " must not null!");
        }
        byte[] bytes = new byte[CIPHER_MATERIAL_LENGTH];
        StreamUtil.readFully(inputStream, bytes, 0, CIPHER_MATERIAL_LENGTH);
        keyMaterial = bytes;
      }
      cipherMaterial = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial);
    }

    if (cipherMaterial == null) {
      CryptoLog.error(TAG, "newEngineTransCipher", "cipher material is null!");
      return null;
    }

    // Unlike the GCM path, this can recover SE-wrapped keys as well as keystore-wrapped ones.
    byte[] keyRaw = decryptKey(cipherMaterial);

    if (keyRaw == null) {
      CryptoLog.error(TAG, "newEngineTransCipher", "decrypt key failed!");
      return null;
    }

    // UnsupportedOperationException from the engine is rethrown to the caller. Other exceptions
    // are printed, logged and turned into null.
    try {
      return new EngineTransCipher(cipherMode, cipherMaterial.toByteArray(), keyRaw,
          cipherMaterial.getIV().toByteArray(), inputStream, options);
    } catch (UnsupportedOperationException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      CryptoLog.error(TAG, "newEngineTransCipher", "new Engine failed!");
      return null;
    }
  }
}
