// Stand-in for the OEM settings-compat wrapper (settings.SettingsAccessor) over
// android.provider.Settings: SettingsCompat reads and writes the app's keys in Settings.Secure,
// SettingsValueReader reads system values from Settings.System.
package settings;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

public final class SettingsAccessor {

  private SettingsAccessor() {
  }

  public static final class SettingsCompat {

    private SettingsCompat() {
    }

    public static int getInt(ContentResolver resolver, String name, int def) {
      return Settings.Secure.getInt(resolver, name, def);
    }

    public static boolean putInt(ContentResolver resolver, String name, int value) {
      return Settings.Secure.putInt(resolver, name, value);
    }

    public static Uri getUriFor(String name) {
      return Settings.Secure.getUriFor(name);
    }
  }

  public static final class SettingsValueReader {

    private SettingsValueReader() {
    }

    public static int getInt(ContentResolver resolver, String name)
        throws Settings.SettingNotFoundException {
      return Settings.System.getInt(resolver, name);
    }

    public static Uri getUriFor(String name) {
      return Settings.System.getUriFor(name);
    }
  }
}
