/*
 * Callback that hands back a status code, a message and two typed result lists together in one
 * call.
 */
package callback;

import placedata.BdSpecifiedResponse;
import placedata.BdTypeResponse;

import java.util.List;

public interface DualListCallback {
    void onResult(int statusCode, String msg, List<BdTypeResponse> typeResponses, List<BdSpecifiedResponse> specifiedResponses);
}
