package com.oplus.deepthinker.sdk.app.feature.eventassociation;

import java.util.ArrayList;
import java.util.List;

/**
 * The associated candidates found for a config.
 */
public class EventAssociationResult {
    private List<EventAssociationResultDetail> results;

    public EventAssociationResult(List<EventAssociationResultDetail> results) {
        this.results = results == null ? new ArrayList<>() : new ArrayList<>(results);
    }

    public List<EventAssociationResultDetail> getResults() {
        return results;
    }

    public void appendResultList(List<EventAssociationResultDetail> list) {
        if (results == null) {
            results = new ArrayList<>();
        }
        if (list != null) {
            results.addAll(list);
        }
    }

    @Override
    public String toString() {
        return "EventAssociationResult{results=" + results + "}";
    }
}
