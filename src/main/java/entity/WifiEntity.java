/*
 * Records a Wi-Fi connection: SSID, status and, optionally, signal strength. The event status
 * joins SSID and status. Equality and hash use those two values and leave out strength and time.
 */
package entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class WifiEntity extends BaseEntity {
    private static final String ENTITY_NAME = "WifiEntity";

    /** Connected wifi's SSID. */
    private String ssid;

    /**
     * Wifi connection status.
     */
    private int wifiStatus;

    /** Connected wifi's signal strength. */
    private int signalStrength;


    /**
     * Signal strength stays 0.
     */
    public WifiEntity(long timestamp, String ssid, int wifiStatus) {
        super(timestamp, ENTITY_NAME, ssid + "_" + wifiStatus);
        this.ssid = ssid;
        this.wifiStatus = wifiStatus;
    }

    /**
     * SSID net, status 1 and strength -60 give "WifiEntity:net_1"; strength is not part of the
     * status.
     */
    public WifiEntity(long timestamp, String ssid, int wifiStatus, int strength) {
        super(timestamp, ENTITY_NAME, ssid + "_" + wifiStatus);
        this.ssid = ssid;
        this.wifiStatus = wifiStatus;
        this.signalStrength = strength;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        WifiEntity that = (WifiEntity) other;
        return wifiStatus == that.wifiStatus && Objects.equals(ssid, that.ssid);
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Get WifiStatus.
     *
     * @return the wifi status.
     */
    public int getWifiStatus() {
        return wifiStatus;
    }

    /**
     * Set ssid info.
     *
     * @param ssid wifi ssid.
     */
    public void setSsid(String ssid) {
        // Rebuilds the event status from the new SSID and the current status, keeping it aligned
        // with equals and hash.
        this.ssid = ssid;
        setEventStatus(ssid + "_" + wifiStatus);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ssid, wifiStatus);
    }

    @NotNull
    @Override
    public String toString() {
        return "WifiData{"
                + "mDate=" + timestamp
                + ", mWifiSsid='" + ssid + '\''
                + ", mWifiStatus=" + wifiStatus
                + ", mSignalStrength=" + signalStrength + '}';
    }
}
