/*
 * Reads a forecast: its forecast time, an expiry time and a repeated list of daily items.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface WeatherForecastOrBuilder extends
    MessageOrBuilder {

  boolean hasForecastTime();
  long getForecastTime();

  boolean hasExpireTime();
  long getExpireTime();

  /**
   * getDailyItem(i) and getDailyItemOrBuilder(i) take i from 0 up to getDailyItemCount() minus
   * one.
   */
  java.util.List<DailyForecastItem> 
      getDailyItemList();
  DailyForecastItem getDailyItem(int index);
  int getDailyItemCount();
  java.util.List<? extends DailyForecastItemOrBuilder> 
      getDailyItemOrBuilderList();
  DailyForecastItemOrBuilder getDailyItemOrBuilder(
      int index);
}
