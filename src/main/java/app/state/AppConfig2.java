/*
 * Sorts package names into sets by the integer app type that AppTypeQuery reports for each one.
 * refreshAppTypes reads the whole package-to-type map and fills one set for each of thirteen
 * recognised type codes. The getters hand out whichever set a field holds at that moment, and
 * every set is empty until the first refresh.
 */
package app.state;

import android.content.Context;
import android.util.ArraySet;

import com.oplus.elvivia.internal.api.proton.database.AppTypeQuery;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashMap;
import java.util.Set;

public class AppConfig2 {
    private static final String TAG = "AppTypeManager";

    private Context context;
    /**
     * Each set holds the packages of one type code; refreshAppTypes assigns a new instance rather
     * than clearing the old one.
     */
    private Set<String> type1Apps = new ArraySet<>();
    private Set<String> type7Apps = new ArraySet<>();
    private Set<String> type33Apps = new ArraySet<>();
    private Set<String> type4Apps = new ArraySet<>();
    private Set<String> type16Apps = new ArraySet<>();
    private Set<String> type9Apps = new ArraySet<>();
    private Set<String> type10Apps = new ArraySet<>();
    private Set<String> type11Apps = new ArraySet<>();
    private Set<String> type45Apps = new ArraySet<>();
    private Set<String> type6Apps = new ArraySet<>();
    private Set<String> type31Apps = new ArraySet<>();
    private Set<String> type5Apps = new ArraySet<>();
    private Set<String> type36Apps = new ArraySet<>();

    public AppConfig2(Context context) {
        this.context = context;
    }

    /**
     * Returns every package with its stored type. refreshAppTypes iterates the result, so it must
     * not be null.
     */
    private HashMap<String, Integer> queryAppTypes() {
        return AppTypeQuery.getAppAllTypeMap(context);
    }

    /**
     * The getters return the live set, not a copy. A set obtained before a refresh keeps its old
     * contents, because the refresh assigns new sets.
     */
    public Set<String> getType36Apps() {
        return type36Apps;
    }

    public Set<String> getType10Apps() {
        return type10Apps;
    }

    public Set<String> getType33Apps() {
        return type33Apps;
    }

    public Set<String> getType7Apps() {
        return type7Apps;
    }

    public Set<String> getType4Apps() {
        return type4Apps;
    }

    public Set<String> getType9Apps() {
        return type9Apps;
    }

    public Set<String> getType6Apps() {
        return type6Apps;
    }

    public Set<String> getType11Apps() {
        return type11Apps;
    }

    public Set<String> getType31Apps() {
        return type31Apps;
    }

    public Set<String> getType45Apps() {
        return type45Apps;
    }

    public Set<String> getType1Apps() {
        return type1Apps;
    }

    public Set<String> getType16Apps() {
        return type16Apps;
    }

    public Set<String> getType5Apps() {
        return type5Apps;
    }

    /**
     * Rebuilds the package sets, grouped by the app type stored for each package.
     */
    public void refreshAppTypes() {
        // New sets are assigned first, so earlier sets are never modified, and any code absent
        // from the map leaves its set empty.
        type1Apps = new ArraySet<>();
        type7Apps = new ArraySet<>();
        type4Apps = new ArraySet<>();
        type16Apps = new ArraySet<>();
        type31Apps = new ArraySet<>();
        type33Apps = new ArraySet<>();
        type36Apps = new ArraySet<>();
        type45Apps = new ArraySet<>();
        type5Apps = new ArraySet<>();
        type6Apps = new ArraySet<>();
        type10Apps = new ArraySet<>();
        type9Apps = new ArraySet<>();
        type11Apps = new ArraySet<>();
        HashMap<String, Integer> map = queryAppTypes();
        for (String pkg : map.keySet()) {
            // Looking up with the interned string finds the same entry as pkg, because map keys
            // compare by equals.
            Integer type = map.get(pkg.intern());
            // A package mapped to null is logged and left out of every set.
            if (type == null) {
                OplusLog.w(TAG, pkg + " type is null!");
                continue;
            }
            // Codes outside the thirteen cases fall to default and are dropped. For example, a map
            // of one package to 7, one to 99 and one to null puts only the first into type7Apps.
            switch (type){
                case 16:
                    type16Apps.add(pkg);
                    break;
                case 31:
                    type31Apps.add(pkg);
                    break;
                case 33:
                    type33Apps.add(pkg);
                    break;
                case 36:
                    type36Apps.add(pkg);
                    break;
                case 45:
                    type45Apps.add(pkg);
                    break;
                case 1:
                    type1Apps.add(pkg);
                    break;
                case 7:
                    type7Apps.add(pkg);
                    break;
                case 4:
                    type4Apps.add(pkg);
                    break;
                case 5:
                    type5Apps.add(pkg);
                    break;
                case 6:
                    type6Apps.add(pkg);
                    break;
                case 10:
                    type10Apps.add(pkg);
                    break;
                case 9:
                    type9Apps.add(pkg);
                    break;
                case 11:
                    type11Apps.add(pkg);
                    break;
                default:
                    break;
            }
        }

    }
}
