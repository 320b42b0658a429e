/*
 * Holds a latitude/longitude pair in degrees with value equality, so instances work as keys in
 * hash-based collections.
 */
package com.baidu.norvolix.inner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import utils.PathUtils;

public class LocationModel implements Serializable {
    @SerializedName("lng")
    public double lng; //单位：度

    @SerializedName("lat")
    public double lat; //单位：度

    public LocationModel() {
    }

    /**
     * Takes latitude first, the reverse of the field order.
     */
    public LocationModel(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public boolean isValid() {
        return PathUtils.isValidCoordinate(lat, lng);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationModel that = (LocationModel) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hashCode below.
        if (Double.compare(that.lat, lat) != 0) return false;
        return Double.compare(that.lng, lng) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds each coordinate's 64 bits into an int and combines the two with 31, so objects
        // equal by equals always hash alike.
        temp = Double.doubleToLongBits(lat);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "LocationModel{" +
                "lng=" + lng +
                ", lat=" + lat +
                '}';
    }

}
