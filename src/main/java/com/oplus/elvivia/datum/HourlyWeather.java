/*
 * Read-only protobuf view of one hourly weather entry: date, hour, temperature and a nested info
 * message, each with presence.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface HourlyWeather extends MessageOrBuilder {
    long getDate();

    int getHour();

    WeatherInfo getInfo();

    WeatherInfoProtoOrBuilder getInfoOrBuilder();

    int getTemperature();

    boolean hasDate();

    boolean hasHour();

    boolean hasInfo();

    boolean hasTemperature();
}
