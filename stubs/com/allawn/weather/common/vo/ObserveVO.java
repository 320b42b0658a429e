// Stand-in for the allawn weather SDK's ObserveVO: the observed (actual) weather.
package com.allawn.weather.common.vo;

public class ObserveVO {
    public long todayDate;
    public double temp;
    public double humidity;
    public int uvIndex;
    public double bodyTemp;
    public double pressure;
    public int visibility;
    public int weatherCode;
    public String weatherDesc;
    public int windDegree;
    public int windPower;
    public int windSpeed;
}
