// Stand-in for the OEM compat SDK's feature check used by CryptoEngineBridge: the platform
// provider and the prinodor path exist from Android R, the legacy path before it.
package versioning;

import android.os.Build;

public final class FeatureCheck {

  private FeatureCheck() {
  }

  public static boolean hasBuiltInProvider() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
  }

  public static boolean isPrinodorSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
  }

  public static boolean isLegacySupported() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
  }
}
