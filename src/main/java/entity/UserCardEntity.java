/*
 * Records a user card event: service name, event code, entry type, card type and card ID. The
 * event status carries the service name only. Equality needs base equality plus all five fields,
 * and the hash uses the same five fields.
 */
package entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class UserCardEntity extends BaseEntity {

    private static final String ENTITY_NAME = "UserCardEntity";

    /** service name. */
    private String service;

    /** entry type. */
    private int entryType;

    /** card type. */
    private int cardType;

    /** used for business discrimination. */
    private int eventCode;

    /** card Id. */
    private long cardId;


    /**
     * The event code comes before entry type and card type in the parameter order. The event
     * status is "UserCardEntity:" plus the service.
     */
    public UserCardEntity(long timestamp, String service,
                           int eventCode,
                           int entryType, int cardType, long cardId) {
        super(timestamp, ENTITY_NAME, service);
        this.service = service;
        this.eventCode = eventCode;
        this.entryType = entryType;
        this.cardType = cardType;
        this.cardId = cardId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        // Base equality compares the event statuses, which here depend only on the service.
        if (!super.equals(other)) {
            return false;
        }

        UserCardEntity that = (UserCardEntity) other;
        // The service is compared with a direct equals call, so this comparison expects a non-null
        // service.
        return entryType == that.entryType
                && cardType == that.cardType
                && eventCode == that.eventCode
                && cardId == that.cardId && service.equals(that.service);
    }

    public int getEventCode() {
        return eventCode;
    }

    public long getCardId() {
        return cardId;
    }

    public String getService() {
        return service;
    }

    @Override
    public int hashCode() {
        return Objects.hash(service, entryType, cardType, cardId, eventCode);
    }

    @NotNull
    @Override
    public String toString() {
        return "UserCardEntity{"
                + "mService='" + service + '\''
                + ", mEntryType=" + entryType
                + ", mCardType=" + cardType
                + ", mCardType=" + cardId
                + ", mEventCode=" + eventCode + '}';
    }
}
