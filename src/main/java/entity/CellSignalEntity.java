/*
 * Records cellular data for one SIM slot: slot and mobile data switch from the constructor, plus
 * public fields for data state and cell info that callers may set afterwards. The event status
 * uses only slot and switch, while equality and hash use all four public fields, so later writes
 * change equality without touching the status.
 */
package entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class CellSignalEntity extends BaseEntity {
    /** name of cell signal entity. */
    private static final String ENTITY_NAME = "CellSignalEntity";

    /** Cell data connection state. */
    public int cellularDataState;

    /** Cell data connection slot. */
    public int slot;

    /** Cell data connection info. */
    public String cellInfo = "";

    /** Mobile data switch state. */
    public boolean mobileDataSwitch;


    /**
     * Slot 1 with the switch on gives "CellSignalEntity:1_true"; data state stays 0 and cell info
     * stays empty.
     */
    public CellSignalEntity(long timestamp, int slot, boolean isOpen) {
        super(timestamp, ENTITY_NAME, slot + "_" + isOpen);
        this.slot = slot;
        this.mobileDataSwitch = isOpen;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CellSignalEntity)) {
            return false;
        }
        CellSignalEntity that = (CellSignalEntity) other;
        // cellInfo is compared null-safely, so a caller setting it to null still compares
        // correctly.
        return cellularDataState == that.cellularDataState
                && slot == that.slot
                && mobileDataSwitch == that.mobileDataSwitch
                && Objects.equals(cellInfo, that.cellInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cellularDataState, slot, cellInfo, mobileDataSwitch);
    }

    @NotNull
    @Override
    public String toString() {
        return "CellSignalData{"
                + "mCellularDataState=" + cellularDataState
                + ", mSlot=" + slot
                + ", mCellInfo='" + cellInfo + '\''
                + ", mMobileDataSwitch=" + mobileDataSwitch + '}';
    }
}
