// Stand-in for the Geek SDK SQL holder PointsTable. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class PointsTable {
    private PointsTable() {
    }

    public static String pointsIndexSql() {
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

    public static String sql18To19Step1() {
        return "";
    }

    public static String sql18To19Step2() {
        return "";
    }
}
