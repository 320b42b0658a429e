package com.oplus.elvivia.ability.ai.eventassociation.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import entity.Candidate;
import entity.CandidatesWithOccurTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * record candidates k appeared occurTimes(k) under condition
 */
@Keep
public class CandidatesUnderCondition {

    /**
     * One type per event name. A later event with the same name overwrites the earlier type.
     */
    private final Map<String, String> mCondition = new HashMap<>();

    /**
     * Stays null when the constructor gets null candidates. The null-guarded getters below then
     * return new empty collections.
     */
    private CandidatesWithOccurTime mCandidates;

    /**
     * constructor
     */
    public CandidatesUnderCondition(List<String> events, CandidatesWithOccurTime candidates) {
        setEvents(events);
        if (candidates != null) {
            mCandidates = candidates;
        }
    }

    /**
     * constructor
     */
    public CandidatesUnderCondition(CandidatesWithOccurTime candidates) {
        this(Collections.emptyList(), candidates);
    }

    private void addEvents(List<String> events) {
        // Null elements are skipped.
        for (String event : events) {
            // event format is EventName:EventType
            if (event != null) {
                // Splits at the first colon only. "A:b:c" stores name "A", type "b:c". An event
                // without a colon is dropped silently.
                int index = event.indexOf(":");
                if (index != -1) {
                    String eventName = event.substring(0, index);
                    String eventType = event.substring(index + 1);
                    mCondition.put(eventName, eventType);
                }
            }
        }
    }

    private void setEvents(List<String> events) {
        if (events != null) {
            addEvents(events);
        }
    }

    /**
     * filter candidates according to view
     *
     * @param candidateView candidate view to remain candidate
     */
    public void filterCandidates(List<String> candidateView) {
        if (mCandidates != null) {
            mCandidates.retainCandidates(candidateView);
        }
    }


    /**
     * filter candidates according to weight
     *
     * @param occurTimes candidate weight threshold
     */
    public void filterCandidatesWithWeight(int occurTimes) {
        if (mCandidates != null) {
            mCandidates.removeCandidatesBelowOccurTimes(occurTimes);
        }
    }

    /**
     * candidates filter by ratio, after ranking the first size*ratio entries are skipped
     *
     * @param ratio the ratio of top ranked candidates to skip
     * @return an candidates's occur time entry set, but has been filtered by ratio
     */
    public List<Map.Entry<String, List<Integer>>> filteredCandidates(double ratio) {
        if (mCandidates == null) {
            return new ArrayList<>();
        }
        // Truncates toward zero, so ratio 0.25 with 10 target statuses skips the 2 highest-ranked
        // entries. A negative ratio gives a negative start index and subList throws
        // IndexOutOfBoundsException.
        int ratioCount = (int) (ratio * mCandidates.getTargetStatuses().size());
        List<Map.Entry<String, List<Integer>>> reversed = getCandidatesWithOccurTimeReversed();
        if (ratioCount >= reversed.size()) {
            return new ArrayList<>();
        }
        // A view of the freshly built sorted list, so changing it does not touch mCandidates.
        return reversed.subList(ratioCount, reversed.size());
    }

    /**
     * get events type
     *
     * @return a list of key "EventName" in condition
     */
    public List<String> getAllEventsType() {
        return new ArrayList<>(mCondition.keySet());
    }

    /**
     * get candidate detail list
     *
     * @return a list of candidate detail, sorted by weight
     */
    public List<Candidate> getCandidateDetailList() {
        if (mCandidates == null) {
            return new ArrayList<>();
        }
        // Ascending by weight, so the lowest weight comes first.
        return mCandidates
                .getCandidates()
                .stream()
                .sorted((o1, o2) -> Float.compare(o1.getWeight(), o2.getWeight()))
                .collect(Collectors.toList());
    }

    /**
     * get candidate set
     *
     * @return simple candidate set
     */
    public Set<String> getCandidatesSet() {
        if (mCandidates == null) {
            return new HashSet<>();
        }
        return mCandidates.getTargetStatuses();
    }

    /**
     * get candidate occur times
     *
     * @return map of candidate to its occur times
     */
    public Map<String, List<Integer>> getCandidatesWithOccurTime() {
        if (mCandidates == null) {
            return new HashMap<>();
        }
        return mCandidates.getCandidateOccurTimes();
    }

    /**
     * get candidate appeared occurTimes reversed
     *
     * @return sorted map entry by occurTimes reversed
     */
    public List<Map.Entry<String, List<Integer>>> getCandidatesWithOccurTimeReversed() {
        if (mCandidates == null) {
            return new ArrayList<>();
        }
        Map<String, List<Integer>> occurTimesMap = getCandidatesWithOccurTime();
        List<Map.Entry<String, List<Integer>>> targetStatusList = new ArrayList<>(occurTimesMap.entrySet());
        // Descending by number of occurrences. List.sort is stable, so ties keep the map's
        // iteration order. Subtracting two non-negative sizes cannot overflow.
        targetStatusList.sort(Comparator
                .nullsLast((e1, e2) -> e2.getValue().size() - e1.getValue().size()));
        return targetStatusList;
    }

    /**
     * get candidate weight
     *
     * @return entries of candidate and weight sorted by weight
     */
    public List<Map.Entry<String, Float>> getCandidatesWithWeight() {
        if (mCandidates == null) {
            return new ArrayList<>();
        }
        Map<String, Float> weightMap = mCandidates.getCandidateWeights();
        List<Map.Entry<String, Float>> targetStatusList = new ArrayList<>(weightMap.entrySet());
        // Ascending by weight, the opposite of getCandidatesWithWeightReversed.
        targetStatusList.sort(Comparator.nullsLast(Map.Entry.comparingByValue()));
        return targetStatusList;
    }

    /**
     * get candidate weight entry reversed
     *
     * @return candidate map entry sorted by weight reversed
     */
    public List<Map.Entry<String, Float>> getCandidatesWithWeightReversed() {
        if (mCandidates == null) {
            return new ArrayList<>();
        }
        Map<String, Float> weightMap = mCandidates.getCandidateWeights();
        List<Map.Entry<String, Float>> targetStatusList = new ArrayList<>(weightMap.entrySet());
        targetStatusList.sort(Comparator
                .nullsLast((e1, e2) -> e2.getValue().compareTo(e1.getValue())));
        return targetStatusList;
    }

    /**
     * get condition event
     *
     * @return the condition of event
     */
    public Map<String, String> getCondition() {
        // The live internal map, not a copy. Changes made by the caller change this condition.
        return mCondition;
    }

    @Override
    @NonNull
    public String toString() {
        return "CandidatesUnderCondition{"
                + "mCondition=" + mCondition
                + "', mCandidates=" + mCandidates
                + '}';
    }
}
