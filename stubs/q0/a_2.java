// Stand-in for the allawn cryptography SDK's envelope manager (obfuscated q0.a_2): d(config)
// sets it up, a(biz) hands out a session of a biz, e(session) releases it. Keys negotiated for a
// scene that reuses its key are kept here until they expire.
package q0;

import com.allawn.cryptography.EncryptException;
import com.allawn.cryptography.entity.d_2;
import com.allawn.cryptography.entity.g_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {

  private static volatile d_2 config;
  private static final Map<String, c_2.SceneKey> REUSED_KEYS = new ConcurrentHashMap<>();

  private a_2() {
  }

  public static void d(d_2 envelopeConfig) {
    config = envelopeConfig;
    REUSED_KEYS.clear();
  }

  public static c_2 a(String biz) {
    return new c_2(biz);
  }

  public static boolean e(c_2 session) {
    return session.release();
  }

  static d_2 config() throws EncryptException {
    d_2 current = config;
    if (current == null) {
      throw new EncryptException("envelope config is not set");
    }
    return current;
  }

  static g_2 scene(String scene) throws EncryptException {
    for (g_2 candidate : config().getScenes()) {
      if (scene.equals(candidate.getScene())) {
        return candidate;
      }
    }
    throw new EncryptException("unknown scene " + scene);
  }

  /** The key of biz and scene: a kept one while valid, else a newly negotiated one. */
  static c_2.SceneKey key(String biz, String scene) throws EncryptException {
    g_2 sceneConfig = scene(scene);
    String id = biz + "|" + scene;
    c_2.SceneKey kept = REUSED_KEYS.get(id);
    if (kept != null && kept.isValid()) {
      return kept;
    }
    c_2.SceneKey created = c_2.SceneKey.negotiate(config(), biz, sceneConfig);
    if (sceneConfig.isReuseKey()) {
      REUSED_KEYS.put(id, created);
    }
    return created;
  }
}
