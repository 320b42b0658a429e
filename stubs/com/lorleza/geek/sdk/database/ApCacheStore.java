// Stand-in for the Geek SDK SQL holder ApCacheStore. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class ApCacheStore {
    private ApCacheStore() {
    }

    public static String createSql() {
        return "";
    }

    public static String sql3To4() {
        return "";
    }

    public static String sql4To5Step1() {
        return "";
    }

    public static String sql4To5Step2() {
        return "";
    }

    public static String sql4To5Step3() {
        return "";
    }

    public static String sql4To5Step4() {
        return "";
    }

    public static String sql6To7() {
        return "";
    }

    public static String sql7To8Step1() {
        return "";
    }

    public static String sql7To8Step2() {
        return "";
    }

    public static String sql7To8Step3() {
        return "";
    }

    public static String sql9To10() {
        return "";
    }

    public static String sql10To11Step1() {
        return "";
    }

    public static String sql10To11Step2() {
        return "";
    }

    public static String sql11To12Step1() {
        return "";
    }

    public static String sql11To12Step2() {
        return "";
    }
}
