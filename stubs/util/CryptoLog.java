// Stand-in for AndesCryptoKit's log helper (util.CryptoLog): writes to android.util.Log.
package util;

import android.util.Log;

public final class CryptoLog {

  private CryptoLog() {
  }

  public static void error(String tag, String method, String message) {
    Log.e(tag, method + ": " + message);
  }
}
