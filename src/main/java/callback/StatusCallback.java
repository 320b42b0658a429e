/*
 * Callback with separate success and error paths, each one carrying a status code.
 */
package callback;

import placedata.PlaceModel;

import java.util.List;

public interface StatusCallback {
    void onSuccess(int statusCode, List<PlaceModel> places);

    void onError(int statusCode, String msg);
}
