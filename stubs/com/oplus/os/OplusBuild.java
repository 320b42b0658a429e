/*
 * Stand-in for com.oplus.os.OplusBuild (OEM framework): the OEM OS version of the device, read from
 * the system property ro.build.version.oplus.api (0 when absent, i.e. not an OEM build).
 */
package com.oplus.os;

import android.os.SystemProperties;

public class OplusBuild {
    public static final int OplusOS_11_3 = 22;

    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return SystemProperties.getInt("ro.build.version.oplus.api", 0);
    }

    public static class VERSION {
        public static final String RELEASE = SystemProperties.get("ro.build.version.oplusrom", "");

        private VERSION() {
        }
    }
}
