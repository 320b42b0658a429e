/*
 * Specializes ThreadConfinedBase for IWifiManager, only setting the inherited label to "wifi".
 */
package app.wifi;

import android.net.wifi.IWifiManager;

import app.threading.ThreadConfinedBase;

/**
 * 获取WiFi的服务
 */
public class WifiServiceHolder extends ThreadConfinedBase<IWifiManager> {
    public WifiServiceHolder() {
        label = "wifi";
    }
}
