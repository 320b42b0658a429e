/*
 * Callback that delivers a status code, a message and a place list.
 */
package callback;

import placedata.PlaceModel;

import java.util.List;

public interface ListCallback {
    void onResult(int statusCode, String msg, List<PlaceModel> places);
}
