/*
 * Holds a cellular record (cell info string, slot, mobile-data switch, user id and time), built
 * from values or from an EventPacket's cellular-info sub-message. All five fields define equality,
 * hashing and what copy() carries, so a new field must be handled in all three places.
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.CellularInfoProto;
import com.oplus.elvivia.datum.EventPacket;

import java.util.Objects;

public class CellularSignalEvent extends BaseEvent2 {
    private long timestamp;
    private String cellInfo;
    private int slot;
    private boolean mobileDataSwitch;
    private int userId;

    public CellularSignalEvent() {

    }

    public CellularSignalEvent(long timestamp, String cellInfo, int slot, boolean mobileDataSwitch, int userId) {
        this.timestamp = timestamp;
        this.cellInfo = cellInfo;
        this.slot = slot;
        this.mobileDataSwitch = mobileDataSwitch;
        this.userId = userId;
    }

    public CellularSignalEvent(EventPacket eventPacket) {
        timestamp = eventPacket.getTimestamp();
        userId = eventPacket.getUserInfo().getUserId();
        CellularInfoProto cellularInfo = eventPacket.getCellularInfo();
        cellInfo = cellularInfo.getCellInfo();
        slot = cellularInfo.getSlot();
        mobileDataSwitch = cellularInfo.getMobileDataSwitch();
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
        // Constant type code 41 for every instance.
        return 41;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CellularSignalEvent that = (CellularSignalEvent) o;
        // cellInfo goes through TextUtils.equals, so null matches only null; the boolean switch
        // must also match.
        return timestamp == that.timestamp
                && slot == that.slot
                && userId == that.userId
                && mobileDataSwitch == that.mobileDataSwitch
                && TextUtils.equals(cellInfo, that.cellInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, cellInfo, slot, mobileDataSwitch, userId);
    }

    @NonNull
    @Override
    public String toString() {
        // The printed form omits mobileDataSwitch and userId, so two events that differ only in
        // those fields print identically.
        String tempCellInfo = (cellInfo == null) ? "null" : cellInfo;
        return "CellularSignalEvent{"
                + "isPadding:" + isPadding()
                + ",date:" + timestamp
                + ",slot:" + slot
                + ",cellInfo:" + tempCellInfo
                + "}";
    }

    @Override
    public CellularSignalEvent copy() {
        // Argument order mirrors the five-argument constructor, with time first and user id last.
        return new CellularSignalEvent(timestamp, cellInfo, slot, mobileDataSwitch, userId);
    }
}
