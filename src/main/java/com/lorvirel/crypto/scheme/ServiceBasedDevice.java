/*
 * Builds cipher engines whose data key is wrapped only by the system keystore through
 * KeystoreWrapper. Each factory method either generates a fresh key and wraps it into a
 * CipherMaterial protobuf, or uses material the caller supplies. In decrypt mode that material can
 * instead be read from the head of the input stream. The method then gets the raw key and passes
 * it, together with the serialized material, to the engine. Failures along the way are logged and
 * turned into a null return. The exception is decrypt mode with both material and stream null,
 * which throws.
 */
package com.lorvirel.crypto.scheme;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lorvirel.crypto.api.AndesCryptoKit;
import com.lorvirel.crypto.engine.EngineAesGCMCipher;
import com.lorvirel.crypto.engine.EngineFileCipher;
import com.lorvirel.crypto.engine.EngineTransCipher;
import com.lorvirel.crypto.entity.ConfigureEntity;
import com.lorvirel.crypto.proto.AndesCryptoKitProto;
import com.google.protobuf.ByteString;

import java.io.InputStream;

import javax.crypto.Cipher;

import util.CipherKeyUtil;
import util.CryptoLog;
import util.StreamUtil;
import util.KeystoreWrapper;

/**
 * 仅基于系统服务的Keystore的加密方案
 */
@Keep
public final class ServiceBasedDevice implements AndesCryptoKit {

  private static final String TAG = ServiceBasedDevice.class.getSimpleName();

  /**
   * Fixed byte count of serialized material read from the stream head in decrypt mode: 2+2+16+2+60
   * = 82. The stream must begin with exactly this many material bytes, or parseFrom receives the
   * wrong bytes.
   */
  public static final int CIPHER_MATERIAL_LENGTH = 2 + 2 + 16
      + 2 + 60;

  /**
   * The configuration is not read. The constructor only calls KeystoreWrapper.getInstance(), so
   * any first-use setup of that wrapper happens here rather than inside an engine factory.
   */
  public ServiceBasedDevice(@NonNull final ConfigureEntity keyConfigEntity) {
    KeystoreWrapper.getInstance();
  }

  /**
   * Wraps key with the keystore and stores it with a fresh random 16-byte IV. hmac is 2 when
   * options is true, else 1. Returns null if keystore encryption fails, and each caller then logs
   * and returns null.
   */
  private AndesCryptoKitProto.CipherMaterial createCipherMaterial(byte[] key, boolean options) {
    byte[] teeCipherDEK = KeystoreWrapper.getInstance().encrypt(key);
    if (teeCipherDEK == null) {
      CryptoLog.error(TAG, "createCipherMaterial", "encrypt key by keystore failed!");
      return null;
    }
    return AndesCryptoKitProto.CipherMaterial.newBuilder()
        .setIV(ByteString.copyFrom(CipherKeyUtil.randomBytes(16)))
        .setTEECipherDEK(ByteString.copyFrom(teeCipherDEK))
        .setHmac(options ? 2 : 1)
        .build();
  }

  /**
   * With null keyMaterial, a new key is generated and wrapped with hmac 1. Otherwise the given
   * bytes are parsed unchanged, keeping their stored IV. Either way the raw key comes from
   * keystore-decrypting the TEE field, so even a fresh key makes one keystore round trip.
   */
  @Override
  public EngineAesGCMCipher newEngineAesGCMCipher(byte[] keyMaterial) {
    AndesCryptoKitProto.CipherMaterial cipherMaterial;
    if (keyMaterial == null) {
      byte[] key = CipherKeyUtil.generateKey();
      if (key == null) {
        CryptoLog.error(TAG, "newEngineAesGCMCipher", "create key failed!");
        return null;
      }
      cipherMaterial = createCipherMaterial(key, false);
    } else {
      cipherMaterial = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial);
    }

    if (cipherMaterial == null) {
      CryptoLog.error(TAG, "newEngineAesGCMCipher", "cipher material is null!");
      return null;
    }

    byte[] keyRaw = KeystoreWrapper.getInstance()
        .decrypt(cipherMaterial.getTEECipherDEK().toByteArray());
    if (keyRaw == null) {
      CryptoLog.error(TAG, "newEngineAesGCMCipher", "decrypt key failed!");
      return null;
    }

    return new EngineAesGCMCipher(keyRaw, cipherMaterial.toByteArray());
  }

  /**
   * In encrypt mode a new key is generated unless material is given. The int options only reaches
   * the engine, so fresh material always gets hmac 1.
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
        // Reused material keeps its wrapped key and hmac but gets a new random IV, so each
        // encryption with the same key has its own IV.
        cipherMaterial = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial).toBuilder()
            .setIV(ByteString.copyFrom(CipherKeyUtil.randomBytes(16))).build();
      }
    } else {
      // Decrypt mode takes material from keyMaterial if given. Otherwise it reads the first 82
      // bytes of the stream, which leaves the stream just past them when it is handed to the
      // engine.
      if (keyMaterial == null) {
        if (inputStream == null) {
          CryptoLog.error(TAG, "newEngineFileCipher", "inputStream and cipherMaterial are null!");
          // Having neither material nor stream is an argument error that throws, rather than the
          // null return used for other failures.
          throw new IllegalArgumentException(
              "at least one of the inputStream and cipherMaterial"
                  + " must not be null!");
        }
        keyMaterial = new byte[CIPHER_MATERIAL_LENGTH];
        StreamUtil.readFully(inputStream, keyMaterial, 0, CIPHER_MATERIAL_LENGTH);
      }
      cipherMaterial = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial);
    }

    if (cipherMaterial == null) {
      CryptoLog.error(TAG, "newEngineFileCipher", "cipher material is null!");
      return null;
    }

    byte[] keyRaw = KeystoreWrapper.getInstance()
        .decrypt(cipherMaterial.getTEECipherDEK().toByteArray());
    if (keyRaw == null) {
      CryptoLog.error(TAG, "newEngineFileCipher", "decrypt key failed!");
      return null;
    }

    return new EngineFileCipher(cipherMode,
        cipherMaterial.toByteArray(), keyRaw, inputStream, options);
  }

  /**
   * Follows the file variant, but options also selects hmac (true gives 2, false 1) for both fresh
   * and reused material. Reused material also gets a new random IV.
   */
  @Override
  public EngineTransCipher newEngineTransCipher(int cipherMode,
      byte[] keyMaterial,
      InputStream inputStream, boolean options) {
    AndesCryptoKitProto.CipherMaterial cipherMaterial;
    byte[] keyRaw = null;
    if (cipherMode == Cipher.ENCRYPT_MODE) {
      if (keyMaterial == null) {
        byte[] key = CipherKeyUtil.generateKey();
        if (key == null) {
          CryptoLog.error(TAG, "newEngineTransCipher", "create key failed!");
          return null;
        }
        cipherMaterial = createCipherMaterial(key, options);
        // the freshly generated key is used directly, no keystore round trip
        keyRaw = key;
      } else {
        cipherMaterial = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial).toBuilder()
            .setIV(ByteString.copyFrom(CipherKeyUtil.randomBytes(16)))
            .setHmac(options ? 2 : 1).build();
      }
    } else {
      if (keyMaterial == null) {
        if (inputStream == null) {
          CryptoLog.error(TAG, "newEngineTransCipher", "inputStream and cipherMaterial are null!");
          throw new IllegalArgumentException(
              "at least one of the inputStream and cipherMaterial"
                  + " must not null!");
        }
        keyMaterial = new byte[CIPHER_MATERIAL_LENGTH];
        StreamUtil.readFully(inputStream, keyMaterial, 0, CIPHER_MATERIAL_LENGTH);
      }
      cipherMaterial = AndesCryptoKitProto.CipherMaterial.parseFrom(keyMaterial);
    }

    if (cipherMaterial == null) {
      CryptoLog.error(TAG, "newEngineTransCipher", "cipher material is null!");
      return null;
    }

    // Only a freshly generated key skips this unwrap. Reused or stream-read material always goes
    // through the keystore.
    if (keyRaw == null) {
      keyRaw = KeystoreWrapper.getInstance()
          .decrypt(cipherMaterial.getTEECipherDEK().toByteArray());
    }

    if (keyRaw == null) {
      CryptoLog.error(TAG, "newEngineTransCipher", "decrypt key failed!");
      return null;
    }

    // UnsupportedOperationException from the engine constructor propagates to the caller. Any
    // other exception is printed, logged and mapped to null, like the other failures.
    try {
      return new EngineTransCipher(cipherMode,
          cipherMaterial.toByteArray(), keyRaw, cipherMaterial.getIV().toByteArray(), inputStream,
          options);
    } catch (UnsupportedOperationException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      CryptoLog.error(TAG, "newEngineTransCipher", "new Engine failed!");
      return null;
    }
  }

}
