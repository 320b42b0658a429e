// Stand-in for the Geek SDK's fingerprint library holder (FingerprintManager): refreshing asks for
// a fresh Wi-Fi fingerprint (scan).
package com.lorleza.geek.sdk.wifi;

public class FingerprintManager {
    private static final FingerprintManager INSTANCE = new FingerprintManager();
    public volatile long refreshedAt;

    public static FingerprintManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        refreshedAt = System.currentTimeMillis();
        SdkController.getInstance().requestCalibration();
    }
}
