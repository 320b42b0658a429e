// Stand-in for the Baidu place SDK's recognised place (BdPoiData).
package placedata;

import com.baidu.norvolix.PlaceType;

public class BdPoiData {
    public String uid;
    public String name;
    public PlaceType placeType;
    /** Distance from the location, in metres. */
    public double distance;
    /** True when the location lies inside the place (inside its polygon or its POI radius). */
    public boolean inside;
    /** Data set tag, see {@link PlaceModel#buildTag}. */
    public String tag;

    public BdPoiData(String uid, String name, PlaceType placeType) {
        this.uid = uid;
        this.name = name;
        this.placeType = placeType;
    }

    public boolean isEnterType() {
        return inside;
    }

    public double getInvDis() {
        return distance;
    }

    /** The config hashcode of the data set the place came from (PlaceModel.getHashcode()). */
    public String getDataSetHashcode() {
        return PlaceModel.hashcodeOfTag(tag);
    }

    @Override
    public String toString() {
        return "BdPoiData{uid='" + uid + "', name='" + name + "', placeType=" + placeType + ", distance=" + distance
                + ", inside=" + inside + ", tag='" + tag + "'}";
    }
}
