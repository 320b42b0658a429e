/*
 * Stand-in for com.oplus.wrapper.provider.Settings (OEM framework wrapper of android.provider.Settings):
 * the names of settings that the public SDK hides.
 */
package com.oplus.wrapper.provider;

public final class Settings {
    private Settings() {
    }

    public static final class Secure {
        /** Whether the user has completed setup (1) or not (0). */
        public static final String USER_SETUP_COMPLETE = "user_setup_complete";

        private Secure() {
        }
    }
}
