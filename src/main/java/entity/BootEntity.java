/*
 * Records a boot status code with its time. The code alone decides equality and hash.
 */
package entity;

import org.jetbrains.annotations.NotNull;

public class BootEntity extends BaseEntity {
    private static final String ENTITY_NAME = "BootEntity";

    /** Boot status. */
    private int bootStatus;


    /**
     * The base stores the code's decimal text: status 1 gives "BootEntity:1".
     */
    public BootEntity(long timestamp, int status) {
        super(timestamp, ENTITY_NAME, status);
        this.bootStatus = status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BootEntity)) {
            return false;
        }
        BootEntity bootEntity = (BootEntity) other;
        return bootStatus == bootEntity.bootStatus;
    }

    /**
     * Get mBootStatus.
     *
     * @return the boot status.
     */
    public int getBootStatus() {
        return bootStatus;
    }

    @Override
    public int hashCode() {
        // Returning the code keeps the hash consistent with equals.
        return bootStatus;
    }

    @NotNull
    @Override
    public String toString() {
        return "BootData{"
                + "mDate=" + timestamp
                + ", mBootStatus=" + bootStatus + '}';
    }
}
