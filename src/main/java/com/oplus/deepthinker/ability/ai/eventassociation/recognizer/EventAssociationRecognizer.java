/*
 * Registers subscribers for event-association results and sends predicted candidates to them.
 * addSubscriber reads the extra Bundle of each subscribed event. It records fingerprints per
 * business id in mEventFingerprintMap and per-fingerprint configs in mEventAssociationConfig, then
 * passes the subscriber to a Subscribers implementation and turns the predictor manager on.
 * notifySubscriber takes predicted candidates for one business id and builds one result Bundle
 * that it forwards to the Subscribers implementation. It then sends a top-five list to
 * fingerprints registered by business id, and a filtered, JSON-serialized result to fingerprints
 * with a config. removeSubscriber clears a fingerprint from every map and turns the predictor off
 * once mSubscriberMap is empty.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.recognizer;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.ArraySet;
import android.util.SparseArray;

import androidx.annotation.Keep;

import entity.BaseEntity;

import com.google.gson.Gson;
import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants;
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition;
import com.oplus.deepthinker.ability.ai.eventassociation.predictor.EventAssociationPredictorManager;
import com.oplus.deepthinker.ability.ai.eventassociation.recognizer.subject.SubscribersImpl;
import com.oplus.deepthinker.ability.ai.eventassociation.recognizer.subject.Subscribers;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.PredictorUtils;
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent;
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext;
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConditionConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfigCenter;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationResult;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationResultDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class EventAssociationRecognizer implements IEventRecognizer {
    /**
     * Holds the single event that getAvailableEvent returns; its id 10007 is also the first
     * argument of every DeviceEventResult built in this class.
     */
    private static final ArraySet<Event> SCENE_SET = new ArraySet();

    private static final String TAG = "EventAssociationRecognizer";

    private static final String TASK_EVENT_ASSOCIATION_RECOGNIZER = "InitEventAssociation";

    private static final String ALGORITHM_TAG = "algorithmTag";

    private static final String VERSION = "version";

    /**
     * Written under the VERSION key into every result bundle built by notifySubscriber.
     */
    private static final String VERSION_ID = "1.0.0";

    /**
     * Receives every registered subscriber and every notification, alongside the delivery done
     * directly through mEventFountainContext.
     */
    private Subscribers mSubscriberManager;
    private IEventFountainContext mEventFountainContext;
    /**
     * Maps fingerprint to its EventConfig; whether it is empty decides whether the predictor
     * manager is turned on or off.
     */
    private Map<String, EventConfig> mSubscriberMap;
    /**
     * Maps business event id to the fingerprints that listed it under "businessId"; these get the
     * plain top-five result.
     */
    private SparseArray<Set<String>> mEventFingerprintMap;
    /**
     * Maps business event id to a map of fingerprint to that subscriber's config; these get the
     * config-filtered result.
     */
    private SparseArray<Map<String, EventAssociationConfig>> mEventAssociationConfig;
    private Context mContext;

    static {
        SCENE_SET.add(new Event(10007, null));
    }

    public EventAssociationRecognizer(Context context, IEventFountainContext eventFountainContext) {
        OplusLog.i(TAG, "init.");
        // With a null argument the constructor returns before any field is assigned, so all maps
        // and the subscriber manager stay null.
        if (context == null || eventFountainContext == null) {
            return;
        }
        mContext = context;
        mEventFountainContext = eventFountainContext;
        mSubscriberMap = new HashMap<>();
        mEventFingerprintMap = new SparseArray<>();
        mEventAssociationConfig = new SparseArray<>();
        mSubscriberManager = new SubscribersImpl(mEventFountainContext);
        // Hands this recognizer to the predictor manager on a single worker thread, so the link
        // may be made only after the constructor has returned.
        ExecutorsHelper.getInstance().executeOnSingleWorker(
                new NamedRunnable(TASK_EVENT_ASSOCIATION_RECOGNIZER) {
                    @Override
                    public void execute() {
                        EventAssociationPredictorManager.Companion.getInstance(context)
                                .setRecognizer(EventAssociationRecognizer.this);
                    }
                });
    }

    /**
     * Registers the fingerprint under each listed business id. It returns 0 for a null list and 1
     * when all ids are accepted, including an empty list. It returns 64 at the first id not in
     * ASSOCIATION_MINING_EVENTS, and ids before that one stay registered.
     */
    private int addBusinessIdsForSubscriber(List<Integer> businessIds, String fingerprint) {
        if (businessIds == null) {
            OplusLog.w(TAG, "addBusinessIds : parameter is empty ");
            return 0;
        }
        for (int eventId : businessIds) {
            if (DataLinkEvent.ASSOCIATION_MINING_EVENTS.contains(eventId)) {
                // A set is created the first time an event id is seen and is put back into the
                // SparseArray each time, so later fingerprints add to the same set.
                Set subFingerPrintSet = mEventFingerprintMap.get(eventId);
                if (subFingerPrintSet == null) {
                    subFingerPrintSet = new ArraySet();
                }
                subFingerPrintSet.add(fingerprint);
                mEventFingerprintMap.put(eventId, subFingerPrintSet);
            } else {
                return 64;
            }
        }
        return 1;
    }

    /**
     * Parses the JSON config string and stores each config under its business id for this
     * fingerprint. It returns 0 for null or empty input, 1 when parsing yields nothing usable or
     * every config is accepted, and 64 at the first config whose id is not in
     * ASSOCIATION_MINING_EVENTS.
     */
    private int addConfigsForSubscriber(String eventAssociationConfigs, String fingerprint) {
        if (eventAssociationConfigs == null || eventAssociationConfigs.length() == 0) {
            OplusLog.w(TAG, "addConfigInfo : EVENT_ASSOCIATION_CONFIG, parameter is empty");
            return 0;
        }
        OplusLog.i(TAG, "eventAssociationConfigs " + eventAssociationConfigs);
        EventAssociationConfigCenter eventAssociationConfigCenter =
                EventAssociationUtils.parseJson(
                        eventAssociationConfigs, EventAssociationConfigCenter.class);
        // A string that does not parse into a config center with configs is treated as 1, not as
        // an error.
        if (eventAssociationConfigCenter == null
                || eventAssociationConfigCenter.getConfigs() == null) {
            return 1;
        }
        for (EventAssociationConfig eventAssociationConfig :
                eventAssociationConfigCenter.getConfigs()) {
            // Null entries in the config list are skipped without changing the returned status.
            if (eventAssociationConfig == null) {
                continue;
            }
            int eventId = eventAssociationConfig.getBusinessId();
            if (DataLinkEvent.ASSOCIATION_MINING_EVENTS.contains(eventId)) {
                Map<String, EventAssociationConfig> subConfigMap =
                        mEventAssociationConfig.get(eventId);
                if (subConfigMap == null) {
                    subConfigMap = new ArrayMap<>();
                }
                // A fingerprint keeps one config per event id, so a second config for the same id
                // replaces the first.
                subConfigMap.put(fingerprint, eventAssociationConfig);
                mEventAssociationConfig.put(eventId, subConfigMap);
            } else {
                return 64;
            }
        }
        return 1;
    }

    @Override
    public int addSubscriber(String fingerprint, EventConfig eventConfig) {
        if (eventConfig == null || eventConfig.getAllEvents().isEmpty()) {
            return 16;
        }
        OplusLog.i(TAG, "addSubscriber #fingerprint " + fingerprint);
        int initialStatus;
        // The fingerprint is stored before the events are checked, so an early return of 16 or 64
        // leaves it in mSubscriberMap.
        mSubscriberMap.put(fingerprint, eventConfig);
        Iterator iterator = eventConfig.getEventSet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Event event = (Event) iterator.next();
            Bundle extraInfo = event.getExtra();
            if (extraInfo == null) {
                OplusLog.w(TAG, "addSubscriber : extraInfo is null");
                return 16;
            }

            // Both helpers run for each event, so one event can register business ids, configs or
            // both under the same fingerprint.
            int registerStatus1 = addBusinessIdsForSubscriber(
                    extraInfo.getIntegerArrayList("businessId"),
                    fingerprint);
            int registerStatus2 = addConfigsForSubscriber(
                    extraInfo.getString("EventAssociationConfig"),
                    fingerprint);
            // Only a double rejection fails. If business ids return 64 but the config string is
            // empty (0), registration continues with the next event.
            if (registerStatus1 == registerStatus2 && registerStatus2 == 64) {
                OplusLog.w(TAG, "addSubscriber : parameter format error");
                return 64;
            }
        }

        // Any status other than 1 from the Subscribers implementation is returned as is, and the
        // predictor is not turned on.
        int appRecommendRegisterFlag = this.mSubscriberManager
                .addSubscriber(fingerprint, eventConfig);
        OplusLog.w(TAG, "addSubscriber: appRecommendRegisterFlag:" + appRecommendRegisterFlag);
        initialStatus = appRecommendRegisterFlag;
        if (initialStatus != 1) {
            return initialStatus;
        }

        // Dumps all three maps and the Subscribers state, only on debug builds.
        if (OplusLog.IS_DEBUG_BUILD) {
            for (String key : mSubscriberMap.keySet()) {
                OplusLog.d(TAG, key + " " + mSubscriberMap.get(key));
            }
            for (int index = 0; index < mEventFingerprintMap.size(); index++) {
                int eventId = mEventFingerprintMap.keyAt(index);
                OplusLog.d(
                        TAG,
                        "addSubscriber : eventId:"
                                + eventId
                                + " fingerPrint : "
                                + mEventFingerprintMap.get(eventId));
            }
            for (int index = 0; index < mEventAssociationConfig.size(); index++) {
                int eventId = mEventAssociationConfig.keyAt(index);
                OplusLog.d(
                        TAG,
                        "addSubscriber : eventId:"
                                + eventId
                                + " configMap : "
                                + mEventAssociationConfig.get(eventId));
            }
            OplusLog.d(TAG, "addSubscriber: eventId: " + mSubscriberManager.dump());
        }
        // The fingerprint was put into mSubscriberMap above, so the map is not empty when this is
        // reached.
        if (!mSubscriberMap.isEmpty()) {
            EventAssociationPredictorManager.Companion.getInstance(mContext).turnOn();
        }
        OplusLog.i(TAG, "addSubscriber : status = " + initialStatus);
        return initialStatus;
    }

    @Override
    public Set<Event> getAvailableEvent() {
        return SCENE_SET;
    }

    /** Notifies subscribers after predict result is ready. */
    public void notifySubscriber(
            int businessId,
            List<CandidatesUnderCondition> probCandidates,
            int resultTag,
            List<BaseEntity> realEvents) {
        OplusLog.i(TAG, "notifySubscriber for event id: " + businessId);
        // Both maps are null together only when the constructor returned early on a null argument.
        if (mSubscriberMap == null && mEventAssociationConfig == null) {
            OplusLog.i(
                    TAG,
                    "notifySubscriber:both mSubscriberMap and"
                            + " mEventAssociationConfig are empty");
            return;
        }
        // Converts the real events into their ids, followed by two fixed ids, for the
        // "relatedEventsId" entry.
        List<Integer> relatedEventIds = getEventIds(realEvents);
        Bundle resultBundle = new Bundle();
        resultBundle.putString(ALGORITHM_TAG, "eventAssociation");
        resultBundle.putString(VERSION, VERSION_ID);
        resultBundle.putIntegerArrayList("relatedEventsId", new ArrayList(relatedEventIds));
        resultBundle.putInt("businessId", businessId);
        resultBundle.putInt("resultTag", resultTag);
        // The Subscribers implementation is notified before the empty check, so it also receives
        // null or empty candidate lists.
        mSubscriberManager.notifySubscribers(
                businessId, probCandidates, resultBundle, realEvents);
        if (probCandidates == null || probCandidates.size() == 0) {
            OplusLog.w(
                    TAG,
                    "notifySubscriber: cancel, result is null for event id: "
                            + businessId);
            return;
        }

        // Step1: Notify subscribers without config.
        notifySubscriberWithoutConfig(businessId, probCandidates, resultBundle);
        // Step2: Notify subscribers under config.
        notifySubscriberUnderConfig(businessId, probCandidates, resultBundle);
    }

    /** Does nothing. */
    public void init() {}

    /** Does nothing. */
    @Override
    public void release() {}

    @Override
    public void removeSubscriber(String fingerprint) {
        if (mSubscriberMap.remove(fingerprint) != null) {
            OplusLog.i(TAG, "removeSubscriber #fingerprint " + fingerprint);
            // Event ids whose set becomes empty stay as keys; notifySubscriberWithoutConfig then
            // sees a zero-size set and sends nothing.
            int count = mEventFingerprintMap.size();
            for (int index = 0; index < count; ++index) {
                mEventFingerprintMap.valueAt(index).remove(fingerprint);
            }
            count = mEventAssociationConfig.size();
            for (int index = 0; index < count; ++index) {
                Map<String, EventAssociationConfig> configMap =
                        mEventAssociationConfig.valueAt(index);
                if (configMap != null) {
                    // Removing through keySet drops the fingerprint's config entry for this event
                    // id.
                    configMap.keySet().remove(fingerprint);
                }
            }
            mSubscriberManager.removeObservers(fingerprint);
        } else {
            OplusLog.i(TAG, "removeSubscriber #fingerprint " + fingerprint + " not register yet.");
        }
        // Runs whether or not the fingerprint was registered, so the predictor is turned off
        // whenever no subscriber remains.
        if (mSubscriberMap.isEmpty()) {
            EventAssociationPredictorManager.Companion.getInstance(mContext).turnOff();
        }
    }

    /**
     * Notifies subscribers which do not have specified configs for the specified event. The
     * information will contain the top-five candidates.
     *
     * @param eventId the specified event
     */
    private void notifySubscriberWithoutConfig(
            int eventId, List<CandidatesUnderCondition> probCandidates, Bundle resultBundle) {
        if (mEventFingerprintMap == null) {
            OplusLog.i(TAG, "notifySubscriberWithoutConfig: mEventFingerprintMap is not initialized");
            return;
        }
        // Only fingerprints registered under this exact business id receive the plain result.
        Set<String> fingerprintsOfTheEvent = mEventFingerprintMap.get(eventId);
        if (fingerprintsOfTheEvent == null || fingerprintsOfTheEvent.size() == 0) {
            OplusLog.i(TAG, "notifySubscriberWithoutConfig: no subscriber");
            return;
        }
        // At most five candidate names are kept from the whole probability list and stored under
        // "eventAssociation".
        List<String> topCandidates =
                EventAssociationUtils.getTopFiveCandidates(probCandidates);
        resultBundle.putStringArrayList(
                "eventAssociation",
                new ArrayList<>(topCandidates));
        // One DeviceEventResult is built once and sent unchanged to every fingerprint of the
        // event.
        DeviceEventResult eventResult =
                new DeviceEventResult(
                        10007, 0, -1, "eventAssociation",
                        resultBundle);
        OplusLog.i(
                TAG,
                "notifySubscriberWithoutConfig:eventAssociation:"
                        + topCandidates
                        + " relatedEventsId:"
                        + resultBundle.get("relatedEventsId"));
        for (String fingerprint : fingerprintsOfTheEvent) {
            mEventFountainContext.notifySubscriber(fingerprint, eventResult);
        }
    }

    /**
     * Notifies subscribers which have specified configs for the specified event. The information
     * will contain the candidates in dynamic length, which satisfies all specified conditions for
     * each subscribers.
     *
     * @param eventId the specified event
     */
    private void notifySubscriberUnderConfig(
            int eventId, List<CandidatesUnderCondition> probCandidates, Bundle resultBundle) {
        if (mEventAssociationConfig == null) {
            OplusLog.i(
                    TAG,
                    "notifySubscribersUnderConfig: mEventAssociationConfig is not initialized");
            return;
        }
        // Each entry pairs a fingerprint with its own config, so each subscriber can receive a
        // differently filtered result.
        Map<String, EventAssociationConfig> configMap = mEventAssociationConfig.get(eventId);
        if (configMap == null || configMap.size() == 0) {
            OplusLog.i(TAG, "notifySubscribersUnderConfig: no subscriber");
            return;
        }
        for (Map.Entry<String, EventAssociationConfig> entry : configMap.entrySet()) {
            EventAssociationConfig config = entry.getValue();
            if (config == null) {
                continue;
            }
            String subscriberFingerPrint = entry.getKey();
            // A null result means no candidate met the config, and that subscriber is skipped
            // rather than sent an empty result.
            EventAssociationResult resultUnderConfig =
                    getResultUnderConfig(config, probCandidates);
            if (resultUnderConfig != null) {
                // The result is serialized with Gson and stored under "resultUnderConfig". Each
                // subscriber's JSON overwrites the previous one in the shared bundle before its
                // DeviceEventResult is built.
                String ret = new Gson().toJson(resultUnderConfig);
                resultBundle.putString(
                        "resultUnderConfig", ret);
                DeviceEventResult eventResult =
                        new DeviceEventResult(
                                10007, 0, -1, "eventAssociation",
                                resultBundle);
                OplusLog.i(
                        TAG,
                        "notifySubscriberUnderConfig:resultUnderConfig : "
                                + resultUnderConfig
                                + " relatedEventsId: "
                                + resultBundle.get("relatedEventsId"));
                mEventFountainContext.notifySubscriber(subscriberFingerPrint, eventResult);
            } else {
                OplusLog.i(
                        TAG, "notifySubscriberUnderConfig: not qualified for notification");
            }
        }
    }

    /**
     * Gets the result under the specified config. The result will contain the candidates and their
     * valid-in-days which satisfy all the conditions specified in the config.
     *
     * @param config the specified config
     * @param probCandidates probability candidates for the specified event
     * @return result under the config
     */
    private EventAssociationResult getResultUnderConfig(
            EventAssociationConfig config, List<CandidatesUnderCondition> probCandidates) {
        if (config == null) {
            return null;
        }
        // Stays null unless some candidate yields at least one detail. Details from later
        // candidates are appended to the same result.
        EventAssociationResult result = null;
        List<String> targetList = config.getTargetList();
        if (targetList == null || targetList.size() == 0) {
            OplusLog.w(TAG, "getResultUnderConfig: targetList is null or empty");
            return null;
        }
        // Taken once, so every condition of every candidate counts valid days against the same
        // current time.
        long timestamp = System.currentTimeMillis();
        List<EventAssociationConditionConfig> conditionConfigs = config.getConditionConfigs();
        for (CandidatesUnderCondition candidate : probCandidates) {
            if (candidate == null) {
                continue;
            }
            // A candidate goes on to condition matching only if it has candidates in targetList
            // and the config has at least one condition. The shared candidate is not filtered in
            // place, as the next subscriber's config reads it too.
            if (!Collections.disjoint(candidate.getCandidatesSet(), targetList)
                    && conditionConfigs != null
                    && conditionConfigs.size() > 0) {
                List<EventAssociationResultDetail> resultsUnderConditions =
                        getResultUnderConditions(candidate, targetList, conditionConfigs, timestamp);
                if (resultsUnderConditions != null && resultsUnderConditions.size() != 0) {
                    if (result == null) {
                        result = new EventAssociationResult(resultsUnderConditions);
                    } else {
                        result.appendResultList(resultsUnderConditions);
                    }
                }
            }
        }
        // Returns null when no candidate shares a name with targetList or no condition matched.
        return result;
    }

    /**
     * Gets the result under the specified conditions. The specified condition is a specified set of
     * event occurrences. The result will contain the candidates and their valid-in-days which
     * satisfy all the specified conditions.
     *
     * @param candidate probability candidates under the specified conditions
     * @param targetList the candidates the config keeps
     * @param conditionConfig condition specified in the config
     * @param timestamp the current time
     * @return result under the specified conditions
     */
    private List<EventAssociationResultDetail> getResultUnderConditions(
            CandidatesUnderCondition candidate,
            List<String> targetList,
            List<EventAssociationConditionConfig> conditionConfig,
            long timestamp) {
        // Each map entry links a candidate name to its recorded occurrence times, which
        // getValidTimeRange turns into valid-in-days counts.
        Map<String, List<Integer>> probCandidatesWithOccurTime =
                candidate.getCandidatesWithOccurTime();
        if (probCandidatesWithOccurTime == null || probCandidatesWithOccurTime.size() == 0) {
            return null;
        }
        // Keeps only candidate names that appear in targetList. A map holding A, B and C with
        // targetList [B, D] is left with just B.
        probCandidatesWithOccurTime.keySet().retainAll(targetList);
        List<String> realConditionsType = candidate.getAllEventsType();
        List<EventAssociationResultDetail> resultsDetail = new ArrayList<>();
        // Each matching condition config adds its own details, so one candidate name can appear
        // once per matching condition with a different validDay.
        for (EventAssociationConditionConfig config : conditionConfig) {
            if (config == null) {
                continue;
            }
            int compareFlag =
                    EventAssociationUtils.compareCandidateSets(
                            realConditionsType, config.getConditionTypes());
            // A condition config is used only when compareCandidateSets returns 1 for the
            // candidate's real event types against the config's condition types.
            if (compareFlag != 1) {
                continue;
            }

            // Caps the window at 30 days. A config validDay of 45 becomes 30 and 7 stays 7; the
            // capped value is also the one recorded in the detail.
            int validDay = Math.min(
                    config.getValidDay(), 30);
            Map<String, Integer> candidateAlgoId =
                    getValidTimeRange(probCandidatesWithOccurTime, timestamp, validDay);
            float minWeight = config.getMinWeight();
            // minWeight is compared with the valid-in-days count. With minWeight 4.0, a candidate
            // counted on 3 days is dropped and one counted on 5 days is kept.
            candidateAlgoId.values().removeIf(k -> k < minWeight);
            for (Map.Entry<String, Integer> entry : candidateAlgoId.entrySet()) {
                resultsDetail.add(
                        new EventAssociationResultDetail(
                                candidate.getCondition(), validDay, entry.getKey(),
                                entry.getValue()));
            }
        }
        OplusLog.d(TAG, "addResultUnderConditions: results finished");
        // Returns an empty, non-null list when no condition matches; the caller treats that the
        // same as null.
        return resultsDetail;
    }

    /**
     * Gets the valid-in-days to be shown in the result.
     *
     * @param candidates candidates with occurrence time
     * @param currentTime the current time
     * @param validDay valid length of occurrence time
     * @return a map containing candidates and their valid-in-days
     */
    private Map<String, Integer> getValidTimeRange(
            Map<String, List<Integer>> candidates, long currentTime, int validDay) {
        // A null map gives an empty map, so the caller's removeIf and loop run over nothing.
        if (candidates == null) {
            OplusLog.i(TAG, "getValidTimeRange: candidate is null");
            return new HashMap<>();
        }
        Map<String, Integer> results = new HashMap<>();
        for (Map.Entry<String, List<Integer>> candidate : candidates.entrySet()) {
            // PredictorUtils.countValidInDays turns the candidate's occurrence times into a count
            // limited by validDay and measured from currentTime.
            int validInDays =
                    PredictorUtils.countValidInDays(candidate.getValue(), currentTime, validDay);
            results.put(candidate.getKey(), validInDays);
        }
        OplusLog.i(TAG, "getValidTimeRange: candidates size is " + results.size());
        return results;
    }

    /**
     * Converts each entity name through EventAssociationConstants.entityNameToId in list order.
     * Two entities, the first mapped to 5 and the second unknown, give [5, -1, 27, 28].
     */
    private List<Integer> getEventIds(List<BaseEntity> eventList) {
        List<Integer> eventIds = new ArrayList<>();
        for (BaseEntity event : eventList) {
            // -1 marks an entity name with no mapped id, so the list keeps one entry per real
            // event.
            int eventId = -1;
            if (EventAssociationConstants.entityNameToId.containsKey(event.getEntityName())) {
                eventId = EventAssociationConstants.entityNameToId.get(event.getEntityName());
            }
            eventIds.add(eventId);
        }
        // Two fixed event ids are always appended after the real events.
        eventIds.add(27);
        eventIds.add(28);
        return eventIds;
    }
}
