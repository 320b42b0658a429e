/*
 * Records a battery snapshot (status, charger, level, temperature, plugged, user id, time), taken
 * from an EventPacket or given directly, plus a flag that callers can toggle after creation. Value
 * equality covers the seven snapshot fields but not the flag, so toggling it never changes equals
 * or hashCode results. copy() starts the duplicate with the flag cleared.
 */
package app.event;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.BatteryStatusProto;
import com.oplus.elvivia.datum.EventPacket;

import java.util.Objects;

public class BatteryEvent extends BaseEvent2 {
    private int status;
    private int charger;
    private int level;
    private long timestamp;
    private int userId;
    private int temperature;
    private int plugged;
    /**
     * Starts false in every constructor and changes only through setFlag.
     */
    private boolean flag;

    public BatteryEvent() {
        flag = false;
    }

    public BatteryEvent(int status, int charger, int level, long timestamp,
                        int userId, int temperature, int plugged) {
        flag = false;
        this.status = status;
        this.charger = charger;
        this.level = level;
        this.timestamp = timestamp;
        this.userId = userId;
        this.temperature = temperature;
        this.plugged = plugged;
    }

    /**
     * Takes the time and user id from the packet itself and the five battery readings from its
     * battery sub-message, which is read once into a local.
     */
    public BatteryEvent(EventPacket eventPacket) {
        flag = false;
        timestamp = eventPacket.getTimestamp();
        userId = eventPacket.getUserInfo().getUserId();
        BatteryStatusProto batteryStatus = eventPacket.getBattery();
        status = batteryStatus.getStatus();
        charger = batteryStatus.getCharger();
        level = batteryStatus.getLevel();
        temperature = batteryStatus.getTemperature();
        plugged = batteryStatus.getPlugged();
    }

    public int getCharger() {
        return charger;
    }

    public int getLevel() {
        return level;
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
        // Constant type code 36 for every instance.
        return 36;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BatteryEvent that = (BatteryEvent) o;
        // flag is not compared. Example: two snapshots equal in every reading but with flags true
        // and false are still equal.
        return timestamp == that.timestamp
                && status == that.status
                && charger == that.charger
                && level == that.level
                && userId == that.userId
                && temperature == that.temperature
                && plugged == that.plugged;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, status, charger, level, userId, temperature, plugged);
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @NonNull
    @Override
    public String toString() {
        // The text lists the time and five readings but neither userId nor flag, and it ends with
        // ",}" rather than "}".
        return "BatteryEvent{"
                + "isPadding:" + isPadding()
                + ",date:" + timestamp
                + ",status:" + status
                + ",charger:" + charger
                + ",level:" + level
                + ",temperature:" + temperature
                + ",plugged:" + plugged
                + ",}";
    }

    @Override
    public BatteryEvent copy() {
        // flag is not passed, so the copy's flag is false even when this one's is true.
        return new BatteryEvent(status, charger, level, timestamp, userId, temperature, plugged);
    }
}
