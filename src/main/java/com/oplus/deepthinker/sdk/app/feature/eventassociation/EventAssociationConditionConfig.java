package com.oplus.deepthinker.sdk.app.feature.eventassociation;

import java.util.List;

/**
 * One condition of an event association config: the event types that must have occurred, over
 * how many days, and the minimum weight a candidate needs.
 */
public class EventAssociationConditionConfig {
    private final List<String> conditionTypes;
    private final int validDay;
    private final float minWeight;

    public EventAssociationConditionConfig(List<String> conditionTypes, int validDay,
            float minWeight) {
        this.conditionTypes = conditionTypes;
        this.validDay = validDay;
        this.minWeight = minWeight;
    }

    public List<String> getConditionTypes() {
        return conditionTypes;
    }

    public int getValidDay() {
        return validDay;
    }

    public float getMinWeight() {
        return minWeight;
    }
}
