// Stand-in for the allawn weather SDK's hourly forecast section: one entry per forecast hour.
package com.allawn.weather.common.vo;

import java.util.List;

public class HourlyForecastVO {
    public List<HourData> data;

    public static class HourData {
        public long time;
        public String darkWeatherIcon;
        public int hourth;
        public double temp;
        public int weatherCode;
        public String weatherDesc;
        public String weatherIcon;
    }
}
