// Stand-in for the Geek SDK's report field names (ReportBuilder).
package com.lorleza.geek.sdk.request;

public final class ReportBuilder {
    public static final String detailKey = "detail";
    public static final String reserveKey = "reserveTime";

    private ReportBuilder() {
    }
}
