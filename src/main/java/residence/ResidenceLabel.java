package residence;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArraySet;

import java.util.List;

/**
 * A residence point of the user profile (home, company or another place where the user stays),
 * with its position, radius, weight and the Wi-Fi BSSIDs seen there.
 */
public class ResidenceLabel implements Parcelable {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float weight;
    private final boolean home;
    private final boolean company;
    private final ArraySet<String> bssidSet;

    public ResidenceLabel(double latitude, double longitude, float radius, float weight, boolean home,
            boolean company, ArraySet<String> bssidSet) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.weight = weight;
        this.home = home;
        this.company = company;
        this.bssidSet = bssidSet;
    }

    protected ResidenceLabel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readFloat();
        weight = in.readFloat();
        home = in.readInt() != 0;
        company = in.readInt() != 0;
        List<String> list = in.createStringArrayList();
        bssidSet = list == null ? null : new ArraySet<>(list);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isHome() {
        return home;
    }

    public boolean isCompany() {
        return company;
    }

    public ArraySet<String> getBssidSet() {
        return bssidSet;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeFloat(weight);
        dest.writeInt(home ? 1 : 0);
        dest.writeInt(company ? 1 : 0);
        dest.writeStringList(bssidSet == null ? null : new java.util.ArrayList<>(bssidSet));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ResidenceLabel{home=" + home + ", company=" + company + ", radius=" + radius + ", weight=" + weight + "}";
    }

    public static final Creator<ResidenceLabel> CREATOR = new Creator<ResidenceLabel>() {
        @Override
        public ResidenceLabel createFromParcel(Parcel in) {
            return new ResidenceLabel(in);
        }

        @Override
        public ResidenceLabel[] newArray(int size) {
            return new ResidenceLabel[size];
        }
    };
}
