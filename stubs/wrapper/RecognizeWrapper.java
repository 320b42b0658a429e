// Stand-in for the Baidu place SDK's recognition request holder (RecognizeWrapper).
package wrapper;

import java.util.List;

import callback.DualListCallback;
import norvolix.PlaceRequest;
import norvolix.PlaceSpecifiedRequest;
import placedata.BdLocationData;

public class RecognizeWrapper {
    public BdLocationData location;
    public List<PlaceRequest> requests;
    public List<PlaceSpecifiedRequest> specifiedRequests;
    public DualListCallback callback;

    public RecognizeWrapper(BdLocationData location, List<PlaceRequest> requests,
                            List<PlaceSpecifiedRequest> specifiedRequests, DualListCallback callback) {
        this.location = location;
        this.requests = requests;
        this.specifiedRequests = specifiedRequests;
        this.callback = callback;
    }

    public boolean isValid() {
        return location != null && callback != null
                && (requests != null && !requests.isEmpty() || specifiedRequests != null && !specifiedRequests.isEmpty());
    }
}
