// Stand-in for the Geek SDK SQL holder MapProvider. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class MapProvider {
    private MapProvider() {
    }

    public static String createSql() {
        return "";
    }

    public static String sql19To20Step1() {
        return "";
    }

    public static String sql19To20Step2() {
        return "";
    }
}
