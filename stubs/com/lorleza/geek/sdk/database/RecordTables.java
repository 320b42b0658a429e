// Stand-in for the Geek SDK SQL holder RecordTables. The SDK's schema statements are hidden strings of the
// SDK and stay unknown: each statement is empty (the caller runs it inside its own error handling).
package com.lorleza.geek.sdk.database;

public final class RecordTables {
    private RecordTables() {
    }

    public static String sql17To18Step1() {
        return "";
    }

    public static String sql17To18Step2() {
        return "";
    }

    public static String sql17To18Step3() {
        return "";
    }
}
