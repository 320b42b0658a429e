/*
 * A coordinate pair with an optional location id and a valid flag; the constructors set only the
 * coordinates.
 */
package com.lorleza.geek.sdk.model;

public final class LatLng {
    public String poiId; // 位置唯一标识
    public double latitude; // 纬度
    public double longitude; // 经度

    /**
     * Neither constructor sets it, so it is false until assigned; toString leaves it out.
     */
    public boolean valid;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public final String toString() {
        return "LatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", poiId='" + poiId + '\'' +
                '}';
    }
}
