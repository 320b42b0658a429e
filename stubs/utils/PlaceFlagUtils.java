// Stand-in for the Baidu place SDK's data_flag helpers (PlaceFlagUtils): one bit per PlaceCategory.
package utils;

import com.baidu.norvolix.inner.category.CityCategory;
import com.baidu.norvolix.inner.category.PlaceCategory;

public class PlaceFlagUtils {
    public static int flagOf(PlaceCategory category) {
        return category == null || category == PlaceCategory.NONE ? 0 : 1 << category.toInt();
    }

    public static boolean hasFlag(int flags, PlaceCategory category) {
        int flag = flagOf(category);
        return flag != 0 && (flags & flag) == flag;
    }

    /**
     * Adds the flag of the category data asked for. CITY (the city-wide types) and CITY_BUS (need_bus)
     * add none; the single-category city data sets add their own.
     */
    public static int getDataInfo(int flags, CityCategory category) {
        if (category == null || category == CityCategory.NONE || category == CityCategory.CITY
                || category == CityCategory.CITY_BUS) {
            return flags;
        }
        String name = category.name();
        if (name.startsWith("CITY_")) {
            try {
                return flags | flagOf(PlaceCategory.valueOf(name.substring(5)));
            } catch (IllegalArgumentException e) {
                return flags;
            }
        }
        return flags;
    }

    public static String describeFlags(int flags) {
        StringBuilder sb = new StringBuilder("[");
        for (PlaceCategory category : PlaceCategory.values()) {
            if (hasFlag(flags, category)) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(category.name());
            }
        }
        return sb.append(']').toString();
    }
}
