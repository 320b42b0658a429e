/*
 * Carries one place recognition request: an index chosen by the caller, the place type and two
 * radii, plus a copy constructor that copies field by field.
 */
package norvolix;

import com.baidu.norvolix.PlaceType;

public class PlaceRequest {
    public int index;
    public PlaceType placeType;
    /**
     * The 1000 default only survives the copy constructor given null, which leaves index 0, a null
     * type, this radius at 1000 and the POI radius at 0; the value constructor always overwrites
     * it.
     */
    public int restrictRecognizeRadius = 1000;
    public int restrictPOIRadius;

    public PlaceRequest(int index, PlaceType placeType, int restrictRecognizeRadius, int restrictPOIRadius) {
        this.index = index;
        this.placeType = placeType;
        this.restrictRecognizeRadius = restrictRecognizeRadius;
        this.restrictPOIRadius = restrictPOIRadius;
    }

    @Override
    public String toString() {
        // placeType may be null here; toInt() is called on it only when it is set.
        return "PlaceRequest{index=" + this.index + ", placeType=" + this.placeType + "(" + (this.placeType == null ? "null" : String.valueOf(this.placeType.toInt())) + ")" + ", restrictRecognizeRadius=" + this.restrictRecognizeRadius + ", restrictPOIRadius=" + this.restrictPOIRadius + '}';
    }

    /**
     * The copy shares the same placeType reference as the source.
     */
    public PlaceRequest(PlaceRequest request) {
        if (request != null) {
            this.index = request.index;
            this.placeType = request.placeType;
            this.restrictRecognizeRadius = request.restrictRecognizeRadius;
            this.restrictPOIRadius = request.restrictPOIRadius;
        }
    }
}
