/*
 * Maps a Noise handshake pattern to a fixed table of short values and tells whether a pattern uses
 * a pre-shared key. Six patterns have tables; getParams returns null for any other
 * NoiseHandshakeEnum value.
 */
package app.crypto;

import com.allawn.cryptography.noiseprotocol.entity.NoiseHandshakeEnum;

public class HandshakePatterns {
    /**
     * The tables are shared static arrays handed out directly, so a caller that writes into one
     * changes it for every later call.
     */
    private static final short[] nnParams = new short[] { -1, -1, 2, 255, 2, 3 };
    private static final short[] nkParams = new short[] { -1, 1, 2, 4, 255, 2, 3 };

    private static final short[] kkParams = new short[] { 1, 1, 2, 4, 6, 255, 2, 3, 5 };

    private static final short[] ikParams = new short[] { -1, 1, 2, 4, 1, 6, 255, 2, 3, 5 };

    private static final short[] ixParams = new short[] { -1, -1, 2, 1, 255, 2, 3, 5, 1, 4 };

    private static final short[] nnPsk0Params = new short[] { -1, -1, 15, 2, 255, 2, 3 };



    public static boolean isPsk(NoiseHandshakeEnum handshake) {
        String name = handshake.name();
        // This is a case-sensitive match on the enum constant name, so NNpsk0 gives true and NN
        // gives false.
        if (name.contains("psk")) {
            return true;
        }
        return false;
    }

    public static short[] getParams(NoiseHandshakeEnum patternCode)
  {
    short[] params = null;
    switch (patternCode) {
      case NN:
        params = nnParams;
        break;
      case NK:
        params = nkParams;
        break;
      case KK:
        params = kkParams;
        break;
      case IK:
        params = ikParams;
        break;
      case IX:
        params = ixParams;
        break;
      case NNpsk0:
        params = nnPsk0Params;
        break;
    }
    return params;
  }
}
