// Stand-in for the Geek SDK's scan schedule (ScanScheduler).
package com.lorleza.geek.sdk.wifi;

public class ScanScheduler {
    private static final ScanScheduler INSTANCE = new ScanScheduler();
    private static volatile long startTime = System.currentTimeMillis();
    public volatile boolean paused;

    public static ScanScheduler getInstance() {
        return INSTANCE;
    }

    public static long getStartTime() {
        return startTime;
    }
}
