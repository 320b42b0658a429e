// Stand-in for the Baidu place SDK's location input (BdLocationData): a point with its coordinate system.
package placedata;

import com.baidu.norvolix.PlaceConst$CoordinateType;

import utils.PathUtils;

public class BdLocationData {
    public double lat;
    public double lng;
    /** Locations handed in by callers are GPS fixes (WGS84). */
    public PlaceConst$CoordinateType coordType = PlaceConst$CoordinateType.WGS84;

    public BdLocationData(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public BdLocationData(double lat, double lng, PlaceConst$CoordinateType coordType) {
        this(lat, lng);
        this.coordType = coordType;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }

    public boolean isValid() {
        return PathUtils.isValidPoint(lat, lng);
    }

    /** This point labelled with the given coordinate system (the values are taken as already converted). */
    public BdLocationData convertTo(PlaceConst$CoordinateType type) {
        return new BdLocationData(lat, lng, type == null ? coordType : type);
    }

    @Override
    public String toString() {
        return "BdLocationData{lat=" + lat + ", lng=" + lng + ", coordType=" + coordType + '}';
    }
}
