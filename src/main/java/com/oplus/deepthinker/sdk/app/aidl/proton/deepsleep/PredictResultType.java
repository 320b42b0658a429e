package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

/**
 * Outcome codes of a deep sleep prediction.
 */
public final class PredictResultType {
    public static final int PREDICT_RESULT_TYPE_OK = 0;
    public static final int PREDICT_RESULT_TYPE_FAILED_LESS_RECS = 1;

    private PredictResultType() {
    }
}
