/*
 * Records either a residence label or a longitude and latitude pair at a time, depending on the
 * constructor. Equality and hash use only the residence label and ignore coordinates, so every
 * coordinate-built entity, labelled "UNKNOWN", equals every other one.
 */
package entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class LocationEntity extends BaseEntity {
    private static final String ENTITY_NAME = "LocationEntity";

    /** Data store location information. */
    private double longitude;

    private double latitude;

    /** Label Residence location. */
    private String residence = "UNKNOWN";


    /**
     * The label becomes both the residence and the event status; the timestamp assignment repeats
     * what the base already did.
     */
    public LocationEntity(long timestamp, String isResidence) {
        super(timestamp, ENTITY_NAME, isResidence);
        this.timestamp = timestamp;
        this.residence = isResidence;
    }

    /**
     * Residence keeps its default "UNKNOWN" and the event status becomes "LocationEntity:UNKNOWN".
     */
    public LocationEntity(long timestamp, double longitude, double latitude) {
        super(timestamp, ENTITY_NAME, "UNKNOWN");
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return ((LocationEntity) other).residence.equals(residence);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Keeps the label and event status in step: "HOME" yields "LocationEntity:HOME".
     */
    public void setResidence(String residenceStatus) {
        this.residence = residenceStatus;
        setEventStatus(residenceStatus);
    }

    @Override
    public int hashCode() {
        return Objects.hash(residence);
    }

    @NotNull
    @Override
    public String toString() {
        return "LocationData{"
                + "mDate=" + timestamp
                + ", mLongitude=" + longitude
                + ", mLatitude=" + latitude
                + ", mIsResidence=" + residence + '}';
    }
}
