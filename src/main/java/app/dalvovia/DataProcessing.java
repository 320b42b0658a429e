/*
 * Turns raw timestamped event records into string feature rows for event association. Raw records
 * come per type from EventAssociationDao through getRawEvents or getRawEventsByPackage. The
 * extract methods sort, range-filter and thin out intent and user card events, and
 * normalizeAppEvents folds app, screen and boot events into usage sessions. combineEvents builds
 * one WrapperData row per target-type event from the latest event of each other type inside a time
 * window. attachRecentAppEvents and attachWorkDayInfo then append package names or a work-day tag
 * to each row and re-sort it. Several methods sort the caller's list in place, and WrapperData
 * copies share the detail list they are given, so the attach steps also change the rows they
 * receive.
 */
package app.dalvovia;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import entity.AppActivityEntity;
import entity.AppEntity;
import entity.AppUsageEntity;
import entity.BaseEntity;
import entity.BootEntity;
import entity.MetisIntentEntity;
import entity.ScreenEntity;
import entity.UserCardEntity;

import event.association.EventAssociationDao;

import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.RecentAppManager;
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class DataProcessing {
    private static final String TAGS = "DataProcessing";
    /**
     * Ten minutes in milliseconds. A repeated intent or user card key is kept only when it is more
     * than this after the last kept event with that key, so a gap of exactly ten minutes is
     * dropped.
     */
    private static final long MIN_IN_10 = 600000L;
    /**
     * Thirty minutes in milliseconds; the step between the time points generateHalfHourEvents
     * produces.
     */
    private static final long HALF_AN_HOUR = 1800000L;
    /**
     * Package name stamped on every AppActivityEntity that generateHalfHourEvents creates.
     */
    private static final String TAKEOUT_PACKAGE_NAME = "com.sankuai.meituan";

    /**
     * One combined sample: a sorted list of feature strings, the time of the event that produced
     * it, and a target event key or the "UNKNOWN" sentinel meaning no target.
     */
    public static class WrapperData {
        /**
         * Never copied by the constructors; the list passed in is stored by reference, so callers
         * and the attach methods share and modify it.
         */
        private final List<String> mDetail;
        private final long mOccurTime;
        private final String mTargetEvent;

        /** user can specify other events as {@code mTargetEvent} except {@code UNKNOWN}. */
        public WrapperData(List<String> detail, long occurTime, String targetEvent) {
            this.mDetail = detail;
            this.mOccurTime = occurTime;
            this.mTargetEvent = targetEvent;
        }

        /** the target event is {@code UNKNOWN}. */
        public WrapperData(List<String> detail, long occurTime) {
            this.mDetail = detail;
            this.mOccurTime = occurTime;
            // "UNKNOWN" is the sentinel that getDetailWithTarget treats as having no target to
            // append.
            this.mTargetEvent = "UNKNOWN";
        }

        /** copy of {@code wrapperData} with a new detail list. */
        public WrapperData(WrapperData wrapperData, List<String> detail) {
            this.mOccurTime = wrapperData.mOccurTime;
            this.mTargetEvent = wrapperData.mTargetEvent;
            // A null list becomes an empty one, so copies made by the attach methods always have a
            // non-null detail.
            if (detail == null) {
                this.mDetail = new ArrayList<>();
            } else {
                this.mDetail = detail;
            }
        }

        public List<String> getDetail() {
            return mDetail;
        }

        public long getOccurTime() {
            return mOccurTime;
        }

        /** return mDetail and target event in the list. */
        public List<String> getDetailWithTarget() {
            // Works on a copy so appending the target leaves mDetail unchanged. For example,
            // detail [A:1, B:2] with target M:3 gives [A:1, B:2, M:3]; the target goes last and is
            // not sorted in.
            List<String> detailWithTarget = new ArrayList<>(mDetail);
            if (!mTargetEvent.equals("UNKNOWN")) {
                detailWithTarget.add(mTargetEvent);
            }
            return detailWithTarget;
        }

        public String getTargetEvent() {
            return mTargetEvent;
        }

        @NonNull
        @Override
        public String toString() {
            return "WrapperData{"
                    + "mDetail="
                    + mDetail
                    + ", mOccurTime="
                    + mOccurTime
                    + ", mTargetEvent='"
                    + mTargetEvent
                    + '\''
                    + '}';
        }
    }

    /** keep app events whose package is in the music app set. */
    public static List<BaseEntity> filterTargetEvents(List<BaseEntity> events, long anchor,
            Context context) {
        // Null or empty input is returned as the same object rather than a new list.
        if (events == null || events.size() == 0) {
            return events;
        }
        // Runs EventProcessor.filterPreAppEvents with the anchor first, then keeps only AppEntity
        // events whose package is in the given set.
        return filterByAppSet(
                events, anchor, context, EventAssociationConstants.musicAppPackages);
    }

    /** extract intent info to data set. */
    public static List<BaseEntity> extractIntentInfo(List<BaseEntity> events, long minTime,
            long maxTime) {
        if (events == null || events.size() == 0) {
            return events;
        }
        // Sorts the caller's list in place, with null entries last; nulls then fail the instanceof
        // check and are skipped. Ascending order makes the gap to the saved event non-negative, so
        // each comparison is against the most recent kept event.
        events.sort(Comparator.nullsLast(Comparator.comparingLong(BaseEntity::getTimestamp)));
        List<BaseEntity> intentEventHistoryDataSet = new ArrayList<>();
        // Maps each service id to the last event kept for it.
        Map<String, BaseEntity> preIntentEvents = new HashMap<>();
        for (BaseEntity event : events) {
            if (!(event instanceof MetisIntentEntity)) {
                continue;
            }
            // filter adjacent same events, and limit the event occurrence time.
            long eventTime = event.getTimestamp();
            if (eventTime < minTime || eventTime > maxTime) {
                continue;
            }
            String intent = ((MetisIntentEntity) event).getServiceId();
            if (TextUtils.isEmpty(intent)) {
                continue;
            }
            if (!preIntentEvents.containsKey(intent)) {
                preIntentEvents.put(intent, event);
                intentEventHistoryDataSet.add(event);
            } else {
                BaseEntity savedEvent = preIntentEvents.get(intent);
                // The gap is measured from the last kept event, not the last seen one. With the
                // same id at 0, 5 and 12 minutes, 0 is kept, 5 is dropped (5 is not above 10) and
                // 12 is kept (12 minutes after 0).
                if (event.getTimestamp()- savedEvent.getTimestamp() > MIN_IN_10) {
                    preIntentEvents.put(intent, event);
                    intentEventHistoryDataSet.add(event);
                } else {
                    OplusLog.i(TAGS, "extractMetisIntentInfo filter " + event);
                }
            }
        }
        preIntentEvents.clear();
        return intentEventHistoryDataSet;
    }

    public static List<BaseEntity> extractUserCardInfo(List<BaseEntity> events, long minTime,
            long maxTime) {
        if (events == null || events.size() == 0) {
            return events;
        }
        // Same in-place, nulls-last sort as extractIntentInfo, for the same reason.
        events.sort(Comparator.nullsLast(Comparator.comparingLong(BaseEntity::getTimestamp)));
        List<BaseEntity> dataSet = new ArrayList<>();
        Map<String, BaseEntity> preEvents = new HashMap<>();
        for (BaseEntity event : events) {
            if (!(event instanceof UserCardEntity)) {
                continue;
            }
            // filter adjacent same events, and limit the event occurrence time.
            long eventTime = event.getTimestamp();
            if (eventTime < minTime || eventTime > maxTime) {
                continue;
            }
            UserCardEntity userCardEvent = (UserCardEntity) event;
            String itemCode = userCardEvent.getService();
            // Only events with event code 1 and a non-empty service string are considered; the
            // service string is the dedup key.
            if (TextUtils.isEmpty(itemCode) || userCardEvent.getEventCode() != 1) {
                continue;
            }
            if (!preEvents.containsKey(itemCode)) {
                preEvents.put(itemCode, event);
                dataSet.add(event);
            } else {
                BaseEntity savedEvent = preEvents.get(itemCode);
                // Same ten-minute rule as extractIntentInfo, measured from the last kept event
                // with this service; dropped events are not logged here.
                if (event.getTimestamp()- savedEvent.getTimestamp() > MIN_IN_10) {
                    preEvents.put(itemCode, event);
                    dataSet.add(event);
                }
            }
        }
        preEvents.clear();
        OplusLog.i(
                TAGS, "extractUserCardInfo: data processing finished. size is " + dataSet.size());
        return dataSet;
    }

    /**
     * combine different type events together.
     * @param events the input event set
     * @param eventTypeId the specified event type
     * @param timeWindow the gap time to get adjacent events
     */
    public static List<WrapperData> combineEvents(
            List<BaseEntity> events, int eventTypeId, long timeWindow, boolean isAddTargetEvent) {
        // Unlike the extract methods, bad input gives a new empty list rather than the input
        // itself.
        if (events == null || events.size() == 0 || timeWindow <= 0) {
            return new ArrayList<>();
        }
        // sort by timestamp.
        events.sort(Comparator.nullsLast(Comparator.comparingLong(BaseEntity::getTimestamp)));

        // An id with no mapping falls back to "UNKNOWN", which switches the loop to the mode where
        // other event types create rows and repeated identical rows are skipped.
        String targetClsLabel = EventAssociationConstants.idToEntityName.get(eventTypeId);
        if (targetClsLabel == null) {
            targetClsLabel = "UNKNOWN";
        }
        OplusLog.i(TAGS, "combineEvent: " + targetClsLabel + " isAddTargetEvent :" + isAddTargetEvent);
        List<WrapperData> combinedEvents = new ArrayList<>();
        // Type name to the latest event of that type; later events overwrite earlier ones, so each
        // type adds at most one key to a detail list.
        Map<String,  BaseEntity> otherEvents = new HashMap<>();
        // Detail of the last row added in "UNKNOWN" mode, used to skip a row identical to the
        // previous one.
        List<String> dataOfLastAppend = null;
        for (BaseEntity event : events) {
            String curTypeStatusId = getEventKey(event);
            // Keys have the form "Type:status", and the type is the text before the first colon;
            // "Screen:1" gives type "Screen". Keys without a colon are skipped, including the bare
            // "UNKNOWN" that getEventKey returns for null or unknown statuses.
            int idx = curTypeStatusId.indexOf(":");
            if (idx == -1) {
                continue;
            }
            String eventTypeName = curTypeStatusId.substring(0, idx);
            // store non target events by their type name
            if (!eventTypeName.equals(targetClsLabel)) {
                // Stored before the detail is built, so in "UNKNOWN" mode the event itself has a
                // time gap of 0 and lands in its own detail. A target-type event is never stored,
                // so its own key is not in its detail.
                otherEvents.put(eventTypeName, event);
            }
            if (targetClsLabel.equals(eventTypeName)) {
                List<String> detail = buildDetailList(event, otherEvents, timeWindow);
                if (isAddTargetEvent) {
                    // With isAddTargetEvent the full key of the target event becomes mTargetEvent,
                    // which getDetailWithTarget appends.
                    combinedEvents.add(new WrapperData(detail, event.getTimestamp(),
                            curTypeStatusId));
                } else {
                    combinedEvents.add(new WrapperData(detail, event.getTimestamp()));
                }
            } else if (targetClsLabel.equals("UNKNOWN")) {
                List<String> currentData = buildDetailList(event, otherEvents, timeWindow);
                // List equality compares the elements in order. The time tags from addTimeTags are
                // part of the list, so a change in those tags alone produces a new row.
                if (!currentData.equals(dataOfLastAppend)) {
                    combinedEvents.add(new WrapperData(currentData, event.getTimestamp()));
                    dataOfLastAppend = currentData;
                }
            }
        }
        OplusLog.i(TAGS, "combineEvent: combined event finished; result size is "
                + combinedEvents.size());
        return combinedEvents;
    }

    /** get the event status key, or UNKNOWN when it is missing. */
    private static String getEventKey(BaseEntity event) {
        // A null event maps to the sentinel, which has no colon and so is ignored by combineEvents
        // and buildDetailList.
        if (event == null) {
            return "UNKNOWN";
        }
        String keyValue = event.getEventStatus();
        // Any status ending in "UNKNOWN" collapses to the bare sentinel, so such events never
        // contribute a key.
        if (keyValue == null || keyValue.endsWith("UNKNOWN")) {
            keyValue = "UNKNOWN";
        }
        return keyValue;
    }

    /** build the detail list for the WrapperData construct param. */
    private static List<String> buildDetailList(BaseEntity event,
                                                Map<String, BaseEntity> otherEvents,
                                                long timeWindow) {
        List<String> detail = new ArrayList<>();
        // Time tags go in first; the final sort mixes them with the event keys.
        EventAssociationUtils.addTimeTags(detail, event.getTimestamp());
        for (Map.Entry<String, BaseEntity> entry : otherEvents.entrySet()) {
            BaseEntity preEvent = entry.getValue();
            long timeDiff = event.getTimestamp() - preEvent.getTimestamp();
            // Only events strictly inside the window count. With a window of 600000, an event
            // 300000 earlier is included, but one exactly 600000 earlier is not.
            if (timeDiff < timeWindow) {
                String dataKey = getEventKey(preEvent);
                if (!dataKey.equals("UNKNOWN")) {
                    detail.add(dataKey);
                }
            }
        }
        // Sorting makes the order independent of HashMap iteration, which the equality check in
        // combineEvents depends on.
        Collections.sort(detail);
        return detail;
    }

    /** filter events in app list. */
    private static List<BaseEntity> filterByAppSet(List<BaseEntity> events, long anchor,
            Context context, Set<String> appSet) {
        return EventProcessor.filterPreAppEvents(events, anchor, context).stream()
                .filter(event -> isInSet(appSet, event))
                .collect(Collectors.toList());
    }

    private static boolean isInSet(Set set, BaseEntity event) {
        // Non-AppEntity events are always rejected, whatever their package.
        return event instanceof AppEntity && set.contains(((AppEntity) event).getPkgName());
    }

    /**
     * These three query methods only forward their arguments unchanged to DataProcessingExt; their
     * behaviour is defined there.
     */
    public static List<BaseEntity> queryEventsAtTime(Context context,
            Map<Integer, List<BaseEntity>> events, long minTime, long maxTime) {
        return DataProcessingExt.extractIntents(context, events, minTime, maxTime);
    }

    /** query events during specified time interval. */
    public static List<BaseEntity> queryEventsInRange(Context context,
            Map<Integer, List<BaseEntity>> events, long minTime, long maxTime) {
        return DataProcessingExt.extractAppRecords(context, events, minTime, maxTime);
    }

    public static List<BaseEntity> queryEventsByType(Context context,
            Map<Integer, List<BaseEntity>> events, Long receivedTimeMin, Long receivedTimeMax) {
        return DataProcessingExt.renewRecords(context, events, receivedTimeMin, receivedTimeMax);
    }

    /** generate half hour time points around takeout app activities within the given range. */
    public static List<BaseEntity> generateHalfHourEvents(List<BaseEntity> events,
            long userCardMinTime, long userCardMaxTime) {
        if (events == null || events.size() == 0) {
            return events;
        }
        // Keeps only AppActivityEntity events whose activity name is in takeoutActivities.
        List<BaseEntity> takeoutList = events.stream()
                .filter(event -> isTargetAppEvent(event))
                .collect(Collectors.toList());
        // The set merges points shared by nearby events; the result therefore follows HashSet
        // order, not time order.
        Set<Long> halfHourSet = new HashSet<>();
        for (BaseEntity event : takeoutList) {
            long baseHalfHour = EventAssociationUtils.floorToHalfHour(event.getTimestamp());
            // Takes b, the value from floorToHalfHour, and tries b minus 30 minutes, b and b plus
            // 30 minutes, keeping each inside the inclusive user card range. With b = 3600000 the
            // candidates are 1800000, 3600000 and 5400000.
            for (long i = baseHalfHour - HALF_AN_HOUR; i <= baseHalfHour + HALF_AN_HOUR;
                    i += HALF_AN_HOUR) {
                if (i >= userCardMinTime && i <= userCardMaxTime) {
                    halfHourSet.add(i);
                }
            }
        }
        List<BaseEntity> appActivityListHalfHourTime = new ArrayList<>();
        for (Long halfHour : halfHourSet) {
            // The input events are not returned; only these generated entities are.
            appActivityListHalfHourTime.add(
                    new AppActivityEntity(halfHour, TAKEOUT_PACKAGE_NAME));
        }
        return appActivityListHalfHourTime;
    }

    private static boolean isTargetAppEvent(BaseEntity event) {
        return event instanceof AppActivityEntity && EventAssociationConstants.takeoutActivities
                .contains(((AppActivityEntity) event).getActivityName());
    }

    // Query events of the given types in the time range.
    public static Map<Integer, List<BaseEntity>> getRawEvents(
            Context context, Set<Integer> typeSeq, long minTime, long maxTime) {
        // A null context and an empty or null result both give a new empty map, so callers never
        // receive null.
        if (context == null) {
            OplusLog.d(TAGS, "getRawEvents: context is null");
            return new HashMap<>();
        }
        EventAssociationDao eventAssociationDao = new EventAssociationDao();
        Map<Integer, List<BaseEntity>> data =
                eventAssociationDao.loadData(context, typeSeq, minTime, maxTime);
        if (data == null || data.size() == 0) {
            OplusLog.i(TAGS, "getRawEvents: the record doesn't existed ");
            return new HashMap<>();
        }
        return data;
    }

    /**
     * Query events of the given types and packages in the time range.
     */
    public static Map<Integer, List<BaseEntity>> getRawEventsByPackage(
            Context context, Set<Integer> typeSeq, Set<String> pgkSet, long minTime, long maxTime) {
        if (context == null) {
            OplusLog.d(TAGS, "getRawEvents: context is null");
            return new HashMap<>();
        }
        EventAssociationDao eventAssociationDao = new EventAssociationDao();
        Map<Integer, List<BaseEntity>> data =
                eventAssociationDao.loadDataForIntent(context, typeSeq, pgkSet, minTime, maxTime);
        if (data == null || data.size() == 0) {
            OplusLog.i(TAGS, "getRawEvents: the record doesn't existed ");
            return new HashMap<>();
        }
        return data;
    }

    public static List<AppUsageEntity> normalizeAppEvents(Context context,
            List<BaseEntity> eventList, List<BaseEntity> packageEvents, List<BaseEntity> intentEvents) {
        if (eventList == null) {
            return new ArrayList<>();
        }
        // Package names from the launcher-app cache; app events for any other package never open a
        // session.
        List<String> launchList = PackageUtils.getLauncherAppsByCache(context);
        // Works on a merged copy, so the caller's lists are not reordered by the sort below.
        List<BaseEntity> input = new ArrayList<>(eventList);
        if (packageEvents != null) {
            input.addAll(packageEvents);
        }
        if (intentEvents != null) {
            input.addAll(intentEvents);
        }
        input.sort(Comparator.nullsLast(Comparator.comparingLong(BaseEntity::getTimestamp)));
        List<AppUsageEntity> appNormDataSet = new ArrayList<>();
        String preAppName = null;
        long preAppTime = 0L;
        for (int i = 0; i < input.size(); i++) {
            BaseEntity event = input.get(i);
            // these events end the current app session
            boolean isBootOrScreenOn = (event instanceof ScreenEntity
                    && ((ScreenEntity) event).getScreenStatus() == 0);
            boolean isBoot = (event instanceof BootEntity
                    && ((BootEntity) event).getBootStatus() == 0);
            boolean sameSessionCheck = (event instanceof AppEntity
                    && ((AppEntity) event).getPkgName() == null) || isBootOrScreenOn || isBoot;
            if (sameSessionCheck) {
                // A session is emitted only when a package and a non-zero start time are held, and
                // it ends at the closing event's timestamp. App A at 1000 followed by screen
                // status 0 at 5000 gives AppUsageEntity(A, 1000, 5000).
                if (preAppName != null && preAppTime != 0) {
                    appNormDataSet.add(new AppUsageEntity(preAppName, preAppTime,
                            event.getTimestamp()));
                }
                preAppName = null;
                preAppTime = 0L;
            }
            if (!(event instanceof AppEntity) || ((AppEntity) event).getPkgName() == null) {
                continue;
            }
            AppEntity appEvent = (AppEntity) event;
            String pkgName = appEvent.getPkgName();
            if (!launchList.contains(pkgName)) {
                continue;
            }
            // Only closing events emit sessions. A later launcher app event just replaces the held
            // package and start time, and a session still open at the end of the input is not
            // emitted.
            preAppName = pkgName;
            preAppTime = appEvent.getTimestamp();
        }
        OplusLog.i(TAGS, "appDataProcessing: appNormDataSet's size is " + appNormDataSet.size());
        return appNormDataSet;
    }

    /** when the event is app event, filter app mode first. */
    public static List<BaseEntity> filterAppEventsByType(List<BaseEntity> events,
                                                         long currentTime, Context context) {
        List<BaseEntity> newEvents = events;
        // Null or empty input is returned as the same object.
        if (newEvents == null || newEvents.size() == 0) {
            return newEvents;
        }
        // 筛选 events 时过滤掉一些特殊的App事件
        newEvents = EventProcessor.filterPreAppEvents(events, currentTime, context);
        List<String> installedPkg = PackageUtils.getLauncherAppsByCache(context);
        // The type map covers launcher packages only; a null map yields an empty result.
        Map<String, Integer> typeMap = IOplusElviViaManager.getInstance(context)
                .getAppTypeMap(installedPkg);
        if (typeMap == null) {
            return new ArrayList<>();
        }
        List<BaseEntity> newData = new ArrayList<>();
        for (BaseEntity event : newEvents) {
            if (!(event instanceof AppEntity)) {
                continue;
            }
            String curPkg = ((AppEntity) event).getPkgName();
            // Packages missing from the map get -1 and are dropped, as are null values; only type
            // 4 is kept.
            Integer curType = typeMap.getOrDefault(curPkg, -1);
            if (curType == null || curType != 4) {
                continue;
            }
            newData.add(event);
        }
        return newData;
    }

    public static List<WrapperData> attachRecentAppEvents(List<WrapperData> wrapperData,
            List<AppUsageEntity> appList) {
        // With no usage records the input list is returned as is, and its detail lists are left
        // unchanged.
        if (appList == null || appList.size() == 0) {
            return wrapperData;
        }
        List<Object> combinedList = new ArrayList<>();
        combinedList.addAll(wrapperData);
        combinedList.addAll(appList);
        // Merges both kinds by time: WrapperData by occur time, AppUsageEntity by end time,
        // anything else 0. The sort is stable and wrappers are added first, so when a usage ends
        // at the same time as a wrapper, the wrapper comes first and does not see that usage.
        combinedList.sort(new Comparator<Object>() {
            long getEventTime(Object event) {
                if (event instanceof WrapperData) {
                    return ((WrapperData) event).getOccurTime();
                } else if (event instanceof AppUsageEntity) {
                    return ((AppUsageEntity) event).getEndTime();
                }
                return 0;
            }

            @Override
            public int compare(Object obj1, Object obj2) {
                return Long.compare(getEventTime(obj1), getEventTime(obj2));
            }
        });

        List<WrapperData> ret = new ArrayList<>();
        // Thirty minutes in milliseconds, passed to RecentAppManager.
        long timeWindow = 30 * 60 * 1000;
        RecentAppManager appManager = new RecentAppManager(timeWindow);

        for (Object obj : combinedList) {
            if (obj instanceof AppUsageEntity) {
                // Usages are fed in time order, so each wrapper is matched only against usages
                // that ended before it in the merged order.
                appManager.addAppUsage((AppUsageEntity) obj);
            } else if (obj instanceof WrapperData) {
                WrapperData wrapper = (WrapperData) obj;
                long occurTime = wrapper.getOccurTime();
                List<String> detail = wrapper.getDetail();

                List<Map.Entry<String, Long>> recentApps =
                        appManager.getTopRecentApps(occurTime);

                // Only the package names are used; the Long values of the entries are ignored.
                for (Map.Entry<String, Long> entry : recentApps) {
                    String packageName = entry.getKey();
                    // Appends to the wrapper's own detail list, which is the same list the input
                    // WrapperData holds.
                    detail.add(packageName);
                }

                // Re-sorting puts the appended package names into the sorted order that
                // combineEvents produced.
                Collections.sort(detail);
                ret.add(new WrapperData(wrapper, detail));
            }

        }

        OplusLog.i(TAGS, "attachRecentAppEvent: attached app info successfully");
        return ret;
    }

    // add the work day label to the detail of each wrapper data.
    public static List<WrapperData> attachWorkDayInfo(
            List<WrapperData> wrapperData, Context context) {
        // The label is queried once for all rows; if it is null, the input is returned unchanged.
        IsWorkingDayLongTermLabel isWorkingDayLongTermLabel =
                EventAssociationUtils.queryWorkdayInfo(context);
        if (isWorkingDayLongTermLabel == null) {
            OplusLog.w(TAGS, "attachWorkDayInfo: isWorkingDayLongTermLabel is null.");
            return wrapperData;
        }
        List<WrapperData> filteredWrapperData = new ArrayList<>();
        for (WrapperData wrapper : wrapperData) {
            long currentTime = wrapper.getOccurTime();
            List<String> currentDetail = wrapper.getDetail();
            // when the label is 1, that means is work day.
            String workInfo = getWorkDayLabel(context, isWorkingDayLongTermLabel, currentTime);
            if (!workInfo.isEmpty()) {
                // Adds to the shared detail list; the copy below keeps that same list.
                currentDetail.add(workInfo);
            }
            Collections.sort(currentDetail);
            filteredWrapperData.add(new WrapperData(wrapper, currentDetail));
        }
        return filteredWrapperData;
    }

    private static String getWorkDayLabel(
            Context context, IsWorkingDayLongTermLabel isWorkingDayLongTermLabel, long currentTime) {
        // when the label is 1, that means is work day.
        int dayType = isWorkingDayLongTermLabel.computeLabel(context, currentTime);
        // Only a day type of 1 gives a tag: 1 becomes "IS_WORK_DAY:1", and any other value returns
        // "", which attachWorkDayInfo skips.
        if (dayType == 1) {
            return "IS_WORK_DAY:" + dayType;
        }
        return "";
    }
}
