/*
 * Carries the city code, position and time of a query, set by chaining its with-methods.
 */
package com.baidu.norvolix.inner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationQuery implements Serializable {

    @SerializedName("cityCode")
    public int cityCode;

    @SerializedName("lng")
    public double lng;

    @SerializedName("lat")
    public double lat;

    @SerializedName("timestamp")
    public long timestamp;

    /**
     * Each with-method changes this same instance and returns it, so new
     * LocationQuery().withLat(a).withLng(b) fills one object; fields left unset keep zero.
     */
    public LocationQuery withCityCode(final int cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public LocationQuery withLng(final double lng) {
        this.lng = lng;
        return this;
    }

    public LocationQuery withLat(final double lat) {
        this.lat = lat;
        return this;
    }

    public LocationQuery withTimestamp(final long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
