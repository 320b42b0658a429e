/*
 * Records a headset event: device name, status code and whether it is connected. The event status
 * holds device name and status. Equality and hash also include the connected flag, while the
 * timestamp is ignored.
 */
package entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class HeadSetEntity extends BaseEntity {
    private static final String ENTITY_NAME = "HeadSetEntity";

    /** device name. */
    private String deviceName;

    /** headset status. */
    private int headSetStatus;

    /** whether the headset is connected. */
    private boolean connected;


    /**
     * Passes the entity name as a literal of the same text as ENTITY_NAME: device H with status 2
     * gives "HeadSetEntity:H_2". The connected flag is not part of the status.
     */
    public HeadSetEntity(long timestamp, String deviceName, int status, boolean isConnected) {
        super(timestamp, "HeadSetEntity", deviceName + "_" + status);
        this.deviceName = deviceName;
        this.headSetStatus = status;
        this.connected = isConnected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals this one.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        HeadSetEntity that = (HeadSetEntity) other;
        return headSetStatus == that.headSetStatus
                && connected == that.connected
                && Objects.equals(deviceName, that.deviceName);
    }

    public int getHeadSetStatus() {
        return headSetStatus;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceName, headSetStatus, connected);
    }

    @NotNull
    @Override
    public String toString() {
        // The connected flag is left out of the text.
        return "HeadSetData{"
                + "mDate=" + timestamp
                + ", mDeviceName='" + deviceName + '\''
                + ", mHeadSetStatus=" + headSetStatus + '}';
    }
}
