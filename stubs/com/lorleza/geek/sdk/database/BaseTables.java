// Stand-in for the Geek SDK SQL holder BaseTables. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class BaseTables {
    private BaseTables() {
    }

    public static String createSql() {
        return "";
    }
}
