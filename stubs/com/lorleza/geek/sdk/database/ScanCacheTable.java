// Stand-in for the Geek SDK SQL holder ScanCacheTable. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class ScanCacheTable {
    private ScanCacheTable() {
    }

    public static String sql12To13Step1() {
        return "";
    }

    public static String sql12To13Step2() {
        return "";
    }

    public static String sql13To15() {
        return "";
    }

    public static String sql16To17() {
        return "";
    }
}
