// Stand-in for the Geek SDK SQL holder PointsCacheTable. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class PointsCacheTable {
    private PointsCacheTable() {
    }

    public static String pointsIndexSql() {
        return "";
    }

    public static String sql21To22() {
        return "";
    }

    public static String sql22To23() {
        return "";
    }
}
