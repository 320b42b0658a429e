// Stand-in for the Baidu place SDK's cache key names (CityDataKeys).
package cache;

import com.baidu.norvolix.inner.category.CityCategory;

public class CityDataKeys {
    public static String updateTimeKey(CityCategory category) {
        return "city_data_update_time_" + (category != null ? category.name() : "NONE");
    }
}
