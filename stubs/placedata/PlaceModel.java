// Stand-in for the Baidu place SDK's data-set model (PlaceModel): one downloaded offline data set
// (a place type for a city, or an area around a point for bus stops), as stored in the Config table.
package placedata;

import android.text.TextUtils;

import com.baidu.norvolix.PlaceConst$CoordinateType;
import com.baidu.norvolix.PlaceType;
import com.baidu.norvolix.data.PlaceDataType;
import com.baidu.norvolix.inner.category.CityCategory;

import java.util.ArrayList;
import java.util.List;

import app.offline.CachedDataModel;

public class PlaceModel {
    public int key = -1;
    /** Size of the data set in MB. */
    public float weight;
    public PlaceDataType dataType = PlaceDataType.NONE;
    public PlaceType placeType = PlaceType.NONE;
    public int cityCode = -1;
    public String cityName;
    public double latitude;
    public double longitude;
    public int latE5;
    public int lngE5;
    public long radius;
    public float score;
    public PlaceConst$CoordinateType coordType = PlaceConst$CoordinateType.BD09LL;
    public PlaceType displayType = PlaceType.NONE;
    public PlaceType finalType = PlaceType.NONE;
    public PlaceType mainType = PlaceType.NONE;
    public PlaceType subType = PlaceType.NONE;
    public List<PlaceType> types = new ArrayList<>();

    /** A data set downloaded around (lng, lat) for one place type of one city (BD09LL). */
    public PlaceModel(double lng, double lat, int radius, int cityCode, PlaceType placeType) {
        this.longitude = lng;
        this.latitude = lat;
        this.latE5 = (int) Math.round(lat * 100000.0D);
        this.lngE5 = (int) Math.round(lng * 100000.0D);
        this.radius = radius;
        this.cityCode = cityCode;
        setPlaceType(placeType);
    }

    public PlaceModel(CachedDataModel data) {
        this.weight = data.dataSize;
        this.cityName = data.cityName;
        this.cityCode = data.cityCode;
        this.latitude = data.lat;
        this.longitude = data.lng;
        this.latE5 = data.latE5;
        this.lngE5 = data.lngE5;
        this.radius = data.radius;
        setPlaceType(data.placeType);
    }

    public PlaceModel(PlaceModel other) {
        this.key = other.key;
        this.weight = other.weight;
        this.dataType = other.dataType;
        this.placeType = other.placeType;
        this.cityCode = other.cityCode;
        this.cityName = other.cityName;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.latE5 = other.latE5;
        this.lngE5 = other.lngE5;
        this.radius = other.radius;
        this.score = other.score;
        this.coordType = other.coordType;
        this.displayType = other.displayType;
        this.finalType = other.finalType;
        this.mainType = other.mainType;
        this.subType = other.subType;
        this.types = new ArrayList<>(other.types);
    }

    private void setPlaceType(PlaceType type) {
        this.placeType = type == null ? PlaceType.NONE : type;
        this.dataType = this.placeType == PlaceType.NONE ? PlaceDataType.NONE
                : (this.placeType == PlaceType.BUS_STATION ? PlaceDataType.BUS : PlaceDataType.CITY);
        this.types = new ArrayList<>();
        if (this.placeType != PlaceType.NONE) {
            this.types.add(this.placeType);
        }
        // Data sets are merged only with the same data set (CityDataUtils.mergePointsByKey).
        this.key = getHashcode().hashCode() & 0x7fffffff;
    }

    /** Area data sets (bus stops, residential areas) are keyed by their point and radius, the others by city. */
    private boolean isAreaData() {
        CityCategory category = CityCategory.fromDataType(dataType);
        return category == CityCategory.CITY_BUS || category == CityCategory.CITY_RESIDENTIAL_AREA;
    }

    /** "type-city-latE5-lngE5-radius"; city data sets use 0 for the point and radius. */
    public String getHashcode() {
        if (placeType == PlaceType.NONE) {
            return "";
        }
        if (isAreaData()) {
            return placeType.toInt() + "-" + cityCode + "-" + latE5 + "-" + lngE5 + "-" + radius;
        }
        return placeType.toInt() + "-" + cityCode + "-0-0-0";
    }

    public String getConfigHashcode() {
        return getHashcode();
    }

    public String getCityHashcode() {
        return getHashcode();
    }

    public float getSize() {
        return weight;
    }

    public String getName() {
        return cityName;
    }

    public List<PlaceType> getTypes() {
        return types;
    }

    public PlaceModel withCoordinateType(PlaceConst$CoordinateType type) {
        this.coordType = type;
        return this;
    }

    public PlaceModel setCoordinateType(PlaceConst$CoordinateType type) {
        return withCoordinateType(type);
    }

    public PlaceModel setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public PlaceModel setScore(float score) {
        this.score = score;
        return this;
    }

    public void setLocation(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }

    public void setDisplayType(PlaceType type) {
        this.displayType = type;
    }

    public void setFinalType(PlaceType type) {
        this.finalType = type;
    }

    public void setMainType(PlaceType type) {
        this.mainType = type;
    }

    public void setSubType(PlaceType type) {
        this.subType = type;
    }

    /** Tag of a stored record: its place type and the hashcode of the data set it belongs to. */
    public static String buildTag(PlaceType type, String configHashcode) {
        return (type != null ? type.toInt() : 0) + "|" + configHashcode;
    }

    static String hashcodeOfTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        int i = tag.indexOf('|');
        return i >= 0 ? tag.substring(i + 1) : tag;
    }

    @Override
    public String toString() {
        return "PlaceModel{hash='" + getHashcode() + "', dataType=" + dataType + ", placeType=" + placeType
                + ", cityCode=" + cityCode + ", cityName='" + cityName + "', lat=" + latitude + ", lng=" + longitude
                + ", radius=" + radius + ", weight=" + weight + ", coordType=" + coordType + '}';
    }
}
