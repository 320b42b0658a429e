/*
 * Read view of weather info: a text description and an int code, each with its own has check.
 */
package com.oplus.elvivia.datum;

public interface WeatherInfoProtoOrBuilder extends com.google.protobuf.MessageOrBuilder {

    boolean hasWeatherDescription();
    java.lang.String getWeatherDescription();
    com.google.protobuf.ByteString
    getWeatherDescriptionBytes();

    boolean hasWeatherCode();
    int getWeatherCode();
}
