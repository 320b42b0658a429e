/*
 * Describes one Bluetooth record (device class, major, name, MAC, connection state, switch state,
 * user id and time), filled directly or from an EventPacket's bluetooth sub-message. equals and
 * hashCode both use every field except major, so two events differing only in major compare equal
 * and hash alike. copy() passes all eight fields on.
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.BluetoothProto;
import com.oplus.elvivia.datum.EventPacket;

import java.util.Objects;

public class BluetoothEvent extends BaseEvent2 {
    private int deviceClass;
    private int major;
    private String deviceName;
    private String deviceMac;
    private int connState;
    private int btSwitch;
    private long timestamp;
    private int userId;

    public BluetoothEvent() {
    }

    public BluetoothEvent(int deviceClass, int major, String deviceName, String deviceMac, int connState,
                          int btSwitch, long timestamp, int userId) {
        this.deviceClass = deviceClass;
        this.major = major;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.connState = connState;
        this.btSwitch = btSwitch;
        this.timestamp = timestamp;
        this.userId = userId;
    }

    /**
     * Takes the time and user id from the packet and the six device fields from its bluetooth
     * part; each field is set exactly once.
     */
    public BluetoothEvent(EventPacket eventPacket) {
        timestamp = eventPacket.getTimestamp();
        userId = eventPacket.getUserInfo().getUserId();
        BluetoothProto bluetooth = eventPacket.getBluetooth();
        deviceMac = bluetooth.getDeviceMac();
        deviceClass = bluetooth.getDeviceClass();
        major = bluetooth.getMajor();
        deviceName = bluetooth.getDeviceName();
        connState = bluetooth.getConnState();
        btSwitch = bluetooth.getBtSwitch();
    }

    public int getConnState() {
        return connState;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    @Override
    public int getEventType() {
        // Constant type code 37 for every instance.
        return 37;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BluetoothEvent that = (BluetoothEvent) o;
        // The strings go through TextUtils.equals, so a null name or MAC matches only another
        // null, not "".
        return deviceClass == that.deviceClass
                && connState == that.connState
                && btSwitch == that.btSwitch
                && timestamp == that.timestamp
                && userId == that.userId
                && TextUtils.equals(deviceName, that.deviceName)
                && TextUtils.equals(deviceMac, that.deviceMac);
    }

    @Override
    public int hashCode() {
        // Uses the same field set as equals, with major in neither, which keeps equal objects
        // hashing equal.
        return Objects.hash(deviceClass, deviceName, deviceMac, connState, btSwitch, timestamp, userId);
    }

    public int getDeviceClass() {
        return deviceClass;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @NonNull
    @Override
    public String toString() {
        // btSwitch is printed under the label "state" and connState under "connect"; major and
        // userId are omitted.
        String tempDeviceName = (deviceName == null) ? "null" : deviceName;
        String tempDeviceMac = (deviceMac == null) ? "null" : deviceMac;
        return "BluetoothEvent{"
                + "isPadding:" + isPadding()
                + ",date:" + timestamp
                + ",deviceClass:" + deviceClass
                + ",connect:" + connState
                + ",state:" + btSwitch
                + ",deviceName:" + tempDeviceName
                + ",mac:" + tempDeviceMac
                + "}";
    }

    @Override
    public BluetoothEvent copy() {
        // Arguments follow the constructor's parameter order, with deviceClass first and userId
        // last.
        return new BluetoothEvent(deviceClass, major, deviceName, deviceMac,
                connState, btSwitch, timestamp, userId);
    }
}
