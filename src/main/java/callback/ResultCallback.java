/*
 * Callback that reports a status code together with a single place model.
 */
package callback;

import placedata.PlaceModel;

public interface ResultCallback {
    void onResult(int statusCode, PlaceModel model);
}
