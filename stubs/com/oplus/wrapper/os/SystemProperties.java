/*
 * Stand-in for com.oplus.wrapper.os.SystemProperties (OEM framework wrapper of the hidden
 * android.os.SystemProperties): reads system properties.
 */
package com.oplus.wrapper.os;

public final class SystemProperties {
    private SystemProperties() {
    }

    public static String get(String key) {
        return android.os.SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return android.os.SystemProperties.get(key, def);
    }
}
