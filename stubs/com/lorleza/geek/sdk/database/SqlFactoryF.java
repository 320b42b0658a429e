// Stand-in for the Geek SDK SQL holder SqlFactoryF. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class SqlFactoryF {
    private SqlFactoryF() {
    }

    public static String insertSql() {
        return "";
    }
}
