/*
 * Tracks launcher app usage from incoming events and turns the current context into long-charging
 * probabilities using the learned rule set. predict feeds single events to handleEvent, which
 * keeps one open app session in pendingSession and moves it into recentAppManager when a closing
 * event arrives. getResultEvents reads a threshold and learn period, then getChargingPerformance
 * records the batch's app events and buildPerformance scores event combinations and probes future
 * half-hour offsets for an exit duration. recentAppManager and pendingSession are the state shared
 * between the streaming path and the query path.
 */
package app.scene;

import android.content.Context;
import android.os.Bundle;

import entity.AppEntity;
import entity.AppUsageEntity;
import entity.BaseEntity;

import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo;
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition;
import com.oplus.elvivia.ability.ai.eventassociation.predictor.EventPredictor;
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.PredictorUtils;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.RecentAppManager;
import com.oplus.deepthinker.internal.api.oplus.DesensitiveLogUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.PerformanceOfLongCharging;

import config.holder.EventMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class LongChargingPredictor extends EventPredictor {
    // half an hour in milliseconds
    private final RecentAppManager recentAppManager = new RecentAppManager(1800000L);

    /**
     * Launcher-app session opened by the latest AppEntity event and not yet closed, or null when
     * no session is open.
     */
    private AppUsageEntity pendingSession;

    public LongChargingPredictor(Context context, BaseAssociationRuleLearner learner) {
        super(context, learner);
    }

    /**
     * App events are filtered out before the time-window lookup because apps enter the list from
     * recentAppManager's top recent apps instead; null entries from the manager are skipped.
     */
    private List<String> collectCurrentEvents(List<BaseEntity> events, long curTime) {
        List<String> currentEvents = PredictorUtils.getCurEventList(events
                .stream().filter(LongChargingPredictor::isNotAppEvent).collect(Collectors.toList()), curTime, timeWindow);
        List<Map.Entry<String, Long>> topApps = recentAppManager.getTopRecentApps(curTime);
        for (Map.Entry<String, Long> entry : topApps) {
            if (entry != null) {
                currentEvents.add(entry.getKey());
            }
        }
        // Sorting makes the list order independent of event arrival order before it is combined.
        Collections.sort(currentEvents);
        return currentEvents;
    }

    /**
     * A threshold of -1 means no exit threshold was supplied, which is the default in
     * getResultEvents, so no probing is done. Otherwise offsets from 0 up to 23.5 hours are tried
     * in order, and the first offset whose time-tag probability falls below the threshold is
     * returned. For example, with probabilities 0.8, 0.6 and 0.3 at steps 0, 1 and 2 and a
     * threshold of 0.5, the result is 2 * 1800000 = 3600000 ms. Step 0 is the current time, so the
     * result is 0 if the probability is already low. -1 is returned if all 48 steps stay at or
     * above the threshold.
     */
    private long findExitDuration(long curTime, float exitThreshold, int learnPeriod, long learnWindow) {
        if (exitThreshold == -1) {
            return -1;
        }
        // probe the next 24 hours in half-hour steps
        for (int i = 0; i < 48; i++) {
            // The long literal keeps the product in long arithmetic; the largest offset is 47 *
            // 1800000 = 84600000 ms.
            long predictDuration = i * 1800000L;
            long composedTime = curTime + predictDuration;
            List<String> composedEvent = new ArrayList<>();
            composedEvent.add(EventAssociationUtils.buildTimeTag(composedTime));
            float probability = PredictorUtils.computeProbability(ruleSet, composedEvent, learnPeriod, curTime, learnWindow);
            OplusLog.i("LongChargingPredictor", EventAssociationUtils.buildTimeTag(composedTime) + ":" + probability + " index:" + i);
            if (probability < exitThreshold) {
                return predictDuration;
            }
        }
        return -1;
    }

    /**
     * A learn period of 0 or less falls back to 30 days with a 43200-minute window (30 * 1440). A
     * supplied period of 7 gives 10080 minutes. Each combination of current events is scored into
     * a single result object, and the exit duration is set last.
     */
    private PerformanceOfLongCharging buildPerformance(List<BaseEntity> events, long curTime, int learnPeriod, float exitThreshold) {
        long learnWindow;
        if (learnPeriod > 0) {
            OplusLog.i("LongChargingPredictor", "getEventAssociationResult: exit threshold :" + exitThreshold + " learnPeriod:" + learnPeriod);
            // learn period in days, window in minutes
            learnWindow = learnPeriod * 1440L;
        } else {
            OplusLog.w("LongChargingPredictor", "getEventAssociationResult: exit threshold is " + exitThreshold + " failed to get learnPeriod, user default value: 30 days");
            learnPeriod = 30;
            learnWindow = 43200L;
        }
        List<String> currentEvents = collectCurrentEvents(events, curTime);
        OplusLog.i("LongChargingPredictor", "getPerformance: renewedCurEventsList " + currentEvents);
        List<List<String>> eventSets = EventAssociationUtils.generateCombinations(currentEvents);
        PerformanceOfLongCharging performanceOfLongCharging = new PerformanceOfLongCharging();
        for (List<String> eventList : eventSets) {
            // Only sets of one to three events are scored, which are the only sizes
            // updateProbabilities handles.
            if (eventList.size() <= 3) {
                updateProbabilities(performanceOfLongCharging, eventList, learnPeriod, curTime, learnWindow);
            }
        }
        PerformanceOfLongCharging result = performanceOfLongCharging;
        result.setDuration(findExitDuration(curTime, exitThreshold, learnPeriod, learnWindow));
        OplusLog.i("LongChargingPredictor", () -> describeResult(result));
        return result;
    }

    private static boolean isNotAppEvent(BaseEntity event) {
        return !event.getEntityName().equals("AppEntity");
    }

    private static String describeCharging(PerformanceOfLongCharging result) {
        return DesensitiveLogUtils.obscureSensitiveInfo(result.toString());
    }

    private static String describeResult(PerformanceOfLongCharging result) {
        return "getPerformance: result is " + DesensitiveLogUtils.obscureSensitiveInfo(result.toString());
    }

    /**
     * Does nothing when no session is open. Clearing the field means a second closing event cannot
     * add the same session twice.
     */
    private void endCurrentSession(long uploadTime) {
        if (pendingSession != null) {
            pendingSession.setEndTime(uploadTime);
            recentAppManager.addAppUsage(pendingSession);
            pendingSession = null;
        }
    }

    /**
     * The event status is expected in the form "prefix:value", and only the part after the first
     * colon is used. A null status becomes "UNKNOWN", which has no colon, so it is ignored along
     * with any other status without one.
     */
    private void handleEvent(BaseEntity event) {
        if (event == null) {
            return;
        }
        List<String> launcherApps = PackageUtils.getLauncherAppsByCache(context);
        long time = event.getTimestamp();
        String eventName = event.getEventStatus() != null ? event.getEventStatus() : "UNKNOWN";
        int splitPos = eventName.indexOf(":");
        if (splitPos != -1) {
            String splitMessage = eventName.substring(splitPos + 1);
            switch (event.getEntityName()) {
                case "ScreenEntity": {
                    if (splitMessage.equals(String.valueOf(0))) {
                        endCurrentSession(time);
                    }
                    break;
                }
                // Any app event closes the previous session first, so switching to a package
                // outside the launcher list ends tracking without opening a new session.
                case "AppEntity": {
                    endCurrentSession(time);
                    if (launcherApps.contains(splitMessage)) {
                        pendingSession = new AppUsageEntity(splitMessage, time, time);
                    }
                    break;
                }
                case "BootEntity": {
                    if (splitMessage.equals(String.valueOf(0))) {
                        endCurrentSession(time);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Every launcher-app event in the batch becomes a usage from its own timestamp up to
     * uploadTime, which is the query time. Entities named "AppEntity" are cast to AppEntity on the
     * strength of that name alone.
     */
    private void recordAppEvents(List<BaseEntity> events, long uploadTime) {
        List<String> launcherApps = PackageUtils.getLauncherAppsByCache(context);
        for (BaseEntity event : events) {
            if (event.getEntityName().equals("AppEntity")) {
                AppEntity appEntity = (AppEntity) event;
                if (!launcherApps.contains(appEntity.getPkgName())) {
                    continue;
                }
                long startTime = event.getTimestamp();
                AppUsageEntity appUsageEntity = new AppUsageEntity(appEntity.getPkgName(), startTime, uploadTime);
                recentAppManager.addAppUsage(appUsageEntity);
            }
        }
    }

    /**
     * Dispatches on set size. A single TIME tag sets the time probability, capped at 1. A pair
     * containing TIME sets the location probability when it also contains LocationEntity, and the
     * last such pair wins. A pair containing TIME but not WEEKDAY raises the app probability to
     * the highest value seen so far, capped at 1. For example, pairs scoring 0.4 and 0.7 leave
     * 0.7, unless the new result already held more. A triple counts only when it has TIME and
     * LocationEntity and no WEEKDAY, and it raises the total probability the same way.
     */
    private void updateProbabilities(PerformanceOfLongCharging result, List<String> eventList, int learnPeriod, long curTime, long learnWindow) {
        if (eventList.size() == 1) {
            if (EventAssociationUtils.joinEvents(eventList).contains("TIME")) {
                result.setProbabilityOfTime(Math.min(PredictorUtils.computeProbability(ruleSet, eventList, learnPeriod, curTime, learnWindow), 1.0f));
            }
        } else if (eventList.size() == 2) {
            String eventTags = EventAssociationUtils.joinEvents(eventList);
            if (eventTags.contains("TIME")) {
                float probability = PredictorUtils.computeProbability(ruleSet, eventList, learnPeriod, curTime, learnWindow);
                if (eventTags.contains("LocationEntity")) {
                    result.setProbabilityOfLocation(probability);
                } else if (!eventTags.contains("WEEKDAY")) {
                    result.setPropOfApps(Math.min(Math.max(probability, result.getProbabilityOfApps()), 1.0f));
                }
            }
        } else if (eventList.size() == 3) {
            String eventTags = EventAssociationUtils.joinEvents(eventList);
            if (!eventTags.contains("TIME") || eventTags.contains("WEEKDAY")) {
                return;
            }
            if (eventTags.contains("LocationEntity")) {
                float probability = PredictorUtils.computeProbability(ruleSet, eventList, learnPeriod, curTime, learnWindow);
                result.setProbabilityOfTotal(Math.min(Math.max(probability, result.getProbabilityOfTotal()), 1.0f));
            }
        }
    }

    /**
     * Always returns null, because the predictor only feeds the entity into session tracking here.
     * A null or empty database or a null entity skips even that.
     */
    @Override
    public List<CandidatesUnderCondition> predict(List<? extends BaseEntity> database, BaseEntity entity) {
        if (database == null || database.size() == 0 || entity == null) {
            return null;
        }
        handleEvent(entity);
        return null;
    }

    @Override
    public Bundle getResultEvents(int bundle, Bundle events) {
        EventMonitor eventMonitor = EventMonitor.getInstance(context);
        if (eventMonitor != null) {
            List<BaseEntity> allEvents = eventMonitor.getAssociatedEvents(bundle);
            float exitThreshold = events.getFloat("threshold", -1.0f);
            int learnPeriod = events.getInt("learnPeriod", -1);
            PerformanceOfLongCharging result = getChargingPerformance(allEvents, learnPeriod, exitThreshold);
            OplusLog.i("LongChargingPredictor", () -> describeCharging(result));
            Bundle result_bundle = new Bundle();
            result_bundle.putSerializable("common_result", result);
            return result_bundle;
        }
        return new Bundle();
    }

    /**
     * A null or empty rule set returns a fresh result and skips recording app events. Otherwise
     * the current time is read once, so recording and scoring use the same instant.
     */
    public PerformanceOfLongCharging getChargingPerformance(List<BaseEntity> events, int learnPeriod, float exitThreshold) {
        if (ruleSet == null || ruleSet.size() == 0) {
            return new PerformanceOfLongCharging();
        }
        if (OplusLog.IS_DEBUG_BUILD) {
            for (RuleInfo rule : ruleSet) {
                OplusLog.d("LongChargingPredictor", rule.toString());
            }
        }
        long curTime = System.currentTimeMillis();
        recordAppEvents(events, curTime);
        return buildPerformance(events, curTime, learnPeriod, exitThreshold);
    }
}
