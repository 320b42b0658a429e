// Stand-in for the Geek SDK's blacklist (BlacklistManager): blocked scene groups and keys.
package com.lorleza.geek.sdk.wifi;

public class BlacklistManager {
    private static final BlacklistManager INSTANCE = new BlacklistManager();

    public static BlacklistManager getInstance() {
        return INSTANCE;
    }

    public static BlacklistManager a() {
        return INSTANCE;
    }

    public boolean isBlacklisted(String key) {
        return ApScanManager.getInstance().isBlacklisted(key);
    }

    public boolean b(String key) {
        return isBlacklisted(key);
    }
}
