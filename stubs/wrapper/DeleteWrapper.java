// Stand-in for the Baidu place SDK's delete request holder (DeleteWrapper).
package wrapper;

import callback.ResultCallback;
import placedata.PlaceModel;

public class DeleteWrapper {
    public PlaceModel model;
    public ResultCallback callback;

    public DeleteWrapper(PlaceModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    public boolean isValid() {
        return model != null && callback != null;
    }
}
