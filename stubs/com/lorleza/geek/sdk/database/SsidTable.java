// Stand-in for the Geek SDK SQL holder SsidTable. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class SsidTable {
    private SsidTable() {
    }

    public static String createSql() {
        return "";
    }

    public static String sql15To16() {
        return "";
    }

    public static String ssidIndexSql() {
        return "";
    }
}
