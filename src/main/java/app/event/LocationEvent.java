/*
 * Holds a location fix (latitude, longitude, accuracy text, provider code, user id and two times),
 * from explicit values or from an EventPacket's location sub-message, plus a stay duration. The
 * packet constructor leaves stayDuration at 0.0. equals and hashCode compare the time, user id,
 * coordinates, provider and accuracy but leave out exTimestamp and stayDuration, so fixes that
 * differ only in those two count as equal. copy() passes all eight fields on.
 */
package app.event;

import android.text.TextUtils;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.LocationProto;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class LocationEvent extends BaseEvent2 {
    private long timestamp;
    /**
     * A second time value, read from the packet's own extended timestamp and kept separate from
     * the one that get/setTimestamp use.
     */
    private long exTimestamp;
    private int userId;
    private double latitude;
    private String accuracy;
    private double longitude;
    private int provider;
    private double stayDuration;

    public LocationEvent(long timestamp, long exTimestamp, int userId, double latitude,
                         String accuracy, double longitude, int provider, double stayDuration) {
        this.timestamp = timestamp;
        this.exTimestamp = exTimestamp;
        this.userId = userId;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.longitude = longitude;
        this.provider = provider;
        this.stayDuration = stayDuration;
    }

    public LocationEvent(EventPacket eventPacket) {
        timestamp = eventPacket.getTimestamp();
        // exTimestamp comes from the packet itself, not from the location sub-message.
        exTimestamp = eventPacket.getExTimestamp();
        userId = eventPacket.getUserInfo().getUserId();
        LocationProto location = eventPacket.getLocation();
        latitude = location.getLatitude();
        accuracy = location.getAccuracy();
        longitude = location.getLongitude();
        provider = location.getProvider();
    }

    public String getAccuracy() {
        return accuracy;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    public long getExTimestamp() {
        return exTimestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int getEventType() {
        // Constant type code 19 for every instance.
        return 19;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocationEvent that = (LocationEvent) o;
        // Double.compare is used, so NaN coordinates equal each other and 0.0 differs from -0.0.
        // This matches the Double hashing that Objects.hash applies below.
        return timestamp == that.timestamp
                && userId == that.userId
                && Double.compare(that.latitude, latitude) == 0
                && Double.compare(that.longitude, longitude) == 0
                && provider == that.provider
                && TextUtils.equals(accuracy, that.accuracy);
    }

    @NotNull
    @Override
    public String toString() {
        String tempAccuracy = (accuracy == null) ? "null" : accuracy;
        // The labels differ from the field names: exTimestamp prints as mGenTime and timestamp as
        // mDate; userId is not printed.
        return "LocationEvent{"
                + "isPadding:" + isPadding()
                + ", mGenTime="
                + exTimestamp
                + ", mDate="
                + timestamp
                + ", mAccuracy='"
                + tempAccuracy
                + ", mLatitude="
                + latitude
                + ", mLongitude="
                + longitude
                + ", mProvider="
                + provider
                + ", mStayDuration="
                + stayDuration
                + "}";
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals; the different order does not affect consistency.
        return Objects.hash(timestamp, userId, accuracy, latitude, longitude, provider);
    }

    @Override
    public LocationEvent copy() {
        return new LocationEvent(timestamp, exTimestamp, userId, latitude,
                accuracy, longitude, provider, stayDuration);
    }
}
