// Stand-in for the allawn cryptography SDK's envelope session (obfuscated q0.c_2): per scene it
// negotiates a data key with the biz server's EC public key (ECDH on P-256 with a fresh key pair,
// SHA-256 of the shared secret), encrypts (e) and decrypts (d) with it (AES-256/GCM, Base64 of a
// 12-byte IV and the ciphertext), and gives the header (h) the server needs to derive the same
// key: Base64 of JSON {biz, scene, algorithm, certVersion, publicKey}. A biz configured with only
// its server domain gets the server's public key from that server: GET {domain}/v1/publicKey
// answers JSON {publicKey: X.509 Base64, certVersion}.
package q0;

import com.allawn.cryptography.EncryptException;
import com.allawn.cryptography.entity.a_2;
import com.allawn.cryptography.entity.d_2;
import com.allawn.cryptography.entity.g_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class c_2 {

  private static final int IV_LENGTH = 12;
  private static final SecureRandom RANDOM = new SecureRandom();

  private final String biz;
  private final Map<String, SceneKey> keys = new HashMap<>();
  private boolean released;

  c_2(String biz) {
    this.biz = biz;
  }

  private synchronized SceneKey key(String scene) throws EncryptException {
    if (released) {
      throw new EncryptException("session of " + biz + " is released");
    }
    SceneKey key = keys.get(scene);
    if (key == null || !key.isValid()) {
      key = q0.a_2.key(biz, scene);
      keys.put(scene, key);
    }
    return key;
  }

  /** Encrypts the text for the scene. */
  public String e(String data, String scene) throws EncryptException {
    SceneKey key = key(scene);
    try {
      byte[] iv = new byte[IV_LENGTH];
      RANDOM.nextBytes(iv);
      Cipher cipher = Cipher.getInstance(key.sceneConfig.getAlgorithm().getTransformation());
      cipher.init(Cipher.ENCRYPT_MODE, key.secret, new GCMParameterSpec(128, iv));
      byte[] body = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
      byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
      System.arraycopy(body, 0, out, IV_LENGTH, body.length);
      return Base64.getEncoder().encodeToString(out);
    } catch (GeneralSecurityException e) {
      throw new EncryptException(e);
    }
  }

  /** Decrypts text the server encrypted with the scene's key. */
  public String d(String cipherText, String scene) throws EncryptException {
    SceneKey key = key(scene);
    try {
      byte[] in = Base64.getDecoder().decode(cipherText);
      if (in.length <= IV_LENGTH) {
        throw new EncryptException("cipher text too short");
      }
      Cipher cipher = Cipher.getInstance(key.sceneConfig.getAlgorithm().getTransformation());
      cipher.init(Cipher.DECRYPT_MODE, key.secret,
          new GCMParameterSpec(128, Arrays.copyOf(in, IV_LENGTH)));
      return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH),
          StandardCharsets.UTF_8);
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      throw new EncryptException(e);
    }
  }

  /** The header the server derives the scene's key from. */
  public String h(String scene) throws EncryptException {
    return key(scene).header;
  }

  synchronized boolean release() {
    released = true;
    keys.clear();
    return true;
  }

  static final class SceneKey {
    final g_2 sceneConfig;
    final SecretKeySpec secret;
    final String header;
    final long expireAt;

    private SceneKey(g_2 sceneConfig, SecretKeySpec secret, String header, long expireAt) {
      this.sceneConfig = sceneConfig;
      this.secret = secret;
      this.header = header;
      this.expireAt = expireAt;
    }

    boolean isValid() {
      return System.currentTimeMillis() < expireAt;
    }

    /** The public info the biz server at the domain gives; null without a domain. */
    private static a_2 fetchPublicInfo(String domain) throws EncryptException {
      if (domain == null || domain.isEmpty()) {
        return null;
      }
      try {
        HttpURLConnection connection =
            (HttpURLConnection) new URL(domain + "/v1/publicKey").openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try (InputStream in = connection.getInputStream()) {
          JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
          String key = answer.getString("publicKey");
          return new a_2(key, key, answer.optLong("certVersion"));
        } finally {
          connection.disconnect();
        }
      } catch (IOException | JSONException e) {
        throw new EncryptException(e);
      }
    }

    static SceneKey negotiate(d_2 config, String biz, g_2 sceneConfig) throws EncryptException {
      a_2 publicInfo = config.getBizPublicInfos().get(biz);
      if (publicInfo == null) {
        publicInfo = fetchPublicInfo(config.getBizDomains().get(biz));
      }
      if (publicInfo == null || publicInfo.getNegotiationPublicKey() == null
          || publicInfo.getNegotiationPublicKey().isEmpty()) {
        throw new EncryptException("no server public key for biz " + biz);
      }
      try {
        PublicKey serverKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(
            Base64.getDecoder().decode(publicInfo.getNegotiationPublicKey())));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"), RANDOM);
        KeyPair own = generator.generateKeyPair();
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own.getPrivate());
        agreement.doPhase(serverKey, true);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        SecretKeySpec secret = new SecretKeySpec(
            Arrays.copyOf(digest, sceneConfig.getAlgorithm().getKeyLength()), "AES");
        JSONObject header = new JSONObject()
            .put("biz", biz)
            .put("scene", sceneConfig.getScene())
            .put("algorithm", sceneConfig.getAlgorithm().name())
            .put("certVersion", publicInfo.getCertVersion())
            .put("publicKey", Base64.getEncoder().encodeToString(own.getPublic().getEncoded()));
        long lifetime = sceneConfig.isReuseKey() ? sceneConfig.getKeyExpireSeconds() * 1000L : 0L;
        return new SceneKey(sceneConfig, secret, Base64.getEncoder().encodeToString(
            header.toString().getBytes(StandardCharsets.UTF_8)),
            lifetime > 0 ? System.currentTimeMillis() + lifetime : Long.MAX_VALUE);
      } catch (GeneralSecurityException | IllegalArgumentException | JSONException e) {
        throw new EncryptException(e);
      }
    }
  }
}
