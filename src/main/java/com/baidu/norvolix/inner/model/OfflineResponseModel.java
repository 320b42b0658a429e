/*
 * Maps the JSON answer for one grid cell onto fields: a status, the administrative region, point
 * lists for bus and subway stops, and area lists for the other place kinds. A list stays null when
 * its key is absent, so the has-checks test both null and emptiness before a list is read.
 */
package com.baidu.norvolix.inner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一个网格的POI/Place信息，类对应网格离线返回的json响应
 */
public class OfflineResponseModel implements Serializable {
    /**
     * Zero means success, as isSuccess checks; other values are not interpreted here.
     */
    @SerializedName("status")
    public int status;

    @SerializedName("admin_info")
    public AdminModel adminModel;

    /**
     * Bus and subway stops are PoiModel points with a location, while the lists below hold
     * AoiModel areas with polygons.
     */
    @SerializedName("bus_stop_array")
    public List<PoiModel> busStopList;

    @SerializedName("subway_station_array")
    public List<PoiModel> subwayStationList;

    @SerializedName("airport_array")
    public List<AoiModel> airportList;

    @SerializedName("railway_station_array")
    public List<AoiModel> railwayStationList;

    @SerializedName("market_array")
    public List<AoiModel> marketList;

    @SerializedName("filling_station_array")
    public List<AoiModel> fillingStationList;

    @SerializedName("school_array")
    public List<AoiModel> schoolList;

    @SerializedName("hospital_array")
    public List<AoiModel> hospitalList;

    @SerializedName("residential_district_array")
    public List<AoiModel> residentialList;

    @SerializedName("scenic_area_array")
    public List<AoiModel> scenicList;

    @SerializedName("park_array")
    public List<AoiModel> parkList;


    @SerializedName("freeway_service_array")
    public List<AoiModel> freewayServiceList;

    public boolean hasAdmin() {
        // Requires the region to pass AdminModel.isValid, not only to be present.
        return adminModel != null && adminModel.isValid();
    }

    public boolean hasBusStops() {
        // Each has-method is true only for a non-null list with at least one entry; the entries
        // themselves are not validated.
        return busStopList != null && busStopList.size() > 0;
    }

    public boolean hasSubwayStations() {
        return subwayStationList != null && subwayStationList.size() > 0;
    }

    public boolean hasAirports() {
        return airportList != null && airportList.size() > 0;
    }

    public boolean hasRailwayStations() {
        return railwayStationList != null && railwayStationList.size() > 0;
    }

    public boolean hasMarkets() {
        return marketList != null && marketList.size() > 0;
    }

    public boolean hasFillingStations() {
        return fillingStationList != null && fillingStationList.size() > 0;
    }

    public boolean hasSchools() {
        return schoolList != null && schoolList.size() > 0;
    }

    public boolean hasHospitals() {
        return hospitalList != null && hospitalList.size() > 0;
    }

    public boolean hasResidentials() {
        return residentialList != null && residentialList.size() > 0;
    }

    public boolean hasScenicAreas() {
        return scenicList != null && scenicList.size() > 0;
    }

    public boolean hasParks() {
        return parkList != null && parkList.size() > 0;
    }

    public boolean hasFreewayServices() {
        return freewayServiceList != null && freewayServiceList.size() > 0;
    }

    /**
     * 0 is the only success value. A missing status key leaves the int at 0, so it also reads as
     * success.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    @Override
    public String toString() {
        // Prints every list in full, so the text grows with the number of entries.
        return "OfflineResponseModel{" +
                "status=" + status +
                ", adminModel=" + adminModel +
                ", busStopList=" + busStopList +
                ", subwayStationList=" + subwayStationList +
                ", airportList=" + airportList +
                ", railwayStationList=" + railwayStationList +
                ", marketList=" + marketList +
                ", fillingStationList=" + fillingStationList +
                ", schoolList=" + schoolList +
                ", hospitalList=" + hospitalList +
                ", residentialList=" + residentialList +
                ", scenicList=" + scenicList +
                ", parkList=" + parkList +
                ", freewayServiceList=" + freewayServiceList +
                '}';
    }
}
