// Stand-in for the Baidu place SDK's specified-place (name match) recognition result (BdSpecifiedResponse).
package placedata;

import com.baidu.norvolix.PlaceType;

import java.util.regex.Pattern;

public class BdSpecifiedResponse {
    public int index;
    public PlaceType placeType;
    public String fuzzyMatchName;
    public Pattern pattern;
    public int restrictPOIRadius;
    /** Result code: 0 success (the default), 4 no local data, 6 bad pattern, 7 no match. */
    public int code = 0;
    public String uid;
    public String name;
    public double distance;
    public boolean inside;
    public String tag;
    public long currentMillis = System.currentTimeMillis();

    public BdSpecifiedResponse(int index, PlaceType placeType, String fuzzyMatchName, Pattern pattern) {
        this.index = index;
        this.placeType = placeType;
        this.fuzzyMatchName = fuzzyMatchName;
        this.pattern = pattern;
    }

    public int getErrorCode() {
        return code;
    }

    public boolean isEnterType() {
        return inside;
    }

    public double getInvDis() {
        return distance;
    }

    public String getDataSetHashcode() {
        return PlaceModel.hashcodeOfTag(tag);
    }

    public long getCurrentMillis() {
        return currentMillis;
    }

    @Override
    public String toString() {
        return "BdSpecifiedResponse{index=" + index + ", placeType=" + placeType + ", code=" + code + ", uid='" + uid
                + "', name='" + name + "', distance=" + distance + ", inside=" + inside + '}';
    }
}
