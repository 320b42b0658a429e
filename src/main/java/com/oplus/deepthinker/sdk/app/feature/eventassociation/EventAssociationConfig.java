package com.oplus.deepthinker.sdk.app.feature.eventassociation;

import java.util.List;

/**
 * What one business asks of event association: its conditions and the targets it cares about.
 */
public class EventAssociationConfig {
    private final int businessId;
    private final List<EventAssociationConditionConfig> conditionConfigs;
    private final List<String> targetList;

    public EventAssociationConfig(int businessId,
            List<EventAssociationConditionConfig> conditionConfigs, List<String> targetList) {
        this.businessId = businessId;
        this.conditionConfigs = conditionConfigs;
        this.targetList = targetList;
    }

    public int getBusinessId() {
        return businessId;
    }

    public List<EventAssociationConditionConfig> getConditionConfigs() {
        return conditionConfigs;
    }

    public List<String> getTargetList() {
        return targetList;
    }
}
