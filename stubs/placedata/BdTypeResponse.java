// Stand-in for the Baidu place SDK's per-request type recognition result (BdTypeResponse).
package placedata;

import com.baidu.norvolix.PlaceType;

import java.util.ArrayList;
import java.util.List;

public class BdTypeResponse {
    public int index;
    public PlaceType placeType;
    /** Result code: 0 success (the default), 4 no local data, 2/3/5/8/9 errors. */
    public int code = 0;
    public List<BdPoiData> pois = new ArrayList<>();
    public List<PlaceType> subTypes = new ArrayList<>();
    public long currentMillis = System.currentTimeMillis();

    public BdTypeResponse(int index, PlaceType placeType) {
        this.index = index;
        this.placeType = placeType;
    }

    public int getErrorCode() {
        return code;
    }

    public List<BdPoiData> getResponseList() {
        return pois;
    }

    public List<PlaceType> getSubTypes() {
        return subTypes;
    }

    public long getCurrentMillis() {
        return currentMillis;
    }

    @Override
    public String toString() {
        return "BdTypeResponse{index=" + index + ", placeType=" + placeType + ", code=" + code + ", pois=" + pois + '}';
    }
}
