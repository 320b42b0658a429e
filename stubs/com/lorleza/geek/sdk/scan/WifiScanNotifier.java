// Stand-in for the Geek SDK's scan listeners (WifiScanNotifier).
package com.lorleza.geek.sdk.scan;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WifiScanNotifier {
    private static final WifiScanNotifier INSTANCE = new WifiScanNotifier();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public static WifiScanNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyListeners() {
        for (Runnable r : listeners) {
            r.run();
        }
    }
}
