/*
 * Holds fourteen values describing Wi-Fi state, including SSID, BSSID, IP address and config key,
 * together with timestamp and user id, as a BaseEvent2. It is built from raw values or from an
 * EventPacket's Wi-Fi and user-info sections. All fourteen fields decide equals, hashCode and
 * copy. toString prints only a subset and, unlike the other event classes, ends with a newline.
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.WifiProto;

import java.util.Objects;

public class WifiEvent extends BaseEvent2 {

    private int switchState;
    private int signalStrength;
    private int vpn;
    private int mobileStatus;
    private int available;
    private int connect;
    private String ssid;
    private String bssid;
    private String otherAp;
    private long timestamp;
    private int userId;
    /**
     * The address is kept as a single int exactly as read from the packet; no conversion to text
     * is done here.
     */
    private int ipAddr;
    private String configKey;
    private int wifiStatus;

    public WifiEvent() {
        super();
    }

    /**
     * Nine parameters are ints, one is a long and four are Strings, so a positional mix-up among
     * same-typed values still compiles. copy passes the fields in exactly this order.
     */
    public WifiEvent(int switchOn, int signal, int vpnOpen, int moStatus, int available,
                     int connect, String ssid, String bssid, String ap,
                     long date, int id, int address, String configKey, int status) {
        super();

        this.switchState = switchOn;
        this.signalStrength = signal;
        this.vpn = vpnOpen;
        this.mobileStatus = moStatus;
        this.available = available;
        this.connect = connect;
        this.ssid = ssid;
        this.bssid = bssid;
        this.otherAp = ap;
        this.timestamp = date;
        this.userId = id;
        this.ipAddr = address;
        this.configKey = configKey;
        this.wifiStatus = status;
    }

    public WifiEvent(EventPacket event) {
        super();
        this.timestamp = event.getTimestamp();
        this.userId = event.getUserInfo().getUserId();
        // Every field except timestamp and user id comes from this single nested Wi-Fi message.
        WifiProto wifi = event.getWifi();

        this.switchState = wifi.getWifiSwitch();
        this.signalStrength = wifi.getSignalStrength();
        this.vpn = wifi.getVpn();
        // getMobileSatus and getWifiSatus are the packet's own accessor names; they fill
        // mobileStatus and wifiStatus.
        this.mobileStatus = wifi.getMobileSatus();
        this.available = wifi.getAvailable();
        this.connect = wifi.getConnect();
        this.ssid = wifi.getSsid();
        this.bssid = wifi.getBssid();
        this.otherAp = wifi.getOtherAp();
        this.ipAddr = wifi.getIpAddr();
        this.configKey = wifi.getConfigKey();
        this.wifiStatus = wifi.getWifiSatus();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required. The four String fields go through TextUtils.equals, so
        // nulls on both sides match.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        WifiEvent wifiEvent = (WifiEvent) o;
        return switchState == wifiEvent.switchState &&
                signalStrength == wifiEvent.signalStrength &&
                vpn == wifiEvent.vpn &&
                mobileStatus == wifiEvent.mobileStatus &&
                wifiStatus == wifiEvent.wifiStatus &&
                available == wifiEvent.available &&
                connect == wifiEvent.connect &&
                timestamp == wifiEvent.timestamp &&
                userId == wifiEvent.userId &&
                ipAddr == wifiEvent.ipAddr &&
                TextUtils.equals(ssid, wifiEvent.ssid) &&
                TextUtils.equals(bssid, wifiEvent.bssid) &&
                TextUtils.equals(otherAp, wifiEvent.otherAp) &&
                TextUtils.equals(configKey, wifiEvent.configKey);
    }

    @Override
    public int getEventType() {
        return 46;
    }

    @Override
    public WifiEvent copy() {
        return new WifiEvent(switchState, signalStrength, vpn, mobileStatus, available, connect,
                ssid, bssid, otherAp, timestamp, userId, ipAddr, configKey, wifiStatus);
    }

    public String getBssid() {
        return bssid;
    }

    @Override
    public int hashCode() {
        // Lists the same fourteen fields that equals compares, so equal events get equal hashes.
        return Objects.hash(switchState, signalStrength, vpn, mobileStatus, wifiStatus,
                available, connect, ssid, bssid, otherAp, timestamp, userId, ipAddr, configKey);
    }

    public String getConfigKey() {
        return configKey;
    }

    public int getIpAddr() {
        return ipAddr;
    }

    public String getSsid() {
        return ssid;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    @NonNull
    @Override
    public String toString() {
        // Only SSID and BSSID are null-guarded because they are the only Strings printed; a null
        // one appears as the text "null".
        String ssidStr = "null";
        if (null != ssid) {
            ssidStr = ssid;
        }
        String bssidStr = "null";
        if (null != bssid) {
            bssidStr = bssid;
        }
        return "WifiEvent{" +
                "isPadding:" + isPadding() +
                ",date:" + timestamp +
                ",switch:" + switchState +
                ",connect:" + connect +
                ",status:" + wifiStatus +
                ",ssid:" + ssidStr +
                ",bssid:" + bssidStr + '}' + "\n";
    }
}
