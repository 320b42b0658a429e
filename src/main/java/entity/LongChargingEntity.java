package entity;

public class LongChargingEntity extends BaseEntity {

    private static final String ENTITY_NAME = "longChargingEntity";

    /** Battery charge status. */
    private int chargingStatus;

    /** Battery charging power. */
    private double chargingPower = 0.0f;


    public LongChargingEntity(long timestamp, int status, double power) {
        super(timestamp, ENTITY_NAME, status);
        this.chargingStatus = status;
        // Zero, negative or NaN power leaves chargingPower at 0.0, so the getter never returns a
        // negative value.
        if (power > 0f) {
            this.chargingPower = power;
        }
    }

    /**
     * Get Battery charging power.
     *
     * @return the charging power.
     */
    public double getChargingPower() {
        return chargingPower;
    }

    /**
     * Get ChargingStatus.
     *
     * @return the charge status.
     */
    public int getChargingStatus() {
        return chargingStatus;
    }
}
