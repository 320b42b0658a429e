package entity;

import androidx.annotation.NonNull;

/**
 * Base definition of Entity.
 */
public class BaseEntity {
    /**
     * The name of the Entity.
     */
    private String entityName;

    /**
     * The time when the entity data occurs.
     */
    protected long timestamp;

    /**
     * A unique identifier of entity status.
     */
    protected String eventStatus;


    /**
     * The name is assigned before setEventStatus runs because the stored status is prefixed with
     * it.
     */
    public BaseEntity(long timestamp, String name, String eventStatus) {
        this.timestamp = timestamp;
        this.entityName = name;
        setEventStatus(eventStatus);
    }

    public BaseEntity(long timestamp, String name, int eventStatus) {
        this.timestamp = timestamp;
        this.entityName = name;
        setEventStatusCode(eventStatus);
    }

    /**
     * Get entity name.
     *
     * @return name.
     */
    public String getEntityName() {
        return entityName;
    }

    /**
     * Get entity event status.
     *
     * @return status.
     */
    public String getEventStatus() {
        // Fallback for a null status; the constructors here always store one.
        return eventStatus == null ? "UNKNOWN" : eventStatus;
    }

    /**
     * Get timestamp.
     *
     * @return timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Set event status code.
     *
     * @param status status code.
     */
    public void setEventStatusCode(int status) {
        setEventStatus(String.valueOf(status));
    }

    /**
     * Set event status.
     *
     * @param status status.
     */
    public void setEventStatus(String status) {
        // Stored as name, colon, status. For example, name "BootEntity" and code 1 give
        // "BootEntity:1".
        this.eventStatus = entityName + ":" + status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BaseEntity)) {
            return false;
        }
        BaseEntity baseEntity = (BaseEntity) other;
        // entityName must be non-null here or this throws NullPointerException.
        return entityName.equals(baseEntity.entityName)
                && eventStatus.equals(baseEntity.eventStatus);
    }

    @Override
    public int hashCode() {
        // Hashing the status alone stays consistent with equals, since equal entities have equal
        // statuses.
        return eventStatus.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "EntityData{"
                + ", mTimestamp=" + timestamp
                + ", mEventStatus='" + eventStatus + '\'' + '}';
    }
}
