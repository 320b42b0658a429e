// Stand-in for the Geek SDK's report envelope (ReportPayloadBuilder).
package com.lorleza.geek.sdk.request;

import org.json.JSONObject;

public final class ReportPayloadBuilder {
    public static final String dataKey = "data";

    private ReportPayloadBuilder() {
    }

    public static JSONObject buildReport(String sessionId, double lat, double lng, long locTime) {
        JSONObject root = new JSONObject();
        try {
            root.put("sessionId", sessionId);
            root.put("time", System.currentTimeMillis());
            if (locTime > 0) {
                root.put("location", new JSONObject().put("lat", lat).put("lng", lng).put("time", locTime));
            }
        } catch (Exception ignored) {
        }
        return root;
    }
}
