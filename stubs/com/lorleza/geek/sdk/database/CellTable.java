// Stand-in for the Geek SDK SQL holder CellTable. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class CellTable {
    private CellTable() {
    }

    public static String cellIndexSql() {
        return "";
    }

    public static String sql12To13() {
        return "";
    }

    public static String sql13To15Step1() {
        return "";
    }

    public static String sql13To15Step2() {
        return "";
    }

    public static String sql16To17() {
        return "";
    }
}
