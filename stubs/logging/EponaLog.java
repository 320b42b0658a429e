// Stand-in for the prinodor SDK's log helper: formatted lines to android.util.Log.
package logging;

import android.util.Log;

public final class EponaLog {

  private EponaLog() {
  }

  private static String format(String format, Object... args) {
    return args == null || args.length == 0 ? format : String.format(format, args);
  }

  public static void log(String tag, String format, Object... args) {
    Log.d(tag, format(format, args));
  }

  public static void logError(String tag, String format, Object... args) {
    Log.e(tag, format(format, args));
  }

  public static void d(String tag, String format, Object... args) {
    Log.d(tag, format(format, args));
  }

  public static void i(String tag, String format, Object... args) {
    Log.i(tag, format(format, args));
  }
}
