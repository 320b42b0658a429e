/*
 * Records one intent delivery stage: stage, intent text, intent ID, policy name and service ID.
 * The event status is built from the service ID only. Equality requires base equality (entity name
 * and event status) plus all five fields. The hash uses the five fields, which stays consistent
 * because the status derives from the service ID.
 */
package entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class MetisIntentEntity extends BaseEntity {
    private static final String ENTITY_NAME = "MetisIntentEntity";

    /**
     * Execution stage.
     */
    private int stage;

    /**
     * Intent information when delivered.
     */
    private String intent;

    /**
     * Intent Id.
     */
    private long intentId;

    /**
     * Execution Processing policy.
     */
    private String policyName;

    /**
     * Execution Service Id.
     */
    private String serviceId;


    /**
     * Service ID s gives "MetisIntentEntity:s"; the name parameter is stored as the policy name.
     */
    public MetisIntentEntity(long timestamp,
                             int stage,
                             String intent,
                             long id,
                             String name,
                             String serviceId) {
        super(timestamp, ENTITY_NAME, serviceId);
        this.stage = stage;
        this.intent = intent;
        this.intentId = id;
        this.policyName = name;
        this.serviceId = serviceId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact same class, so subclass instances never compare equal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        // Base equality compares event statuses, which here repeats the service ID check.
        if (!super.equals(other)) {
            return false;
        }

        MetisIntentEntity that = (MetisIntentEntity) other;
        return stage == that.stage
                && Objects.equals(intent, that.intent)
                && intentId == that.intentId
                && Objects.equals(policyName, that.policyName)
                && Objects.equals(serviceId, that.serviceId);
    }

    public String getServiceId() {
        return serviceId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(stage, intent, intentId, policyName, serviceId);
    }

    @NotNull
    @Override
    public String toString() {
        // The text opens with the entity name constant instead of a fixed label.
        return ENTITY_NAME + "{"
                + "mTimestamp=" + timestamp
                + ", mStage=" + stage
                + ", mIntent=" + intent
                + ", mIntentId=" + intentId
                + ", mPolicyName=" + policyName
                + ", mServiceId=" + serviceId + '}';
    }
}
