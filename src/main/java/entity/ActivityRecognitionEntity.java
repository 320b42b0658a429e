/*
 * Records one activity-recognition sample with its time. The base class builds the event status
 * from the entity name, a colon, then type and confidence joined by an underscore.
 */
package entity;

import java.util.Objects;

public class ActivityRecognitionEntity extends BaseEntity {
    private static final String ENTITY_NAME = "ActivityRecognitionEntity";

    private int activityType;

    private int activityConfidence;


    /**
     * For type 3 and confidence 80 the event status becomes "ActivityRecognitionEntity:3_80".
     */
    public ActivityRecognitionEntity(long timestamp, int type, int confidence) {
        super(timestamp, ENTITY_NAME, type + "_" + confidence);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        // Base equality compares entity name and event status, so entities built from different
        // type or confidence values never compare equal.
        if (!super.equals(other)) {
            return false;
        }
        ActivityRecognitionEntity that = (ActivityRecognitionEntity) other;
        return activityType == that.activityType
                && activityConfidence == that.activityConfidence;
    }

    @Override
    public int hashCode() {
        return Objects.hash(activityType, activityConfidence);
    }
}
