// Stand-in for the Baidu place SDK's download request holder (RequestWrapper).
package wrapper;

import com.baidu.norvolix.data.PlaceDataType;

import callback.StatusCallback;

public class RequestWrapper {
    public double lat;
    public double lng;
    public PlaceDataType dataType;
    public StatusCallback callback;

    public RequestWrapper(double lat, double lng, PlaceDataType dataType, StatusCallback callback) {
        this.lat = lat;
        this.lng = lng;
        this.dataType = dataType == null ? PlaceDataType.NONE : dataType;
        this.callback = callback;
    }
}
