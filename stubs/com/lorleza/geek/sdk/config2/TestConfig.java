// Stand-in for the Geek SDK's Wi-Fi test config (TestConfig): simulated scan rules from the config
// asset.
package com.lorleza.geek.sdk.config2;

import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.wifi.ConfigLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestConfig {
    public static final class RuleConfig {
        private static RuleConfig instance;
        public final JSONArray rules;

        private RuleConfig() {
            JSONObject config = ConfigLoader.loadJsonFromAssets(SdkConstants.CONFIG_FILE);
            JSONArray r = config != null ? config.optJSONArray("wifiRules") : null;
            rules = r != null ? r : new JSONArray();
        }

        public static synchronized RuleConfig getInstance() {
            if (instance == null) {
                instance = new RuleConfig();
            }
            return instance;
        }
    }
}
