// Stand-in for the allawn weather SDK's DailyForecastVO: one entry per forecast day.
package com.allawn.weather.common.vo;

import java.util.List;

public class DailyForecastVO {
    public List<ForecastData> data;

    public static class ForecastData {
        public long time;
        public double tempMin;
        public double tempMax;
        public int dayCode;
        public int nightCode;
        public String dayWeatherDesc;
        public String nightWeatherDesc;
        public int dayWindPower;
        public int dayWindDegree;
        public int dayWindSpeed;
        public int nightWindPower;
        public int nightWindDegree;
        public int nightWindSpeed;
        public long sunriseTime;
        public long sunsetTime;
    }
}
