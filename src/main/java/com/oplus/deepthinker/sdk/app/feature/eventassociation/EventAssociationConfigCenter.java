package com.oplus.deepthinker.sdk.app.feature.eventassociation;

import java.util.ArrayList;
import java.util.List;

/**
 * The event association configs a client sends in one registration.
 */
public class EventAssociationConfigCenter {
    private List<EventAssociationConfig> configs = new ArrayList<>();

    public void appendConfig(EventAssociationConfig config) {
        if (configs == null) {
            configs = new ArrayList<>();
        }
        configs.add(config);
    }

    public List<EventAssociationConfig> getConfigs() {
        return configs;
    }
}
