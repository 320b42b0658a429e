/*
 * Carries one request for a place of a given type, narrowed by a POI radius, a name for fuzzy
 * matching and a regular expression, plus a copy constructor that copies field by field.
 */
package norvolix;

import com.baidu.norvolix.PlaceType;

import java.util.regex.Pattern;

public class PlaceSpecifiedRequest {
    public int index;
    public PlaceType placeType;
    public int restrictPOIRadius;
    public String fuzzyMatchName;
    /**
     * Pattern objects are immutable, so the copy constructor can share one between requests.
     */
    public Pattern pattern;

    public PlaceSpecifiedRequest(int index, PlaceType placeType, int restrictPOIRadius, String fuzzyMatchName, Pattern pattern) {
        this.index = index;
        this.placeType = placeType;
        this.restrictPOIRadius = restrictPOIRadius;
        this.fuzzyMatchName = fuzzyMatchName;
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        // Pattern's toString gives its source expression, so the log shows the regex text in
        // quotes, or null when none is set.
        return "PlaceSpecifiedRequest{" +
                "index=" + this.index + 
                ", placeType=" + this.placeType +
                ", restrictPOIRadius=" + this.restrictPOIRadius +
                ", fuzzyMatchName='" + this.fuzzyMatchName + '\'' +
                ", pattern='" + this.pattern + '\'' + '}';
    }

    /**
     * A null source leaves index and radius at 0 and every reference field null.
     */
    public PlaceSpecifiedRequest(PlaceSpecifiedRequest request) {
        if (request != null) {
            this.index = request.index;
            this.placeType = request.placeType;
            this.restrictPOIRadius = request.restrictPOIRadius;
            this.fuzzyMatchName = request.fuzzyMatchName;
            this.pattern = request.pattern;
        }
    }
}
