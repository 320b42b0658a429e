/*
 * Read-only accessors for an hourly forecast list and its builder: forecast and expiry times plus
 * a repeated list of hourly items.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface HourlyForecastListOrBuilder extends MessageOrBuilder {
    long getExpireTime();

    long getForecastTime();

    /**
     * Valid indexes run from zero to getHourlyItemCount minus one.
     */
    HourlyForecastItem getHourlyItem(int i);

    int getHourlyItemCount();

    List<HourlyForecastItem> getHourlyItemList();

    HourlyWeather getHourlyItemOrBuilder(int i);

    List<? extends HourlyWeather> getHourlyItemOrBuilderList();

    boolean hasExpireTime();

    boolean hasForecastTime();
}
