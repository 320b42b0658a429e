/*
 * Static helpers that turn mined association rules into ranked action candidates and per-event-set
 * status counts for a predicted status. getQualifiedActions chains buildCandidatesForEvents and
 * getTopFiveCandidates, and getTopFiveCandidateScores ranks the same way but keeps the scores;
 * their event-subset argument has the shape generateCombinations returns. getActionsUnderEvents
 * instead tallies occurrence counts per subset into entities. Rule matching goes through
 * findSingleDifferenceIndex, which accepts a rule whose prefix is the event list plus exactly one
 * extra element, and ranking sums per-condition positions so lower totals mean better candidates.
 * A separate path queries the user profile service for a workday label, and the only static field
 * is a fixed list read by isExcludedId.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import entity.CandidatesWithOccurTime;

import candidate.CandidateWithWeight;

import app.dalvovia.IsWorkingDayLongTermLabel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo;
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition;
import com.oplus.deepthinker.ability.ai.eventassociation.data.PerformanceInfo;
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils;
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class EventAssociationUtils {
    /**
     * Read-only membership list consulted by isExcludedId; the initializer block fills it once and
     * the unmodifiable wrapper rejects any later add or remove.
     */
    private static final List<Integer> excludedIds = Collections.unmodifiableList(new ArrayList<Integer>() {
        {
            add(401);
        }
    });

    /**
     * Returns the keys of the first topK entries after an ascending sort by value, so the smallest
     * scores come first; a topK of zero or less yields an empty list.
     */
    @NonNull
    private static List<String> getTopKActions(@NonNull Map<String, Integer> candidatesMap, int topK) {
        // Ascending order is needed because computeCandidateRanks gives lower totals to better
        // candidates.
        List<Map.Entry<String, Integer>> sortedList = sortEntries(candidatesMap, false);
        if (sortedList.size() == 0) {
            OplusLog.i("EventAssociationUtils", "getTopKActionsList: candidatesMap is empty");
            return new ArrayList<>();
        }
        List<String> qualifiedActions = new ArrayList<>();
        // When the map has fewer than topK entries, all of them are returned.
        for (int i = 0; i < Math.min(sortedList.size(), topK); i++) {
            if (sortedList.get(i) != null) {
                qualifiedActions.add(sortedList.get(i).getKey());
            }
        }
        OplusLog.i("EventAssociationUtils", "getTopKActionsList: qualifiedActions:" + qualifiedActions);
        return qualifiedActions;
    }

    /**
     * Same selection as getTopKActions, but each rank total is kept as the weight, with 0L and an
     * empty list passed for the remaining constructor arguments; a lower weight still means a
     * better candidate.
     */
    @NonNull
    private static List<CandidateWithWeight> getTopKCandidateScores(@NonNull Map<String, Integer> candidatesMap, int topK) {
        if (candidatesMap.isEmpty()) {
            return new ArrayList<>();
        }
        List<Map.Entry<String, Integer>> sortedList = sortEntries(candidatesMap, false);
        List<CandidateWithWeight> candidateWithWeights = new ArrayList<>();
        for (int i = 0; i < Math.min(sortedList.size(), topK); i++) {
            String candidate = sortedList.get(i).getKey();
            int score = sortedList.get(i).getValue();
            candidateWithWeights.add(new CandidateWithWeight(candidate, score, 0L, new ArrayList<>()));
        }
        return candidateWithWeights;
    }

    /**
     * The int argument is autoboxed, so membership is checked by Integer equality against the list
     * entries.
     */
    public static boolean isExcludedId(int id) {
        return excludedIds.contains(id);
    }

    /**
     * Returns 1 when every element of elements occurs in subElements, -1 when exactly one of them
     * is missing, and 0 otherwise, including null, empty or differently sized lists; order is
     * ignored. Example: [A,B] against [B,A] gives 1, while [A,B] against [A,C] retains [A], whose
     * size 1 equals 2-1, so the result is -1.
     */
    public static <T, E> int compareCandidateSets(List<T> elements, List<E> subElements) {
        if (null == elements || null == subElements || elements.size() == 0 || subElements.size() == 0
                || elements.size() != subElements.size()) {
            return 0;
        }
        List<T> basedElements = new ArrayList<>(elements);
        List<Object> listTemp = new ArrayList<>(basedElements);
        // retainAll runs on a copy, so neither argument is modified; repeated values in elements
        // survive as long as that value appears in subElements.
        listTemp.retainAll(subElements);
        // Because the sizes were checked equal, a full-size intersection means each element of
        // elements was found.
        if (listTemp.size() == subElements.size()) {
            return 1;
        } else if (listTemp.size() == elements.size() - 1) {
            return -1;
        }
        return 0;
    }

    private static boolean isValidEntry(@NonNull Map.Entry<String, PerformanceInfo> entry) {
        return entry.getValue().getIsValid();
    }

    /**
     * Builds a new map holding only entries whose PerformanceInfo reports valid; a null input
     * gives an empty map.
     */
    @NonNull
    public static Map<String, PerformanceInfo> filterValidPerformance(
            @Nullable Map<String, PerformanceInfo> performanceMap
    ) {
        Map<String, PerformanceInfo> validMap = new HashMap<>();
        if (performanceMap != null) {
            validMap = performanceMap.entrySet().stream()
                    .filter(entry -> isValidEntry(entry))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        }
        return validMap;
    }

    private static boolean weightAbove(float threshold, RuleInfo ruleInfo) {
        return ruleInfo.getWeight() > threshold;
    }

    /**
     * The comparison is strict, so with a threshold of 0.5 a rule weighing 0.6 is kept and one
     * weighing exactly 0.5 is dropped; a null set gives an empty set.
     */
    @NonNull
    public static Set<RuleInfo> filterRulesByWeight(Set<RuleInfo> rulesInfoSet, float weight) {
        Set<RuleInfo> result = new HashSet<>();
        if (rulesInfoSet != null) {
            result = rulesInfoSet.stream()
                    .filter(ruleInfo -> weightAbove(weight, ruleInfo))
                    .collect(Collectors.toSet());
        }
        return result;
    }

    @NonNull
    private static Set<String> collectAllCandidates(@Nullable List<CandidatesUnderCondition> allCandidatesUnderCurConditionList) {
        if (allCandidatesUnderCurConditionList == null || allCandidatesUnderCurConditionList.size() == 0) {
            return new HashSet<>();
        }
        Set<String> allCandidates = new HashSet<>();
        for (CandidatesUnderCondition partCandidates : allCandidatesUnderCurConditionList) {
            if (partCandidates == null) {
                continue;
            }
            allCandidates.addAll(partCandidates.getCandidatesSet());
        }
        OplusLog.i("EventAssociationUtils", "getAllCandidates: all candidates are " + allCandidates);
        return allCandidates;
    }

    @NonNull
    public static List<String> getTopFiveCandidates(List<CandidatesUnderCondition> allCandidatesUnderCurConditionList) {
        Map<String, Integer> actionsMap = computeCandidateRanks(allCandidatesUnderCurConditionList);
        return getTopKActions(actionsMap, 5);
    }

    @NonNull
    private static Map<String, Integer> computeCandidateRanks(List<CandidatesUnderCondition> candidatesUnderCurEvents) {
        if (candidatesUnderCurEvents == null || candidatesUnderCurEvents.size() == 0) {
            OplusLog.i("EventAssociationUtils", "getCandidatesRankUnderAllConditions:candidatesUnderCurEvents is empty");
            return new HashMap<>();
        }
        Set<String> allCandidates = collectAllCandidates(candidatesUnderCurEvents);
        Map<String, Integer> actionMap = new HashMap<>();
        for (CandidatesUnderCondition candidatesUnderCurCondition : candidatesUnderCurEvents) {
            if (candidatesUnderCurCondition == null) {
                continue;
            }
            // Records who scored a position in this condition so the penalty loop below skips
            // them.
            Set<String> candidatesInTopK = new HashSet<>();
            List<Map.Entry<String, Float>> candidatesByWeightReversed = candidatesUnderCurCondition.getCandidatesWithWeightReversed();
            // A condition with a null or empty list is skipped entirely and adds no penalty to any
            // candidate.
            if (candidatesByWeightReversed == null || candidatesByWeightReversed.isEmpty()) {
                OplusLog.i("EventAssociationUtils", "getCandidatesRankUnderAllConditions:candidatesByWeightReversed is empty");
                continue;
            }
            for (int i = 0; i < Math.min(candidatesByWeightReversed.size(), 3); i++) {
                Map.Entry<String, Float> currentEntry = candidatesByWeightReversed.get(i);
                if (currentEntry != null) {
                    String currentAction = currentEntry.getKey();
                    candidatesInTopK.add(currentAction);
                    // computeIfAbsent seeds a missing key with 0 before the position is added, so
                    // the first entry adds 0, the second 1 and the third 2.
                    actionMap.put(currentAction, actionMap.computeIfAbsent(currentAction, EventAssociationUtils::initialCount) + i);
                }
            }
            // Every union member that missed this condition's leading three gets 5, more than the
            // worst position of 2, so missing a condition always costs more than ranking third in
            // it.
            for (String action : allCandidates) {
                if (candidatesInTopK.contains(action)) {
                    continue;
                }
                actionMap.put(action, actionMap.getOrDefault(action, 0) + 5);
            }
        }
        OplusLog.i("EventAssociationUtils", "getCandidatesRankUnderAllConditions: actionMap size is " + actionMap.size());
        return actionMap;
    }

    /**
     * Seed value for computeIfAbsent in computeCandidateRanks; the key argument is ignored.
     */
    private static Integer initialCount(String str) {
        return 0;
    }

    /**
     * Gives a positive result when entry2 holds the larger value, which sorts entries from high to
     * low.
     */
    private static int compareByValueDesc(Map.Entry<String, Integer> entry1, Map.Entry<String, Integer> entry2) {
        return entry2.getValue() - entry1.getValue();
    }

    @NonNull
    public static List<Map.Entry<String, Integer>> sortEntries(Map<String, Integer> cnsMap, boolean fromHighToLow) {
        if (cnsMap == null || cnsMap.size() == 0) {
            return new ArrayList<>();
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(cnsMap.entrySet());
        // 默认升序
        if (fromHighToLow) {
            list.sort(Comparator.nullsLast((Map.Entry<String, Integer> entry1, Map.Entry<String, Integer> entry2)
                    -> compareByValueDesc(entry1, entry2)
            ));
        } else {
            list.sort(Comparator.nullsLast(Comparator.comparingInt(Map.Entry::getValue)));
        }
        return list;
    }

    /**
     * 将时间戳减掉2022/1/1 00:00:00 的时间戳值后得到"距离2022/1/1 00:00:00的分钟数"
     *
     * @param timeStampValue 入参时间戳
     * @return "距离2022/1/1 00:00:00的分钟数"
     */
    public static int toMinuteIndex(long timeStampValue) {
        // Subtracts the fixed reference value in milliseconds and divides by 60000 ms per minute;
        // integer division truncates toward zero, so 150000 ms past the reference gives 2, and
        // earlier timestamps give negative indexes.
        return (int) ((timeStampValue - 1640966400000L) / 60000L);
    }

    /**
     * 把半小时和星期标签加入到标签列表
     *
     * @param sequence 标签列表
     * @param currentTs 时间戳
     */
    public static void addTimeTags(List<String> sequence, long currentTs) {
        // A null list is ignored rather than raising an error.
        if (null == sequence) {
            return;
        }
        // The half-hour tag is added before the weekday tag; for 9:45 the list gains "TIME:9_30"
        // and then "WEEKDAY:" followed by CalendarUtils.getDayOfWeek's value.
        String halfHourTag = buildTimeTag(currentTs);
        String weekdayTag = "WEEKDAY:" + CalendarUtils.getDayOfWeek(currentTs);
        sequence.add(halfHourTag);
        sequence.add(weekdayTag);
    }

    @NonNull
    private static Bundle createWorkdayQueryBundle() {
        ArrayList<Bundle> userProfileBundleList = new ArrayList<>();
        final Bundle userProfileBundle = new Bundle();
        userProfileBundle.putInt("open_id", 26);
        userProfileBundleList.add(userProfileBundle);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("openLabelIdParas", userProfileBundleList);
        return bundle;
    }

    /**
     * Backtracking: each call stores a copy of the current non-empty prefix, then extends it with
     * every later element, recurses and takes that element off again, so model is restored on
     * return. For [A,B,C] the output is [A], [A,B], [A,B,C], [A,C], [B], [B,C], [C], which is 2^n
     * - 1 lists, so output grows exponentially with input size.
     */
    public static void collectCombinations(List<String> models, List<String> model, List<List<String>> sets, int beginIndex) {
        if (beginIndex > models.size()) {
            return;
        }
        if (model.size() > 0) {
            // A copy is stored because model keeps changing as the recursion continues.
            sets.add(new ArrayList<>(model));
        }
        for (int i = beginIndex; i < models.size(); i++) {
            model.add(models.get(i));
            collectCombinations(models, model, sets, i + 1);
            // Undoing the add lets the next loop iteration start from the same prefix.
            model.remove(model.size() - 1);
        }
    }

    @NonNull
    public static List<List<String>> generateCombinations(List<String> inputList) {
        List<List<String>> sets = new ArrayList<>();
        collectCombinations(inputList, new ArrayList<>(), sets, 0);
        return sets;
    }

    /**
     * The "STAT_INFO" key becomes an entity holding only status counts; any other key is read back
     * as the JSON array written by getActionsUnderEvents and becomes an entity with that event
     * list. Null counters and keys that fail to parse are skipped.
     */
    private static List<EventAssociationEntity> buildEntities(
            Map<String, RuleCounter> ruleSetToStatusCntMap, String periodStatus) {
        List<EventAssociationEntity> results = new ArrayList<>();
        if (ruleSetToStatusCntMap.size() > 0) {
            for (Map.Entry<String, RuleCounter> ruleSetToStatusCnt: ruleSetToStatusCntMap.entrySet()) {
                String keyRuleSet = ruleSetToStatusCnt.getKey();
                if (ruleSetToStatusCnt.getValue() == null) {
                    continue;
                }
                EventAssociationEntity entity = null;
                if (keyRuleSet.equals("STAT_INFO")) {
                    entity = new EventAssociationEntity(ruleSetToStatusCnt.getValue().counts, periodStatus);
                } else {
                    // With the raw List.class, Gson yields JSON string elements as Strings;
                    // parseJson returns null on a syntax error and that key is then dropped.
                    List<String> ruleSetList = parseJson(ruleSetToStatusCnt.getKey(), List.class);
                    if (ruleSetList != null) {
                        entity = new EventAssociationEntity(ruleSetList, ruleSetToStatusCnt.getValue().counts, periodStatus);
                    }
                }
                if (entity != null) {
                    results.add(entity);
                }
            }
        }
        return results;
    }

    /**
     * 根据预测的时间戳获取时间tag
     *
     * @param timeStamp 预测的时间戳
     * @return 时间tag
     */
    public static String buildTimeTag(long timeStamp) {
        // The hour is not zero-padded and minutes fall into the "00" or "30" bucket, so 14:29
        // gives "TIME:14_00" and 14:30 gives "TIME:14_30".
        return "TIME:" + CalendarUtils.getHourOfDay(timeStamp) + "_"
                + (CalendarUtils.getMinuteOfHour(timeStamp)
                >= 30 ? "30" : "00");
    }

    /**
     * Tally of occurrence counts per rule target status for one key in getActionsUnderEvents.
     */
    private static class RuleCounter {
        /**
         * Target status mapped to occurrence count; handed as-is to the EventAssociationEntity
         * constructors in buildEntities.
         */
        private final Map<String, Integer> counts = new HashMap<>();

        /**
         * Overwrites: a later rule with the same target status replaces the earlier count instead
         * of adding to it. Rules with a null target status or no occurrence times leave the map
         * unchanged.
         */
        public void setRuleCount(RuleInfo ruleInfo) {
            String statusTag = ruleInfo.getTargetStatus();
            if (statusTag == null || ruleInfo.getOccurTimes().size() == 0) {
                return;
            }
            counts.put(statusTag, ruleInfo.getOccurTimes().size());
        }

        /**
         * Accumulates: counts for the same target status are summed, so rules with 3 and 4
         * occurrences give 7.
         */
        public void addRuleCount(RuleInfo ruleInfo) {
            String statusTag = ruleInfo.getTargetStatus();
            if (statusTag == null || ruleInfo.getOccurTimes().size() == 0) {
                return;
            }
            int occurCnt = ruleInfo.getOccurTimes().size();
            counts.put(statusTag, counts.getOrDefault(statusTag, 0) + occurCnt);
        }
    }

    /**
     * Rules whose prefix has two items, the first starting with "TIME", are summed into the shared
     * "STAT_INFO" counter. For each event subset, a rule whose prefix is that subset plus one
     * element sets the count for its target status under the subset's JSON key; buildEntities then
     * turns each key into an entity.
     */
    public static List<EventAssociationEntity> getActionsUnderEvents(List<List<String>> sublistOfEvent, String periodStatus, Set<RuleInfo> ruleInfoSet) {
        if (ruleInfoSet == null || ruleInfoSet.size() == 0 || sublistOfEvent == null || sublistOfEvent.size() == 0) {
            OplusLog.i("EventAssociationUtils", "getActionsUnderCurEvents: rule info is empty or sublistOfEvent is empty; ");
            return new ArrayList<>();
        }
        Map<String, RuleCounter> ruleSetToStatusCntMap = new HashMap<>();
        final Gson gson = new Gson();
        for (RuleInfo ruleInfo : ruleInfoSet) {
            List<Object> prefix = ruleInfo.getPrefix();
            if (prefix.size() == 2
                    && prefix.get(0).toString().startsWith("TIME")) {
                // getOrDefault does not insert, so the counter is put back afterwards; the put is
                // needed the first time and harmless later.
                RuleCounter historyCnt = ruleSetToStatusCntMap.getOrDefault("STAT_INFO",
                        new RuleCounter());
                historyCnt.addRuleCount(ruleInfo);
                ruleSetToStatusCntMap.put("STAT_INFO", historyCnt);
            }
            for (List<String> setOfEvents : sublistOfEvent) {
                // The subset is copied into a List<Object> to fit findSingleDifferenceIndex; only
                // whether a match exists is used here, not the index itself.
                int index = findSingleDifferenceIndex(ruleInfo.getPrefix(), new ArrayList<>(setOfEvents));
                if (index == -1) {
                    continue;
                }
                // Serializing the subset gives a key that buildEntities can parse back into a
                // list; the same elements in the same order always give the same key.
                RuleCounter historyCnt = ruleSetToStatusCntMap.
                        getOrDefault(gson.toJson(setOfEvents), new RuleCounter());
                // Because setRuleCount overwrites, when several rules with the same target status
                // match one subset, the rule visited last in the set's iteration keeps its count.
                historyCnt.setRuleCount(ruleInfo);
                ruleSetToStatusCntMap.put(gson.toJson(setOfEvents), historyCnt);
            }
        }
        List<EventAssociationEntity> results = buildEntities(ruleSetToStatusCntMap, periodStatus);
        OplusLog.i("EventAssociationUtils", "getActionsUnderCurEvents: results' size is " + results.size());
        return results;
    }

    /**
     * target status has only 1 unique behavior before it, 判断这个行为是否出现过
     *
     * @param antecedents 规则的前件（已发生事件）
     * @param events 当前事件
     * @return 不同元素在antecedents里的下标
     */
    public static int findSingleDifferenceIndex(List<Object> antecedents, List<Object> events) {
        // A match needs antecedents to be exactly one element longer than events; anything else,
        // or a null list, yields -1.
        if (null == antecedents || null == events || (antecedents.size() - events.size() != 1)) {
            return -1;
        }
        List<Object> antecedentsCopy = new ArrayList<>(antecedents);
        // removeAll strips every occurrence of each value in events, so [A,B,C] minus [A,C] leaves
        // [B] and the result is 1, while [A,A,B] minus [A,B] leaves nothing and the result is -1.
        antecedentsCopy.removeAll(events);
        // indexOf gives the first position of the leftover value in the original list.
        return antecedentsCopy.size() == 1 ? antecedents.indexOf(antecedentsCopy.get(0)) : -1;
    }

    @NonNull
    public static List<CandidatesUnderCondition> buildCandidatesForEvents(List<List<String>> subListOfGivenEvents,
                                                                          String predictedStatus, Set<RuleInfo> ruleInfoSet) {
        if (ruleInfoSet == null || ruleInfoSet.size() == 0 || subListOfGivenEvents == null || subListOfGivenEvents.size() == 0) {
            return new ArrayList<>();
        }
        List<CandidatesUnderCondition> ret = new ArrayList<>();
        for (List<String> events : subListOfGivenEvents) {
            ret.add(buildCandidatesUnderCondition(events, predictedStatus, ruleInfoSet));
        }
        return ret;
    }

    /**
     * 获取规则的后件可能性的排名
     *
     * @param allCandidatesUnderCurConditionList 进行推理后生成的规则的后件生成的list
     * @return 可能性结果排名list
     */
    public static List<CandidateWithWeight> getTopFiveCandidateScores(List<CandidatesUnderCondition> allCandidatesUnderCurConditionList) {
        // Same ranking as getTopFiveCandidates, but the rank totals are returned as weights, and a
        // lower weight ranks first.
        Map<String, Integer> actionsMap = computeCandidateRanks(allCandidatesUnderCurConditionList);
        return getTopKCandidateScores(actionsMap, 5);
    }

    /**
     * 获取工作日标签
     * @param context 应用上下文
     * @param currentTs 需要查询的时间
     * @return 工作日标签，非工作日或查询失败时为空字符串
     */
    public static String getWorkdayTag(Context context, long currentTs) {
        // The profile service is queried on every call; nothing is cached between calls.
        IsWorkingDayLongTermLabel isWorkingDayLongTermInfo = queryWorkdayInfo(context);
        return resolveWorkdayTag(context, isWorkingDayLongTermInfo, currentTs);
    }

    private static String resolveWorkdayTag(Context context, IsWorkingDayLongTermLabel isWorkingDayLongTermInfo, long currentTs) {
        if (isWorkingDayLongTermInfo == null) {
            OplusLog.w("EventAssociationUtils", "getIsWorkdayInfo: isWorkingDayLongTermInfo is empty. return empty.");
            return "";
        }
        // computeLabel receives the context and timestamp; only a result of exactly 1 yields a
        // tag.
        int isWeedThursWorkDay = isWorkingDayLongTermInfo.computeLabel(context, currentTs);
        if (isWeedThursWorkDay == 1) {
            return "IS_WORK_DAY:" + isWeedThursWorkDay;
        }
        return "";
    }

    @Nullable
    private static IsWorkingDayLongTermLabel parseWorkdayResult(Bundle result) {
        if (result == null) {
            return null;
        }
        ArrayList<Bundle> labelBundleList = result.getParcelableArrayList("query_result_user_profile");
        if (labelBundleList == null) {
            OplusLog.w("EventAssociationUtils", "parseIsWorkDayResult: labelBundleList is null");
            return null;
        }
        for (Bundle bundle : labelBundleList) {
            if (bundle.getInt("open_id")
                    == 26) {
                // If either array is absent, Bundle.getIntArray returns null and that null is
                // passed to the label constructor.
                int[] commuteInfoArray = bundle.getIntArray("commuteInfoArray");
                int[] totalInfoArray = bundle.getIntArray("totalInfoArray");
                return new IsWorkingDayLongTermLabel(commuteInfoArray, totalInfoArray);
            }
        }
        OplusLog.w("EventAssociationUtils", "parseIsWorkDayResult: label doesn't contains OPEN_ID_IS_WORK_DAY, return default");
        return null;
    }

    /**
     * 从用户画像中查询工作日长期标签
     * @param context 应用上下文
     * @return 工作日标签信息，查询失败时为null
     */
    @Nullable
    public static IsWorkingDayLongTermLabel queryWorkdayInfo(Context context) {
        // Builds the query, sends it through the profile manager and parses the reply.
        Bundle queryBundle = createWorkdayQueryBundle();
        Bundle result = IOplusElviViaManager.getInstance(context).getUserProfileLabel(queryBundle);
        return parseWorkdayResult(result);
    }

    public static List<String> getQualifiedActions(List<List<String>> sublistOfEvent, String periodStatus, Set<RuleInfo> ruleInfoSet) {
        // Null or empty inputs return an empty list before any candidate is built.
        if (ruleInfoSet == null || ruleInfoSet.size() == 0 || sublistOfEvent == null || sublistOfEvent.size() == 0) {
            return new ArrayList<>();
        }
        List<CandidatesUnderCondition> candidatesUnderCurEventsMap = buildCandidatesForEvents(sublistOfEvent, periodStatus, ruleInfoSet);
        List<String> qualifiedActions = getTopFiveCandidates(candidatesUnderCurEventsMap);
        OplusLog.i("EventAssociationUtils", "getQualifiedActions: targetType: " + periodStatus + " mQualifiedActions is : " + qualifiedActions);
        return qualifiedActions;
    }

    /**
     * 传入当前事件以及当前声明的predictStatus，生成该predictStatus下的candidates；
     * 当前事件应该包含 时间（如工作日或周末+几点几分）
     *
     * @param currentEvents 当前事件 时间 + 事件列表
     * @param predictStatus 要预测的状态
     * @param ruleInfoSet 事件关联获取的规则信息
     */
    @NonNull
    public static CandidatesUnderCondition buildCandidatesUnderCondition(
            List<String> currentEvents, String predictStatus, Set<RuleInfo> ruleInfoSet) {
        // Collects every rule whose prefix equals currentEvents plus one element, where that
        // element's text starts with predictStatus; the result pairs these rules with the events.
        CandidatesWithOccurTime candidatesUnderCurEvents = new CandidatesWithOccurTime(predictStatus);
        for (RuleInfo ruleInfo : ruleInfoSet) {
            int index = findSingleDifferenceIndex(ruleInfo.getPrefix(), new ArrayList<>(currentEvents));

            // Example: with events [B,C] and predictStatus "P", a prefix [P:x,B,C] gives index 0
            // and "P:x" starts with "P", so the rule is added, while a prefix [D,B,C] is skipped;
            // toString is only called on a non-null element.
            if (index != -1 && index < ruleInfo.getPrefix().size()
                    && ruleInfo.getPrefix().get(index) != null
                    && ruleInfo.getPrefix().get(index).toString().startsWith(predictStatus)) {
                candidatesUnderCurEvents.addRule(ruleInfo);
            }
        }
        return new CandidatesUnderCondition(currentEvents, candidatesUnderCurEvents);
    }

    /**
     * 将时间戳向下取整到半小时
     *
     * @param curTime 当前的时刻
     * @return 取整后的时间戳，非正数时返回0
     */
    public static long floorToHalfHour(long curTime) {
        if (curTime <= 0) {
            return 0;
        }
        // Subtracts the remainder modulo 1800000 ms, which is 30 minutes, so 2,700,000 becomes
        // 1,800,000 and exact multiples stay unchanged.
        return curTime - (curTime % 1800000L);
    }

    @Nullable
    public static <T> T parseJson(String jsonStr, Class<T> typeToken) {
        T ret = null;
        try {
            final Gson gson = new Gson();
            ret = gson.fromJson(jsonStr, typeToken);
        } catch (JsonSyntaxException e) {
            OplusLog.w("EventAssociationUtils", "parse string " + jsonStr + " to type failed, detail:" + e.getMessage());
        }
        return ret;
    }

    @NonNull
    public static String joinEvents(List<String> eventStatusList) {
        // Null or empty input gives an empty string instead of raising an error.
        if (eventStatusList == null || eventStatusList.size() == 0) {
            return "";
        }
        // [A, B] becomes "A--B"; a single element is returned without any separator.
        return String.join("--", eventStatusList);
    }
}
