/*
 * Point position mapped from JSON, with latitude and longitude kept as strings rather than
 * numbers.
 */
package com.baidu.norvolix.inner.model2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationModel implements Serializable {

    @SerializedName("lng")
    public String lng;

    @SerializedName("lat")
    public String lat;

    public LocationModel() {
    }

    /**
     * Takes lat before lng, the reverse of the order the fields are declared in.
     */
    public LocationModel(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Checks only that both strings are non-empty, not that they parse as numbers.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(lat) &&
                !TextUtils.isEmpty(lng);
    }

    @Override
    public String toString() {
        return "LocationModelSec{" +
                "lng=" + lng +
                ", lat=" + lat +
                '}';
    }
}
