// Stand-in for the allawn weather SDK's AirqualityVO: the air quality index and pollutants.
package com.allawn.weather.common.vo;

public class AirqualityVO {
    public int index;
    public int pm25;
    public int pm10;
    public int o3;
    public int co;
    public int no2;
    public int so2;
}
