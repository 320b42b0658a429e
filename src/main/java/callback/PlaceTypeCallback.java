/*
 * Callback that hands over a list of place types in one call.
 */
package callback;

import com.baidu.norvolix.PlaceType;

import java.util.List;

public interface PlaceTypeCallback {
    void onPlaceTypes(List<PlaceType> places);
}
