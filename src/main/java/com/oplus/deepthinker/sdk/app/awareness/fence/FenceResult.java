package com.oplus.deepthinker.sdk.app.awareness.fence;

/**
 * Outcome of adding or removing a fence: the fence key (null when removed by callback) and the
 * result code (1 on success).
 */
public class FenceResult {
    private final String fenceKey;
    private final int resultCode;

    public FenceResult(String fenceKey, int resultCode) {
        this.fenceKey = fenceKey;
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "FenceResult{fenceKey=" + fenceKey + ", resultCode=" + resultCode + "}";
    }
}
