// Stand-in for the allawn weather SDK's WeatherSummaryVO: the sections of one weather response
// (observed weather, air quality, living indexes, daily and hourly forecasts).
package com.allawn.weather.common.vo;

public class WeatherSummaryVO {
    public ObserveVO obw;
    public AirqualityVO aq;
    public LivingIndexVO index;
    public DailyForecastVO dfw;
    public HourlyForecastVO hfw;
}
