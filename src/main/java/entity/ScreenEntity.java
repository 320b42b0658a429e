/*
 * Records a screen status code at a time. The status alone drives equality and hash, and the event
 * status is the entity name plus that code.
 */
package entity;

import org.jetbrains.annotations.NotNull;

public class ScreenEntity extends BaseEntity {
    private static final String ENTITY_NAME = "ScreenEntity";

    /** Screen status. */
    private int screenStatus;


    /**
     * Status 0 gives event status "ScreenEntity:0".
     */
    public ScreenEntity(long timestamp, int status) {
        super(timestamp, ENTITY_NAME, status);
        this.screenStatus = status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Exact class match, so subclasses never compare equal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ScreenEntity that = (ScreenEntity) other;
        return screenStatus == that.screenStatus;
    }

    public int getScreenStatus() {
        return screenStatus;
    }

    @Override
    public int hashCode() {
        return screenStatus;
    }

    @NotNull
    @Override
    public String toString() {
        return "ScreenTable{"
                + "mDate=" + timestamp
                + ", mScreenStatus=" + screenStatus
                + '}';
    }
}
