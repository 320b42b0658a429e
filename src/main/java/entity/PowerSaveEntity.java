/*
 * Records a power-save mode code at a time. Equality and hash depend on the mode alone.
 */
package entity;

import org.jetbrains.annotations.NotNull;

public class PowerSaveEntity extends BaseEntity {
    private static final String ENTITY_NAME = "PowerSaveEntity";

    private int powerMode;


    /**
     * Mode 1 gives event status "PowerSaveEntity:1".
     */
    public PowerSaveEntity(long timestamp, int mode) {
        super(timestamp, ENTITY_NAME, mode);
        this.powerMode = mode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        PowerSaveEntity that = (PowerSaveEntity) other;
        return powerMode == that.powerMode;
    }

    public int getPowerMode() {
        return powerMode;
    }

    @Override
    public int hashCode() {
        // Returning the mode matches equals, which compares only the mode.
        return powerMode;
    }

    @NotNull
    @Override
    public String toString() {
        return "PowerSaveData{"
                + "mDate=" + timestamp
                + ", mPowerMode=" + powerMode
                + '}';
    }
}
