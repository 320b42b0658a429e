/*
 * Estimates how likely a target status is for the current events by counting recent occurrences of
 * a matching rule. getCurEventList builds the sorted current-event list with time tags;
 * computeProbability uses getNumOfSpecificScene to find a rule whose prefix holds exactly those
 * events, counts its occurrence times that fall within the range, and divides by the supplied
 * total. Occurrence times are compared as minute indexes against
 * EventAssociationUtils.toMinuteIndex of the current time.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.utils;

import entity.BaseEntity;

import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class PredictorUtils {
    /**
     * Ratio of in-range occurrences to totalAmountOfTargetTrigger, so 3 of 12 gives 0.25; a
     * non-positive total, or empty rules or events, gives 0.
     */
    public static float computeProbability(Set<RuleInfo> relatedRules, List<String> curEvents,
                                           int totalAmountOfTargetTrigger, long curTime, long validTimeRange) {
        float prob = 0.0F;
        if (relatedRules == null || relatedRules.size() == 0 || curEvents == null || curEvents.size() == 0) {
            return prob;
        }
        int validAmountOfTargetTrigger = getNumOfSpecificScene(relatedRules, curEvents, curTime, validTimeRange);
        if (totalAmountOfTargetTrigger > 0) {
            prob = (float) validAmountOfTargetTrigger / totalAmountOfTargetTrigger;
        }
        OplusLog.i("PredictorUtils", "computeProbability: prob is " + prob);
        return prob;
    }

    /**
     * 获取当前事件列表
     *
     * @param entities 表示待截取的状态列表
     * @return 当前事件列表
     */
    public static List<String> getCurEventList(List<? extends BaseEntity> entities, long curTimeStamp, long validTimeRangeInMS) {
        // A null entity list returns an empty list without time tags.
        if (entities == null) {
            return new ArrayList<>();
        }
        List<String> statusList = new ArrayList<>();
        for (BaseEntity baseEntity : entities) {
            if (baseEntity == null) {
                continue;
            }
            long entityTimeStamp = baseEntity.getTimestamp();
            // An entity is kept only when it is strictly less than validTimeRangeInMS older than
            // curTimeStamp; entities stamped after curTimeStamp have a negative gap and are kept,
            // while "UNKNOWN" statuses are dropped.
            if (curTimeStamp - entityTimeStamp >= validTimeRangeInMS
                    || baseEntity.getEventStatus().equals("UNKNOWN")) {
                continue;
            }
            statusList.add(baseEntity.getEventStatus());
        }
        EventAssociationUtils.addTimeTags(statusList, curTimeStamp);
        // Sorting after the TIME and WEEKDAY tags are added gives a lexicographic order that does
        // not depend on the order of the entities.
        Collections.sort(statusList);
        OplusLog.i("PredictorUtils", "getCurEventList: current events are" + statusList);
        return statusList;
    }

    /**
     * Each rule whose prefix has the same elements as eventStatusList, that is
     * compareCandidateSets returns 1, replaces validIncidentNum with its in-range count, so with
     * several matches the last one visited in the set wins; with no match the result is 0.
     */
    public static int getNumOfSpecificScene(Set<RuleInfo> ruleInfoList, List<String> eventStatusList, long curTimeInMs, long validTimeRangeInMS) {
        int validIncidentNum = 0;
        if (ruleInfoList == null || ruleInfoList.size() == 0) {
            OplusLog.i("PredictorUtils", "getNumOfSpecificScene: rule is null or rule size is 0, get 0 as result");
            return validIncidentNum;
        }
        for (RuleInfo ruleInfo : ruleInfoList) {
            if (ruleInfo != null && EventAssociationUtils.compareCandidateSets(ruleInfo.getPrefix(), eventStatusList)
                    == 1) {
                validIncidentNum = getValidAmountInSpecificTimeRange(ruleInfo.getOccurTimes(), curTimeInMs, validTimeRangeInMS);
            }
        }
        OplusLog.i("PredictorUtils", "getNumOfSpecificScene: targetNum:" +
                validIncidentNum + " validTimeRange " + validTimeRangeInMS);
        return validIncidentNum;
    }

    /**
     * Counts occurrence minute indexes t with curMinuteIndex - t at most the range, so times after
     * the current minute count too. Example: current 1000, range 60 and times [930, 950, 1000]
     * give 2, because 70 exceeds 60.
     */
    public static int getValidAmountInSpecificTimeRange(List<Integer> timeList, long curTimeInMs, long validTimeRangeInMS) {
        if (timeList == null || timeList.size() == 0) {
            OplusLog.i("PredictorUtils", "getValidAmountInSpecificTimeRange: there is no history about current events");
            return 0;
        }
        int curMinuteIndex = EventAssociationUtils.toMinuteIndex(curTimeInMs);
        List<Integer> filterTimeList = new ArrayList<>(timeList).stream()
                .filter(time -> isWithinRange(curMinuteIndex, validTimeRangeInMS, time))
                .collect(Collectors.toList());
        OplusLog.i("PredictorUtils", "getValidAmountInSpecificTimeRange: filterTimeList.size is: " + filterTimeList.size());
        return filterTimeList.size();
    }

    /**
     * Converts days to minutes at 1440 per day, so 7 days becomes 10080, and passes that as the
     * range that isWithinRange compares against minute differences.
     */
    public static int countValidInDays(List<Integer> timeList, long curTimeInMs, int validTimeRangeInDays) {
        long validTimeRangeInMinute = validTimeRangeInDays * 1440L;
        return getValidAmountInSpecificTimeRange(timeList, curTimeInMs, validTimeRangeInMinute);
    }

    /**
     * Both sides are minute counts here: curMinuteIndex and each stored time are minute indexes.
     */
    private static boolean isWithinRange(int curMinuteIndex, long validTimeRangeInMS, Integer time) {
        return curMinuteIndex - time <= validTimeRangeInMS;
    }
}
