/*
 * Decides, for one event id, which associated events to predict from a mined rule set held in
 * fields inherited from EventPredictor (ruleSet, eventName, timeWindow, enabled, learnerName,
 * modelId, context). predict first screens the triggering event, then turns recent event statuses
 * plus time tags into combinations, checks them against a stored performance map and asks
 * EventAssociationUtils for the matching candidates. For AppEntity, those candidates are narrowed
 * to launcher apps. The Bundle methods answer queries from the same ruleSet: getResultEvents
 * returns actions matching only the current time tags as JSON, and the two learn-status queries
 * return 0, 1 or 2.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.predictor;

import com.oplus.elvivia.ability.ai.eventassociation.predictor.EventPredictor;
import android.content.Context;
import android.os.Bundle;

import entity.BaseEntity;

import com.google.gson.GsonBuilder;
import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo;
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition;
import com.oplus.deepthinker.ability.ai.eventassociation.data.PerformanceInfo;
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.PredictorUtils;
import com.oplus.deepthinker.internal.api.io.ObjectSerial;
import com.oplus.deepthinker.internal.api.oplus.DesensitiveLogUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConditionConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventAssociationPredictor extends EventPredictor {
    private static final String TAG = "EventAssociationPredictor";

    /**
     * Appears only in log messages, so predictors can be told apart in logs; it does not change
     * any result.
     */
    private final int eventId;

    public EventAssociationPredictor(Context context, BaseAssociationRuleLearner associationRuleLearner, int eventId) {
        super(context, associationRuleLearner);
        this.eventId = eventId;
    }

    /**
     * Null or empty input yields an empty string rather than a JSON array, so getResultEvents puts
     * an empty "common_result" when no action matched.
     */
    private String serializeEntities(List<EventAssociationEntity> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        return new GsonBuilder().create().toJson(list);
    }

    /**
     * Each non-null condition keeps only candidates found in the cached launcher app list; the
     * logged size is the number of conditions, not of remaining candidates.
     */
    private void filterByLauncherApps(List<CandidatesUnderCondition> candidatesUnderConditionList) {
        //AppEntity type requires to eliminating non-launch app
        List<String> launchApps = PackageUtils.getLauncherAppsByCache(context);
        for (CandidatesUnderCondition candidatesUnderCondition : candidatesUnderConditionList) {
            if (candidatesUnderCondition != null) {
                candidatesUnderCondition.filterCandidates(launchApps);
            }
        }
        OplusLog.i(TAG, "filteredResult finished; rule size is " + candidatesUnderConditionList.size());
    }

    /**
     * Recent statuses (with time tags) are expanded into combinations; if none qualifies, an empty
     * list is returned without touching the rules.
     */
    private List<CandidatesUnderCondition> getCandidates(List<? extends BaseEntity> currentEventList) {
        //collect event name
        List<String> resultEvents = collectRecentEventNames(currentEventList, System.currentTimeMillis());

        //get combinations
        List<List<String>> combinations = EventAssociationUtils.generateCombinations(resultEvents);

        if (containsQualifiedEvents(combinations)) {
            OplusLog.d(TAG, "getCandidates : contains qualified events");
            if (OplusLog.IS_DEBUG_BUILD) {
                for (RuleInfo curRuleItem : ruleSet) {
                    OplusLog.d(TAG, "getCandidates : ruleInfo:" + curRuleItem);
                }
            }
            return buildCandidates(combinations);
        } else {
            OplusLog.i(TAG, "getCandidates : don't need to predict");
            return new ArrayList<>();
        }
    }

    /**
     * Keeps the text before the first colon of each prefix item, e.g. "AppEntity:com.example"
     * gives "AppEntity"; items with no colon are dropped, so the result can be shorter than the
     * prefix.
     */
    private List<String> extractEventTypes(List<Object> list) {
        List<String> eventTypes = new ArrayList<>();
        for (Object one : list) {
            String eventTemp = one.toString();
            int index = eventTemp.indexOf(":");
            if (index != -1) {
                eventTypes.add(eventTemp.substring(0, index));
            }
        }
        return eventTypes;
    }

    /**
     * Candidates come from combinations matched against ruleSet for this eventName; only the
     * AppEntity predictor applies the launcher-app filter afterwards.
     */
    private List<CandidatesUnderCondition> buildCandidates(List<List<String>> combinations) {
        List<CandidatesUnderCondition> candidatesUnderConditionList =
                EventAssociationUtils.buildCandidatesForEvents(
                        combinations, eventName, ruleSet);

        //AppEntity type requires to eliminating non-launch app
        if (eventName.equals("AppEntity")) {
            filterByLauncherApps(candidatesUnderConditionList);
        }
        return candidatesUnderConditionList;
    }

    /**
     * Returns 2 when the config JSON, its target list or its condition configs is missing or
     * empty, 1 when hasHabit finds a matching rule, and 0 otherwise.
     */
    private int getHabitLearnStatus(Bundle bundle) {
        EventAssociationConfig config = EventAssociationUtils.parseJson(bundle.getString("EventAssociationConfig"),
                EventAssociationConfig.class);
        if (config == null) {
            OplusLog.w(TAG, "getHabitLearnStatus: eventAssociationConfig is null or empty, event id:" + this.eventId);
            return 2;
        } else {
            List<String> targetList = config.getTargetList();
            if (targetList == null || targetList.size() == 0) {
                OplusLog.w(TAG, "getHabitLearnStatus: target list is null or empty, event id:" + this.eventId);
                return 2;
            }
            List<EventAssociationConditionConfig> conditionConfigs = config.getConditionConfigs();
            if (conditionConfigs == null || conditionConfigs.size() == 0) {
                OplusLog.w(TAG, "getHabitLearnStatus: " +
                        "  conditionConfigs: event id:" + this.eventId +
                        " conditionConfigs is null");
                return 2;
            }
            if (hasHabit(targetList, conditionConfigs)) {
                OplusLog.i(TAG, "getHabitLearnStatus: " + " has habit , event id:" + this.eventId);
                return 1;
            } else {
                OplusLog.i(TAG, "getHabitLearnStatus: " + "doesn't has habit, event id:" + this.eventId);
                return 0;
            }
        }
    }

    /**
     * Same 2/1/0 contract as getHabitLearnStatus, but only rules whose prefix includes the tag for
     * the current time are considered.
     */
    private int getHabitStatusByCondition(Bundle bundle) {
        EventAssociationConfig config = EventAssociationUtils.parseJson(bundle.getString("EventAssociationConfig"),
                EventAssociationConfig.class);
        if (config == null) {
            OplusLog.w(TAG, "getHabitStatusByCondition: eventAssociationConfig is null or empty, event id:" + this.eventId);
            return 2;
        } else {
            List<String> targetList = config.getTargetList();
            if (targetList == null || targetList.size() == 0) {
                OplusLog.w(TAG, "getHabitStatusByCondition: target list is null or empty, event id:" + this.eventId);
                return 2;
            }
            List<EventAssociationConditionConfig> conditionConfigs = config.getConditionConfigs();
            if (conditionConfigs == null || conditionConfigs.size() == 0) {
                OplusLog.w(TAG, "getHabitStatusByCondition: " +
                        "  conditionConfigs: event id:" + this.eventId +
                        " conditionConfigs is null");
                return 2;
            }
            long nowTime = System.currentTimeMillis();
            String nowTimeTag = EventAssociationUtils.buildTimeTag(System.currentTimeMillis());
            for (RuleInfo curRuleItem : ruleSet) {
                // Rules whose prefix lacks the current time tag are skipped, so a habit learned
                // for another time slot reports 0 here.
                if (!curRuleItem.getPrefix().contains(nowTimeTag)) {
                    continue;
                }
                List<String> eventTypes = extractEventTypes(curRuleItem.getPrefix());
                // A rule counts only if its target status is one of the requested targets and its
                // prefix holds at least one typed item.
                if (!targetList.contains(curRuleItem.getTargetStatus()) || eventTypes.size() == 0) {
                    continue;
                }
                for (EventAssociationConditionConfig config1 : conditionConfigs) {
                    List<String> conditionTypes = config1.getConditionTypes();
                    // The prefix types must be the condition types plus exactly one more, and that
                    // extra type must be this predictor's eventName. Example: conditionTypes
                    // ["WifiEntity"], eventTypes ["AppEntity", "WifiEntity"]; removeAll leaves
                    // ["AppEntity"], a match when eventName is "AppEntity". removeAll drops every
                    // copy of a condition type.
                    if (conditionTypes != null
                            && eventTypes.size() == conditionTypes.size() + 1) {
                        List<String> eventTypesCopy = new ArrayList<>(eventTypes);
                        eventTypesCopy.removeAll(conditionTypes);
                        if (eventTypesCopy.size() == 1
                                && this.eventName.equals(eventTypesCopy.get(0))) {
                            // The look-back window is capped at 30 days, so a validDay of 45
                            // becomes 30; weight is the count countValidInDays gives for the
                            // rule's occurrence times within that span.
                            int validDays = Math.min(config1.getValidDay(), 30);
                            int weight = PredictorUtils.countValidInDays(curRuleItem.getOccurTimes(), nowTime, validDays);
                            // The first rule and config pair that reaches minWeight ends the
                            // search with 1; if none does, the method falls through to 0.
                            if (weight >= config1.getMinWeight()) {
                                OplusLog.i(TAG, "getHabitStatusByCondition: " +
                                        "query for event id:" + this.eventId + " weight:" + weight);
                                return 1;
                            }
                        }
                    }
                }
            }
            OplusLog.i(TAG, "getHabitStatusByCondition:  " +
                    "query by event id:" + this.eventId + " failed");
            return 0;
        }
    }

    /**
     * Only the current time tags serve as events here, so results depend on the time of the call
     * and on ruleSet, never on recent user events.
     */
    private List<EventAssociationEntity> getResultUnderTime() {
        long nowTime = System.currentTimeMillis();
        ArrayList<String> realEvents = new ArrayList<>();
        EventAssociationUtils.addTimeTags(realEvents, nowTime);
        List<List<String>> combinations = EventAssociationUtils.generateCombinations(realEvents);
        List<EventAssociationEntity> resultList = EventAssociationUtils.getActionsUnderEvents(combinations, eventName, ruleSet);
        OplusLog.i(TAG, "getResultUnderTime : result:" + resultList.size());
        return resultList;
    }

    /**
     * Same matching as getHabitStatusByCondition, without the current time-tag filter: any
     * qualifying rule whose weight within the capped window reaches minWeight makes this true.
     */
    private boolean hasHabit(List<String> targetList, List<EventAssociationConditionConfig> conditionConfigs) {
        long nowTime = System.currentTimeMillis();
        for (RuleInfo currentRuleItem : ruleSet) {
            List<String> eventTypes = extractEventTypes(currentRuleItem.getPrefix());
            if (!targetList.contains(currentRuleItem.getTargetStatus()) || eventTypes.size() == 0) {
                continue;
            }
            for (EventAssociationConditionConfig curConditionConfig : conditionConfigs) {
                List<String> conditionTypes = curConditionConfig.getConditionTypes();
                if (conditionTypes != null
                        && eventTypes.size() == conditionTypes.size() + 1) {
                    List<String> tmpList = new ArrayList<>(eventTypes);
                    tmpList.removeAll(conditionTypes);
                    if (tmpList.size() == 1
                            && eventName.equals(tmpList.get(0))) {
                        //max cache is 30 days.
                        int validDays = Math.min(curConditionConfig.getValidDay(), 30);
                        int weight = PredictorUtils.countValidInDays(currentRuleItem.getOccurTimes(),
                                nowTime, validDays);
                        if (weight >= curConditionConfig.getMinWeight()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean containsQualifiedEvents(List<List<String>> combinations) {
        // Null or empty combinations never qualify, whatever the enabled flag.
        if (combinations == null || combinations.size() == 0) {
            return false;
        }
        // without the performance check, any combination qualifies
        if (!this.enabled) {
            return true;
        }

        // Performance entries are keyed by a combination's List.toString form, e.g. "[a, b]". A
        // missing key falls back to a new PerformanceInfo, whose getIsValid then decides. One
        // valid combination is enough.
        Map<String, PerformanceInfo> performanceMap = loadPerformanceMap();
        for (List<String> curCombine : combinations) {
            PerformanceInfo curPerformance = performanceMap.getOrDefault(curCombine.toString(), new PerformanceInfo());
            if (curPerformance != null && curPerformance.getIsValid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The raw list text goes through DesensitiveLogUtils.obscureSensitiveInfo before it is logged.
     */
    private static String describeCurrentEvents(List currentEventList) {
        return "getCurEventList: current events are" + DesensitiveLogUtils.obscureSensitiveInfo(currentEventList.toString());
    }

    /**
     * A null event or any non-AppEntity event qualifies. An AppEntity qualifies only if the text
     * after the first colon of its status is a cached launcher package, e.g. "open:com.example"
     * checks "com.example"; a status with no colon fails.
     */
    private boolean isQualifiedEvent(BaseEntity currentEvent) {
        // default is qualified if event is null
        if (currentEvent == null) {
            return true;
        }
        boolean isQualifiedEvent = true;
        if ("AppEntity".equals(currentEvent.getEntityName())) {
            String eventStatus = currentEvent.getEventStatus();
            int index = eventStatus.indexOf(":");
            isQualifiedEvent = false;
            List<String> launchApps = PackageUtils.getLauncherAppsByCache(context);
            // only needs launcher apps
            if (index != -1 && launchApps.contains(eventStatus.substring(index + 1))) {
                OplusLog.i(TAG, "qualified : is launchAPP");
                isQualifiedEvent = true;
            }
        }
        return isQualifiedEvent;
    }

    @Override
    public List<CandidatesUnderCondition> predict(
            List<? extends BaseEntity> currentEventList,
            BaseEntity currentEvent) {
        // A null event list gives an empty result; a null currentEvent is still allowed and counts
        // as qualified.
        if (currentEventList == null) {
            OplusLog.i(TAG, eventId + " predict: current event is null");
            return new ArrayList<>();
        }

        OplusLog.i(TAG, eventId + " mRules size is " + ruleSet.size());
        // check if should predict
        boolean qualifiedEvent = isQualifiedEvent(currentEvent);
        if (qualifiedEvent) {
            OplusLog.i(TAG, eventId + " predict: is qualified event for prediction");
            return getCandidates(currentEventList);
        } else {
            OplusLog.i(TAG, eventId + " predict: no qualified event");
        }
        return new ArrayList<>();
    }

    /**
     * requestId and the incoming bundle are not used; the answer depends only on the current time
     * and ruleSet.
     */
    @Override
    public Bundle getResultEvents(int requestId, Bundle bundle) {
        Bundle commonOutputBundle = new Bundle();
        String jsonString = serializeEntities(getResultUnderTime());
        commonOutputBundle.putString("common_result", jsonString);
        return commonOutputBundle;
    }

    /**
     * Stores the 0/1/2 status from getHabitLearnStatus under "learnStatus".
     */
    @Override
    public Bundle queryLearnStatus(int requestId, Bundle bundle) {
        Bundle outputBundle = new Bundle();
        int habitStatus = getHabitLearnStatus(bundle);
        outputBundle.putInt("learnStatus", habitStatus);
        return outputBundle;
    }


    /**
     * Same key as queryLearnStatus, but the status is limited to rules tied to the current time
     * tag.
     */
    @Override
    public Bundle queryLearnStatusByCondition(int requestId, Bundle bundle) {
        Bundle outputBundle = new Bundle();
        outputBundle.putInt("learnStatus", getHabitStatusByCondition(bundle));
        return outputBundle;
    }

    /**
     * collect the statuses of recent events, together with the time tags.
     *
     * @param currentEventList current event list
     * @param currentTimestamp current timestamp
     * @return sorted event statuses inside the time window plus time tags
     */
    public List<String> collectRecentEventNames(List<? extends BaseEntity> currentEventList,
                                                long currentTimestamp) {
        // A null list yields an empty list with no time tags added.
        if (currentEventList == null) {
            return new ArrayList<>();
        }

        // get previous and current in recent window period
        List<String> dummyEventNames = new ArrayList<>();
        for (BaseEntity event : currentEventList) {
            if (event == null) {
                continue;
            }
            // The window is strict: with a timeWindow of 60000, an event 59999 ms old is kept and
            // one 60000 ms old is not. A timestamp later than currentTimestamp gives a negative
            // difference and is kept. Statuses equal to "UNKNOWN" are dropped.
            if (currentTimestamp - event.getTimestamp() < timeWindow &&
                    // filter unknown status
                    !event.getEventStatus().equals("UNKNOWN")) {
                dummyEventNames.add(event.getEventStatus());
            }
        }

        // Time tags are appended after the window filter, so they are present even when no recent
        // event is. Sorting fixes the order, so the same set of statuses always yields the same
        // combinations and performance keys.
        EventAssociationUtils.addTimeTags(dummyEventNames, currentTimestamp);
        Collections.sort(dummyEventNames);
        OplusLog.i(TAG, () -> describeCurrentEvents(currentEventList));
        return dummyEventNames;
    }

    /**
     * load this event performance.
     *
     * @return Map of event performance
     */
    public Map<String, PerformanceInfo> loadPerformanceMap() {
        // An empty map is returned only when both learnerName and modelId are null.
        if (learnerName == null && modelId == null) {
            return new HashMap<>();
        }

        // Anything read back that is not a HashMap, including nothing, is treated as missing and
        // replaced by an empty map.
        Object obj = new ObjectSerial(context, learnerName, modelId).serialReadObject();
        HashMap<String, PerformanceInfo> map = null;
        if (obj instanceof HashMap) {
            map = (HashMap<String, PerformanceInfo>) obj;
        }
        Map<String, PerformanceInfo> performanceMap = map;
        if (performanceMap == null) {
            OplusLog.d(TAG, "eventId : " + eventId + " performance's size is null");
            performanceMap = new HashMap<>();
        } else {
            // The stored map is passed through EventAssociationUtils.filterValidPerformance before
            // use, so containsQualifiedEvents sees only the entries it keeps.
            performanceMap = EventAssociationUtils.filterValidPerformance(performanceMap);
            OplusLog.d(TAG, "eventId : " + eventId +
                    " filtered performance's size is " + performanceMap.size());

            if (OplusLog.IS_DEBUG_BUILD) {
                for (Map.Entry<String, PerformanceInfo> entry : performanceMap.entrySet()) {
                    OplusLog.d(TAG, "event\uff1a" + entry.getKey() +
                            " detail:" + entry.getValue());
                }
            }
        }
        return performanceMap;
    }
}
