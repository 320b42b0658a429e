// Stand-in for the Geek SDK's cell rule config (RuleConfig): test cells from the config asset.
package com.lorleza.geek.sdk.config2;

import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.model.CellInfo2;
import com.lorleza.geek.sdk.wifi.ConfigLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RuleConfig {
    public static final class RuleConfigHolder {
        private static final RuleConfig INSTANCE = new RuleConfig();

        private RuleConfigHolder() {
        }

        public static RuleConfig getInstance() {
            return INSTANCE;
        }
    }

    public List<CellInfo2> parseRules() {
        List<CellInfo2> cells = new ArrayList<>();
        JSONObject config = ConfigLoader.loadJsonFromAssets(SdkConstants.CONFIG_FILE);
        JSONArray rules = config != null ? config.optJSONArray("cellRules") : null;
        for (int i = 0; rules != null && i < rules.length(); i++) {
            JSONObject o = rules.optJSONObject(i);
            if (o != null) {
                CellInfo2 cell = new CellInfo2(o.optString("type"), o.optString("key"));
                cell.dbm = o.optInt("dbm");
                cell.registered = o.optBoolean("registered", true);
                cells.add(cell);
            }
        }
        return cells;
    }
}
