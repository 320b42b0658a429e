// Stand-in for the Baidu place SDK's place-type helpers (PlaceTypeUtils). The SDK's five types have
// no sub types: each is its own main, display and final type.
package utils;

import com.baidu.norvolix.PlaceType;

public class PlaceTypeUtils {
    public static boolean isSupported(PlaceType type) {
        return type != null && type != PlaceType.NONE;
    }

    /** A type that is a main (vertical) category itself, with no sub type. */
    public static boolean isVerticalType(PlaceType type) {
        return isSupported(type);
    }

    public static PlaceType toMainType(PlaceType type) {
        return type == null ? PlaceType.NONE : type;
    }

    /** True when the display type is the type itself. */
    public static boolean isOriginal(PlaceType type) {
        return mapType(type) == type;
    }

    public static PlaceType mapType(PlaceType type) {
        return type == null ? PlaceType.NONE : type;
    }
}
