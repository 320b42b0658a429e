/*
 * Holds one cached-area configuration record: dataset size, city, centre coordinates (as doubles
 * and as integers scaled by 100000), radius, place type and a hashcode key. Instances are built
 * either from a PlaceModel or from a Config table row read by DataBaseManager. insertConfigData
 * stores only records that pass isValid.
 */
package app.offline;

import android.text.TextUtils;

import com.baidu.norvolix.PlaceType;

import placedata.PlaceModel;

public class CachedDataModel extends DataRecord {
    public float dataSize;
    public String cityName;
    public int cityCode;
    public double lat;
    public double lng;
    public int latE5;
    public int lngE5;
    public long radius;
    public PlaceType placeType = PlaceType.NONE;
    public String hashcode;
    public CachedDataModel() {
    }

    public CachedDataModel(float dataSize, String cityName, int cityCode, double lat, double lng, int latE5, int lngE5, long radius, PlaceType placeType, String hashcode) {
        this.dataSize = dataSize;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.lat = lat;
        this.lng = lng;
        this.latE5 = latE5;
        this.lngE5 = lngE5;
        this.radius = radius;
        this.placeType = placeType;
        this.hashcode = hashcode;
    }

    public CachedDataModel(PlaceModel model) {
        // dataSize is filled from the model's weight; readAllConfig later sorts Config rows by
        // this value, largest first.
        this.dataSize = model.weight;
        this.cityName = model.cityName;
        this.cityCode = model.cityCode;
        this.lat = model.latitude;
        this.lng = model.longitude;
        this.latE5 = model.latE5;
        this.lngE5 = model.lngE5;
        this.radius = model.radius;
        this.placeType = model.placeType;
        this.hashcode = model.getHashcode();
    }

    public String getAreaTag() {
        // This is the key that hasAreaData compares against. For example, placeType X, latE5
        // 3050000, lngE5 11425000 and radius 500 give "X-3050000-11425000-500", using placeType's
        // string form.
        return placeType + "-" + latE5 + "-" + lngE5 + "-" + radius;
    }

    public boolean isValid() {
        // A record needs a non-empty hashcode, which is the Config primary key, and a place type
        // other than NONE before it may be stored.
        return !TextUtils.isEmpty(hashcode) && placeType != PlaceType.NONE;
    }

    @Override
    public String toString() {
        return "CachedDataModel{" +
                "dataSize=" + dataSize +
                ", cityName='" + cityName + '\'' +
                ", cityCode=" + cityCode +
                ", lat=" + lat +
                ", lng=" + lng +
                ", latE5=" + latE5 +
                ", lngE5=" + lngE5 +
                ", radius=" + radius +
                ", placeType=" + placeType +
                ", hashcode='" + hashcode + '\'' +
                '}';
    }
}
