/*
 * Read-only protobuf view of a weather report bundling six optional nested sections: actual
 * weather, air quality, daily and hourly forecasts, living index and alerts.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface WeatherReport extends MessageOrBuilder {
    /**
     * Each section has a built form, an OrBuilder form for reading it in place, and a has method
     * telling whether it was set.
     */
    ActualWeather getActualWeather();

    WeatherOrBuilder getActualWeatherOrBuilder();

    AirQuality getAirQuality();

    AirQualityOrBuilder getAirQualityOrBuilder();

    DailyForecast getDailyForecast();

    WeatherForecastOrBuilder getDailyForecastOrBuilder();

    HourlyForecast getHourlyForecast();

    HourlyForecastListOrBuilder getHourlyForecastOrBuilder();

    LivingIndex getLivingIndex();

    LivingIndexOrBuilder getLivingIndexOrBuilder();

    MeteorologyAlert getMeteorologyAlert();

    WeatherAlertOrBuilder getMeteorologyAlertOrBuilder();

    boolean hasActualWeather();

    boolean hasAirQuality();

    boolean hasDailyForecast();

    boolean hasHourlyForecast();

    boolean hasLivingIndex();

    boolean hasMeteorologyAlert();
}
