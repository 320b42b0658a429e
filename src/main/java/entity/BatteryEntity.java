/*
 * Records a battery reading: charge status and level, plus temperature and plug state when the
 * five-argument constructor is used. The event status is the entity name and the charge status
 * code. Equals and hash use the charge status alone, so readings with different levels or
 * temperatures but the same status compare equal.
 */
package entity;

import org.jetbrains.annotations.NotNull;

public class BatteryEntity extends BaseEntity {
    private static final String ENTITY_NAME = "BatteryEntity";

    /** Battery charge status. */
    private int chargeStatus;

    /** Battery charge level. */
    private int batteryLevel;

    /** Battery charge temperature. */
    private int temperature;

    /** Battery charge plugged. */
    private int plugged;


    /**
     * Status 2 gives event status "BatteryEntity:2".
     */
    public BatteryEntity(long timestamp, int status, int level, int temp, int plug) {
        super(timestamp, ENTITY_NAME, status);
        this.chargeStatus = status;
        this.batteryLevel = level;
        this.temperature = temp;
        this.plugged = plug;
    }

    /**
     * Temperature and plug stay 0. The setChargeStatus call writes the same status the base
     * already set, so the result does not change.
     */
    public BatteryEntity(long timestamp, int status, int level) {
        super(timestamp, ENTITY_NAME, status);
        this.chargeStatus = status;
        this.batteryLevel = level;
        setChargeStatus(chargeStatus);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatteryEntity)) {
            return false;
        }
        BatteryEntity batteryEntity = (BatteryEntity) other;
        return chargeStatus == batteryEntity.chargeStatus;
    }

    /**
     * Get ChargeStatus.
     *
     * @return the charge status.
     */
    public int getChargeStatus() {
        return chargeStatus;
    }

    /**
     * Updates the field and the event status together, so equality, hash and getEventStatus keep
     * agreeing: passing 5 yields "BatteryEntity:5".
     */
    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
        setEventStatusCode(chargeStatus);
    }

    @Override
    public int hashCode() {
        // Returning the status matches equals, which compares only the status.
        return chargeStatus;
    }

    @NotNull
    @Override
    public String toString() {
        return "BatteryData{"
                + "mDate=" + timestamp
                + ", mChargeStatus=" + chargeStatus
                + ", mBatteryLevel=" + batteryLevel
                + ", mTemperature=" + temperature
                + ", mPlugged=" + plugged + '}';
    }
}
