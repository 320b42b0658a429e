package com.oplus.deepthinker.sdk.app.feature.eventassociation;

import java.util.Map;

/**
 * One associated candidate: the condition it was seen under, the days looked at, the candidate
 * and its weight (number of occurrences).
 */
public class EventAssociationResultDetail {
    private final Map<String, String> condition;
    private final int validDay;
    private final String candidate;
    private final int weight;

    public EventAssociationResultDetail(Map<String, String> condition, int validDay,
            String candidate, int weight) {
        this.condition = condition;
        this.validDay = validDay;
        this.candidate = candidate;
        this.weight = weight;
    }

    public String getCandidate() {
        return candidate;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return "EventAssociationResultDetail{condition=" + condition + ", validDay=" + validDay
                + ", candidate=" + candidate + ", weight=" + weight + "}";
    }
}
