/*
 * Records the connection state of one Bluetooth device identified by its MAC. The event status
 * pairs MAC and state, and equality and hash use those same two values, not the time.
 */
package entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class BluetoothEntity extends BaseEntity {
    private static final String ENTITY_NAME = "BluetoothEntity";

    /** MAC information. */
    private String btDeviceMac;

    /**
     * Bluetooth connection status.
     */
    private int btConnect;


    /**
     * MAC M with connect 2 gives "BluetoothEntity:M_2"; a null MAC appears as the text null.
     */
    public BluetoothEntity(long timestamp, String mac, int connect) {
        super(timestamp, ENTITY_NAME, mac + "_" + connect);
        this.btDeviceMac = mac;
        this.btConnect = connect;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BluetoothEntity)) {
            return false;
        }
        BluetoothEntity bluetoothEntity = (BluetoothEntity) other;
        // The MAC is compared null-safely.
        return btConnect == bluetoothEntity.btConnect
                && Objects.equals(btDeviceMac, bluetoothEntity.btDeviceMac);
    }

    /**
     * Get BluetoothStatus.
     *
     * @return the bluetooth status.
     */
    public int getBtConnect() {
        return btConnect;
    }

    /**
     * Get mBtDeviceMac.
     *
     * @return mBtDeviceMac
     */
    public String getBtDeviceMac() {
        return btDeviceMac;
    }

    /**
     * Set bt connect.
     *
     * @param connect connect state.
     */
    public void setBtConnect(int connect) {
        // Rebuilds the event status after the state changes so it keeps matching the fields; the
        // MAC stays as the constructor set it.
        this.btConnect = connect;
        setEventStatus(btDeviceMac + "_" + btConnect);
    }

    @Override
    public int hashCode() {
        // Hashes the same two values equals compares.
        return Objects.hash(btDeviceMac, btConnect);
    }

    @NotNull
    @Override
    public String toString() {
        return "BluetoothData{"
                + "mDate=" + timestamp
                + ", mBtDeviceMac='" + btDeviceMac + '\''
                + ", mBtConnect=" + btConnect + '}';
    }
}
