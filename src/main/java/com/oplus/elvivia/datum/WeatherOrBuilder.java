/*
 * Read-only accessors for a weather message and its builder. It holds temperature, body
 * temperature, humidity, air pressure, UV index and visibility, forecast, expiry and date times,
 * and nested info and wind records.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface WeatherOrBuilder extends MessageOrBuilder {
    double getAirPressure();

    double getBodyTemp();

    long getExpireTime();

    long getForecastTime();

    double getHumidity();

    WeatherInfo getInfo();

    WeatherInfoProtoOrBuilder getInfoOrBuilder();

    /**
     * Doubles read as 0.0 when unset, so check each one's has method before treating zero as a
     * reading.
     */
    double getTemperature();

    long getTodayDate();

    int getUVIndex();

    int getVisibility();

    /**
     * Wind and info have OrBuilder getters that expose nested builders without building them.
     */
    WindProto getWind();

    WindProtoOrBuilder getWindOrBuilder();

    boolean hasAirPressure();

    boolean hasBodyTemp();

    boolean hasExpireTime();

    boolean hasForecastTime();

    boolean hasHumidity();

    boolean hasInfo();

    boolean hasTemperature();

    boolean hasTodayDate();

    boolean hasUVIndex();

    boolean hasVisibility();

    boolean hasWind();
}
