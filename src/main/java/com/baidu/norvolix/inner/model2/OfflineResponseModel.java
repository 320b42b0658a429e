/*
 * Gson mapping of one offline lookup response. It holds a status code, an optional admin record,
 * two lists of point entries (bus and subway stops) and ten category lists of area entries. Each
 * has* method reports whether its part is present and non-empty, so consumers can skip absent
 * categories without their own null checks. isSuccess judges the status alone.
 */
package com.baidu.norvolix.inner.model2;

import com.baidu.norvolix.inner.model.AdminModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OfflineResponseModel implements Serializable {

    /**
     * A primitive int, so Gson leaves it at 0 when the field is absent, and isSuccess reads that
     * as success.
     */
    @SerializedName("status")
    public int status;

    /**
     * AdminModel comes from the model package rather than model2; hasAdmin relies on its own
     * isValid.
     */
    @SerializedName("admin_info")
    public AdminModel adminModel;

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

    /**
     * Needs a non-null admin record whose own validity check also passes.
     */
    public boolean hasAdmin(){
        return adminModel != null && adminModel.isValid();
    }

    /**
     * Tests only presence and size; the entries are not run through PoiModel.isValid, so a
     * non-empty list may still hold invalid items.
     */
    public boolean hasBusStops(){
        return busStopList != null && busStopList.size() > 0;
    }

    public boolean hasSubwayStations(){
        return subwayStationList != null && subwayStationList.size() > 0;
    }

    /**
     * Same null-or-empty test applied to an area list; AoiModel.isValid is not called per entry
     * here either.
     */
    public boolean hasAirports(){
        return airportList != null && airportList.size() > 0;
    }

    public boolean hasRailwayStations(){
        return railwayStationList != null && railwayStationList.size() > 0;
    }

    public boolean hasMarkets(){
        return marketList != null && marketList.size() > 0;
    }

    public boolean hasFillingStations(){
        return fillingStationList != null && fillingStationList.size() > 0;
    }

    public boolean hasSchools(){
        return schoolList != null && schoolList.size() > 0;
    }

    public boolean hasHospitals(){
        return hospitalList != null && hospitalList.size() > 0;
    }

    public boolean hasResidentials(){
        return residentialList != null && residentialList.size() > 0;
    }

    public boolean hasScenicAreas(){
        return scenicList != null && scenicList.size() > 0;
    }

    public boolean hasParks(){
        return parkList != null && parkList.size() > 0;
    }

    public boolean hasFreewayServices(){
        return freewayServiceList != null && freewayServiceList.size() > 0;
    }


    /**
     * Depends on status alone; a successful response may still have every list null.
     */
    public boolean isSuccess(){
        return status == 0;
    }

    @Override
    public String toString() {
        // Prints whole lists through their elements' toString, so the output grows with the number
        // of entries.
        return "OfflineResponseModelSec{" +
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
