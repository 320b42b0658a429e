/*
 * Holds one airplane-mode status reading with its time. Equality and hash depend on the status
 * code alone, so two readings taken at different times with the same status are equal.
 */
package entity;

import org.jetbrains.annotations.NotNull;

public class AirPlaneModeEntity extends BaseEntity {
    private static final String ENTITY_NAME = "AirPlaneModeEntity";

    /** Airplane mode status. */
    private int airPlaneStatus;


    /**
     * The int goes to the base's integer constructor, which stores its decimal text as the event
     * status: status 1 gives "AirPlaneModeEntity:1".
     */
    public AirPlaneModeEntity(long timestamp, int status) {
        super(timestamp, ENTITY_NAME, status);
        this.airPlaneStatus = status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AirPlaneModeEntity)) {
            return false;
        }
        AirPlaneModeEntity airPlaneModeEntity = (AirPlaneModeEntity) other;
        return airPlaneStatus == airPlaneModeEntity.airPlaneStatus;
    }

    /**
     * Get mAirPlaneStatus.
     *
     * @return mAirPlaneStatus.
     */
    public int getAirPlaneStatus() {
        return airPlaneStatus;
    }

    @Override
    public int hashCode() {
        // Returning the status itself keeps the hash consistent with equals, which compares only
        // the status.
        return airPlaneStatus;
    }

    @NotNull
    @Override
    public String toString() {
        return "AirPlaneModeData{"
                + "mDate=" + timestamp
                + ", mAirPlaneStatus=" + airPlaneStatus + '}';
    }
}
