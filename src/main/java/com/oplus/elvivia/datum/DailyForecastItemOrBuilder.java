/*
 * Reads one daily forecast entry: a predict time, day and night weather and wind sub-messages,
 * temperature bounds as doubles, and sunrise and sunset times. Each sub-message comes both as a
 * built value and as an OrBuilder view.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface DailyForecastItemOrBuilder extends
    MessageOrBuilder {

  boolean hasPredictTime();
  long getPredictTime();

  boolean hasDayInfo();
  WeatherInfo getDayInfo();
  WeatherInfoProtoOrBuilder getDayInfoOrBuilder();

  boolean hasNightInfo();
  WeatherInfo getNightInfo();
  WeatherInfoProtoOrBuilder getNightInfoOrBuilder();

  boolean hasDayWind();
  WindProto getDayWind();
  WindProtoOrBuilder getDayWindOrBuilder();

  boolean hasNightWind();
  WindProto getNightWind();
  WindProtoOrBuilder getNightWindOrBuilder();

  boolean hasTempMax();
  double getTempMax();

  boolean hasTempMin();
  double getTempMin();

  boolean hasSunriseTime();
  long getSunriseTime();

  boolean hasSunsetTime();
  long getSunsetTime();
}
