// Stand-in for the Geek SDK SQL holder SqlFactoryT. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class SqlFactoryT {
    private SqlFactoryT() {
    }

    public static String insertSql() {
        return "";
    }

    public static String createBackupSql() {
        return "";
    }

    public static String backupSql(int version) {
        return "";
    }

    public static String restoreSql(int version) {
        return "";
    }
}
