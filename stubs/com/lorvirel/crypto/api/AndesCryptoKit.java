// Stand-in for AndesCryptoKit's scheme interface (com.lorvirel.crypto.api.AndesCryptoKit):
// the three engine factories the in-tree schemes implement.
package com.lorvirel.crypto.api;

import com.lorvirel.crypto.engine.EngineAesGCMCipher;
import com.lorvirel.crypto.engine.EngineFileCipher;
import com.lorvirel.crypto.engine.EngineTransCipher;

import java.io.InputStream;

public interface AndesCryptoKit {

  EngineAesGCMCipher newEngineAesGCMCipher(byte[] keyMaterial);

  EngineFileCipher newEngineFileCipher(int cipherMode, byte[] keyMaterial,
      InputStream inputStream, int options);

  EngineTransCipher newEngineTransCipher(int cipherMode, byte[] keyMaterial,
      InputStream inputStream, boolean options);
}
