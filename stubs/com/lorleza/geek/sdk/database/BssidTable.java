// Stand-in for the Geek SDK SQL holder BssidTable. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class BssidTable {
    private BssidTable() {
    }

    public static String bssidIndexSql() {
        return "";
    }

    public static String sql12To13() {
        return "";
    }

    public static String sql13To15() {
        return "";
    }

    public static String sql16To17() {
        return "";
    }

    public static String sql17To18Step1() {
        return "";
    }

    public static String sql17To18Step2() {
        return "";
    }
}
