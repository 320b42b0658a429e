/*
 * Static helpers that reduce raw device event lists to shorter, derived lists. They pair start and
 * end events that lasted past a set minimum, tag locations with residence labels or residence
 * changes, spread charging, intent and app events over half-hour window keys, and map app,
 * activity and card events to intent ids. Each method is stateless and returns a new list, except
 * that the list methods return their input as is when it is null or empty. Most filters walk the
 * list once in the given order and remember only the latest start event, so durations are measured
 * between neighbours in that order. Some methods write onto the entities they return: residence
 * label, Bluetooth connect state and Wi-Fi SSID.
 */
package app.dalvovia;

import android.content.Context;

import entity.IntentEntity;
import entity.LocationChangeEntity;
import entity.AirPlaneModeEntity;
import entity.LocationEntity;
import entity.AppEntity;
import entity.LongChargingEntity;
import entity.AppActivityEntity;
import entity.NearPoiNameEntity;
import entity.AudioEntity;
import entity.NearPoiTypeEntity;
import entity.BatteryEntity;
import entity.PowerSaveEntity;
import entity.ResidenceLocation;
import entity.ScreenEntity;
import entity.UserCardEntity;
import entity.WifiEntity;
import entity.BaseEntity;
import entity.HeadSetEntity;
import entity.BluetoothEntity;
import entity.BootEntity;
import entity.CallStateEntity;

import residence.ResidenceLabel;

import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper;
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils;
import com.oplus.elvivia.internal.api.location.LocationUtils;
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class EventProcessor {
    private static final String TAG = "DalvoVia";
    /**
     * Duration thresholds in milliseconds. Each is compared with the difference of two entity
     * timestamps, so those timestamps are handled as milliseconds too.
     */
    private static final long FIVE_SECONDS = 1000 * 5L;
    private static final long FIFTEEN_SECONDS = 1000 * 15L;
    private static final long MINIITS = 1000 * 60L;
    private static final long FIVE_MINITS = 1000 * 60 * 5L;
    private static final long HALF_HOUR = 1000 * 60 * 30L;
    private static final long FIVE_HOURS = 1000 * 60 * 60 * 5L;

    /**
     * Pairs each POI entry (poiId 1) with the next event under the same POI name and keeps the
     * entry when the stay lasted more than a minute, adding a NearPoiTypeEntity at the entry time
     * labelled poiType_poiId. Example: an entry of type 3 at t and an exit at t + 90 s give the
     * entry plus a type event "3_1"; an exit at t + 40 s gives nothing.
     */
    public static List<BaseEntity> filterNearPoi(List<BaseEntity> events, long endTime) {
        if (events == null || events.isEmpty()) {
            return events;
        }
        List<BaseEntity> retEvents = new ArrayList<>();
        // Open entries keyed by POI name. A second entry under the same name replaces the first,
        // so the stay is measured from the latest entry.
        Map<String, NearPoiNameEntity> poiMap = new HashMap<>();
        for (BaseEntity event : events) {
            if (!(event instanceof NearPoiNameEntity)) {
                continue;
            }
            NearPoiNameEntity poiNameEvent = (NearPoiNameEntity) event;
            String poiName = poiNameEvent.getPoiName();
            //current poi in
            if (poiNameEvent.getPoiId() == 1) {
                poiMap.put(poiName, poiNameEvent);
            } else {
                //current poi out
                NearPoiNameEntity preEvent = poiMap.get(poiName);
                poiMap.remove(poiName);
                if (preEvent != null && (poiNameEvent.getTimestamp() - preEvent.getTimestamp() > MINIITS)) {
                    retEvents.add(preEvent);
                    int poiType = preEvent.getPoiType();
                    // preEvent was stored only when its id was 1, so this label always ends in _1.
                    retEvents.add(new NearPoiTypeEntity(preEvent.getTimestamp(), poiType + "_" + preEvent.getPoiId()));
                }
            }
        }
        // Stays never closed inside the list are judged against endTime instead. They come after
        // all closed stays, in HashMap order, which is unspecified.
        for (Map.Entry<String, NearPoiNameEntity> event : poiMap.entrySet()) {
            NearPoiNameEntity poiEvent = event.getValue();
            if (endTime - poiEvent.getTimestamp() > MINIITS) {
                retEvents.add(poiEvent);
                retEvents.add(new NearPoiTypeEntity(poiEvent.getTimestamp(), poiEvent.getPoiType() + "_" + poiEvent.getPoiId()));
            }
        }
        if (OplusLog.IS_DEBUG_BUILD) {
            OplusLog.d(TAG, "nearPoiProcessing: result: \n" + retEvents);
        }
        OplusLog.i(TAG, "nearPoiProcessing: result size is" + retEvents.size());
        return retEvents;
    }

    /**
     * Keeps only LocationEntity events that fall inside some residence radius and writes the
     * matched label onto each kept entity, which is the caller's own object. A null context
     * returns the input untouched, while an empty label set returns an empty list. Locations
     * outside every radius are dropped.
     */
    public static List<BaseEntity> filterLocationEvents(List<BaseEntity> events, Context context) {
        if (events == null || events.size() == 0 || context == null) {
            return events;
        }
        // Labels are loaded once per call and reused for every event.
        List<ResidenceLocation> residenceLabels = loadResidenceLabels(context);
        if (residenceLabels.size() == 0) {
            return new ArrayList<>();
        }
        List<BaseEntity> filteredLocations = new ArrayList<>();
        // Labels already found, so a repeated location skips the distance scan. A hit depends on
        // how LocationEntity defines equals and hashCode. Locations that resolved to UNKNOWN are
        // never stored and are scanned again each time.
        Map<LocationEntity, String> recordedLabels = new HashMap<LocationEntity, String>();
        for (BaseEntity event : events) {
            if (!(event instanceof LocationEntity)) {
                continue;
            }
            LocationEntity locationEntity = (LocationEntity) event;
            if (recordedLabels.containsKey(locationEntity)) {
                String label = recordedLabels.get(locationEntity);
                locationEntity.setResidence(label);
                filteredLocations.add(locationEntity);
                continue;
            }
            String locationResidence = findNearestResidence(locationEntity, residenceLabels);
            // UNKNOWN is the no-match sentinel from findNearestResidence, so a residence whose
            // label is literally that string would be dropped as well.
            if (!locationResidence.equals("UNKNOWN")) {
                locationEntity.setResidence(locationResidence);
                recordedLabels.put(locationEntity, locationResidence);
                filteredLocations.add(locationEntity);
            }
        }
        OplusLog.i(TAG, "processing finished");
        return filteredLocations;
    }

    /**
     * residence switch event processing
     *
     * @param events location events
     * @return residence change events
     */
    public static List<BaseEntity> filterLocationChanges(List<BaseEntity> events, Context context) {
        // Null or empty input is returned as is. A null context makes loadResidenceLabels return
        // nothing, so the method then returns an empty list.
        if (events == null || events.size() == 0) {
            return events;
        }
        List<ResidenceLocation> residenceLabels = loadResidenceLabels(context);
        if (residenceLabels.size() == 0) {
            return new ArrayList<>();
        }
        List<BaseEntity> filteredLocations = new ArrayList<>();
        String defaultLabel = "UNKNOWN";
        String currentLabel = defaultLabel;
        // Seeds the current label from the first event, so a list that starts inside a residence
        // does not report entering it. If the first event is not a location, the seed stays
        // UNKNOWN and the first residence found is reported with _1.
        BaseEntity event = events.get(0);
        if (event instanceof LocationEntity) {
            currentLabel = findNearestResidence((LocationEntity) event, residenceLabels);
        }
        for (BaseEntity eventTemp : events) {
            if (!(eventTemp instanceof LocationEntity)) {
                continue;
            }
            LocationEntity nowLocation = (LocationEntity) eventTemp;
            String nowLabel = findNearestResidence(nowLocation, residenceLabels);
            // On each label change, the old label gets _0 and the new one gets _1, both stamped
            // with the new location's time. UNKNOWN never produces either. Example: labels A, A,
            // B, UNKNOWN give nothing at the second event, A_0 and B_1 at the third, and B_0 at
            // the fourth.
            if (!currentLabel.equals(nowLabel)) {
                if (!currentLabel.equals(defaultLabel)) {
                    String tempLabel = currentLabel + "_0";
                    filteredLocations.add(new LocationChangeEntity(nowLocation.getTimestamp(), tempLabel));
                }
                if (!nowLabel.equals(defaultLabel)) {
                    String tempLabel = nowLabel + "_1";
                    filteredLocations.add(new LocationChangeEntity(nowLocation.getTimestamp(), tempLabel));
                }
            }
            currentLabel = nowLabel;
        }
        if (OplusLog.IS_DEBUG_BUILD) {
            OplusLog.d(TAG, "processing finished; filteredLocations is: \n " + filteredLocations);
        }
        OplusLog.i(TAG, "processing finished; filteredLocations size is " + filteredLocations.size());
        return filteredLocations;
    }

    /**
     * Fetches residence labels from the IOplusElviViaManager instance for this context and wraps
     * each in a ResidenceLocation, keeping the returned order. A null context, a null result or an
     * empty result all give a new empty list rather than null, which is what the callers' size
     * checks rely on.
     */
    public static List<ResidenceLocation> loadResidenceLabels(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<ResidenceLabel> residenceLabel = IOplusElviViaManager.getInstance(context).getResidenceLabels();
        if (residenceLabel == null || residenceLabel.size() == 0) {
            OplusLog.w(TAG, "getResidenceLabels: residenceLabel is null");
            return new ArrayList<>();
        }
        List<ResidenceLocation> residenceList = new ArrayList<>();
        for (ResidenceLabel temp : residenceLabel) {
            ResidenceLocation residencePoint = new ResidenceLocation(temp);
            residenceList.add(residencePoint);
        }
        return residenceList;
    }

    /**
     * Finds the residence with the smallest distance to the location; ties keep the earlier index
     * because the comparison is strict. Its label is returned only if that distance is strictly
     * below its radius; otherwise, or for a null or empty list, UNKNOWN is returned. Example:
     * distances 120 and 80 with the second radius 100 give the second label. With that radius at
     * 50 the result is UNKNOWN, even if the first radius were 200, because only the nearest
     * residence is checked.
     */
    public static String findNearestResidence(LocationEntity nowLocation, List<ResidenceLocation> labelEntities) {
        String defaultLabel = "UNKNOWN";
        if (labelEntities == null || labelEntities.size() == 0) {
            return defaultLabel;
        }
        double min = Double.MAX_VALUE;
        int residenerId = -1;
        for (int i = 0; i < labelEntities.size(); i++) {
            ResidenceLocation residencePoint = labelEntities.get(i);
            // Each point is passed longitude first, then latitude. The result is compared with
            // getRadius below, so both must be in the same unit.
            double distance = LocationUtils.getDistance(residencePoint.getLongitude(),
                    residencePoint.getLatitude(), nowLocation.getLongitude(), nowLocation.getLatitude());
            if (min > distance) {
                min = distance;
                residenerId = i;
            }
        }
        // Still -1 only when no distance came out below Double.MAX_VALUE.
        if (residenerId != -1) {
            ResidenceLocation residencePoint = labelEntities.get(residenerId);
            if (min < residencePoint.getRadius()) {
                defaultLabel = residencePoint.getLabelType();
            }
        }
        return defaultLabel;
    }

    /**
     * Filter screen events that may cause problems, reduce the number of events
     *
     * @param events          Unprocessed screen events and other events
     * @param filterBootEvent boot events and poweron events
     * @return filtered screen events
     */
    public static List<BaseEntity> mergeScreenEvents(List<BaseEntity> events, List<BaseEntity> filterBootEvent) {
        if (events == null || events.size() == 0) {
            return events;
        }
        // Drops screen events with status 1. Every element is cast to ScreenEntity here, so the
        // list is expected to hold only screen entities.
        List<BaseEntity> screenEvents = events.stream().filter(e -> isScreenOnEvent(e)).collect(Collectors.toList());
        if (filterBootEvent != null) {
            // Boot events are merged in and everything is sorted by timestamp. This lets a boot
            // with status 0 close a screen interval just as a status-0 screen event does.
            screenEvents.addAll(filterBootEvent);
        }
        screenEvents.sort(Comparator.nullsLast(Comparator.comparingLong(BaseEntity::getTimestamp)));
        List<ScreenEntity> screenEntities = new ArrayList<>();
        ScreenEntity lastScreenEntity = null;
        // Builds pairs in screenEntities. A status-2 screen event opens a candidate, and a later
        // one replaces it. The next status-0 event, screen or boot, more than a minute later
        // closes it. The pair is stored as the opener followed by a new status-0 ScreenEntity at
        // the closing time.
        for (BaseEntity baseEntity : screenEvents) {
            int screenStatus = -1;
            boolean isScreen = false;
            if (baseEntity instanceof BootEntity) {
                BootEntity bootEntity = (BootEntity) baseEntity;
                if (bootEntity.getBootStatus() == 0) {
                    screenStatus = 0;
                    isScreen = true;
                }
            } else if (baseEntity instanceof ScreenEntity) {
                ScreenEntity screenEntity = (ScreenEntity) baseEntity;
                if (screenEntity.getScreenStatus() == 0) {
                    isScreen = true;
                }
                screenStatus = screenEntity.getScreenStatus();
            }
            if (isScreen && lastScreenEntity != null
                    && lastScreenEntity.getScreenStatus() != screenStatus
                    && baseEntity.getTimestamp() - lastScreenEntity.getTimestamp() > MINIITS) {
                screenEntities.add(lastScreenEntity);
                screenEntities.add(new ScreenEntity(baseEntity.getTimestamp(), screenStatus));
                // Cleared so that each opener closes at most one pair.
                lastScreenEntity = null;
            }
            if (screenStatus == 2) {
                lastScreenEntity = (ScreenEntity) baseEntity;
            }
        }
        List<BaseEntity> filteredScreens = new ArrayList<>();
        // Second pass over the pairs: index i is the opener of one pair and i - 1 is the closer of
        // the pair before it. An opener is kept only when more than five hours passed since the
        // previous interval ended, so the first pair's opener is never returned. Example: pairs
        // (t0, t1) and (t2, t3) with t2 - t1 of six hours return only the opener at t2.
        for (int i = 2; i < screenEntities.size(); i = i + 2) {
            ScreenEntity nowScreen = screenEntities.get(i);
            ScreenEntity preScreen = screenEntities.get(i - 1);
            if (nowScreen.getTimestamp() - preScreen.getTimestamp() > FIVE_HOURS) {
                filteredScreens.add(nowScreen);
            }
        }
        OplusLog.i(TAG, "screen processing finished");
        return filteredScreens;
    }

    /**
     * Any status except 1 passes. The cast requires a ScreenEntity.
     */
    private static boolean isScreenOnEvent(BaseEntity event) {
        return ((ScreenEntity) event).getScreenStatus() != 1;
    }

    /**
     * Expand long charging events to the half-hour windows they cover,
     * and record once per unit time
     *
     * @param chargingEvents long charging events
     * @return List：long charging events per window
     */
    public static List<BaseEntity> expandTimeWindows(List<BaseEntity> chargingEvents) {
        // Null or empty input comes back as is; otherwise the result is a new list built only from
        // the windows.
        if (chargingEvents == null || chargingEvents.size() == 0) {
            return chargingEvents;
        }
        List<BaseEntity> filterResults = new ArrayList<>();
        long timestamp;
        /*
         * Each half-hour window covered by a charging event is recorded only once;
         * the covered span reaches back by the event's value in minutes
         */
        Set<Long> rechargingTimeWindows = new HashSet<>();
        for (int i = 0; i < chargingEvents.size(); i++) {
            if (chargingEvents.get(i) instanceof LongChargingEntity) {
                LongChargingEntity longChargingEvent = (LongChargingEntity) chargingEvents.get(i);
                // Only events with charging status 1 contribute windows.
                if (longChargingEvent.getChargingStatus() == 1) {
                    timestamp = chargingEvents.get(i).getTimestamp();
                    // Walks from the event time minus getChargingPower minutes in half-hour steps,
                    // recording floorToHalfHour of each point, and stops once that floored value
                    // is no longer before the event time. Example: a value of 90 visits points 90,
                    // 60, 30 and 0 minutes earlier, recording each floored window that starts
                    // before the event. With 0, only the event's own window can be recorded, and
                    // only if it starts before the event.
                    for (long tempTime = timestamp - (long) longChargingEvent.getChargingPower() * MINIITS; EventAssociationUtils.floorToHalfHour(tempTime) < timestamp; tempTime += HALF_HOUR) {
                        rechargingTimeWindows.add(EventAssociationUtils.floorToHalfHour(tempTime));
                    }
                }
            }
        }
        for (long rechargingTimeWindow : rechargingTimeWindows) {
            // One entity per distinct window, with status 1 and a zero value. HashSet iteration
            // leaves their order unspecified.
            filterResults.add(new LongChargingEntity(rechargingTimeWindow, 1, 0.0));
        }
        return filterResults;
    }

    /**
     * Extend intent event types to the associated time window
     *
     * @param events intent event
     * @return List：intent event
     */
    public static List<BaseEntity> mergeIntents(List<BaseEntity> events, long start,
                                                long end) {
        if (events == null || events.size() == 0) {
            return events;
        }
        long timestamp;
        List<BaseEntity> intentFiltered = new ArrayList<>();
        // Window starts per intent id. The set removes repeats when several events of one intent
        // land near the same window.
        Map<String, Set<Long>> intents = new HashMap<>();
        for (BaseEntity event : events) {
            if (event instanceof IntentEntity) {
                IntentEntity intentEntity = (IntentEntity) event;
                Set<Long> needList = intents.get(intentEntity.getIntentId());
                if (needList == null) {
                    needList = new HashSet<>();
                }
                // Each intent event is spread over three windows: its floored window, the one
                // before and the one after. Each is kept only if it lies between start and end
                // inclusive. Example: a floored window W gives W - 30 min, W and W + 30 min; with
                // start equal to W, only the last two remain.
                timestamp = EventAssociationUtils.floorToHalfHour(event.getTimestamp());
                long tempTime = timestamp - HALF_HOUR;
                while (tempTime <= timestamp + HALF_HOUR) {
                    if (tempTime < start || tempTime > end) {
                        tempTime += HALF_HOUR;
                        continue;
                    }
                    needList.add(tempTime);
                    tempTime += HALF_HOUR;
                }
                intents.put(intentEntity.getIntentId(), needList);
            } else if (event instanceof LocationEntity) {
                // Location events pass through unchanged and come before the rebuilt intents.
                // Events of any other type are dropped.
                intentFiltered.add(event);
            }
        }
        // One IntentEntity per distinct pair of intent id and window, in unspecified map and set
        // order.
        for (Map.Entry<String, Set<Long>> stringSetEntry : intents.entrySet()) {
            String intentId = stringSetEntry.getKey();
            for (long eventStamp : stringSetEntry.getValue()) {
                intentFiltered.add(new IntentEntity(eventStamp, intentId));
            }
        }
        OplusLog.d(TAG, "mergeIntent: merged intentList size is " + intentFiltered.size());
        return intentFiltered;
    }

    /**
     * Pad launcher app events into the half-hour windows in which they occur
     *
     * @param events Raw app event
     * @return List：App event
     */
    public static List<BaseEntity> padAppEvents(List<BaseEntity> events,
                                                Context context, long start, long end) {
        if (events == null || events.size() == 0) {
            return events;
        }
        // Only packages in the cached launcher app list are padded. Other apps and non-app events
        // are dropped.
        List<String> launcherApps = PackageUtils.getLauncherAppsByCache(context);
        Map<String, Set<Long>> filterLongApp = new HashMap<>();
        Set<Long> needPaddingSet;
        long timestamp;
        for (BaseEntity event : events) {
            if (event instanceof AppEntity) {
                AppEntity appEntity = (AppEntity) event;
                String pkgName = appEntity.getPkgName();
                if (pkgName == null || !launcherApps.contains(pkgName)) {
                    continue;
                }
                // Each launcher app event covers its floored window and the next one. Unlike
                // mergeIntents, the range check excludes end itself, so a window starting exactly
                // at end is skipped.
                timestamp = EventAssociationUtils.floorToHalfHour(appEntity.getTimestamp());
                long tempTime = timestamp;
                while (tempTime <= timestamp + HALF_HOUR) {
                    needPaddingSet = filterLongApp.get(pkgName);
                    if (needPaddingSet == null) {
                        needPaddingSet = new HashSet<>();
                    }
                    if (tempTime < start || tempTime >= end) {
                        tempTime += HALF_HOUR;
                        continue;
                    }
                    //App event padding
                    needPaddingSet.add(tempTime);
                    tempTime += HALF_HOUR;
                    // The set goes into the map only after a window is added, so a package whose
                    // windows all fall outside the range gets no entry.
                    filterLongApp.put(pkgName, needPaddingSet);
                }
            }
        }
        List<BaseEntity> filterApp = new ArrayList<>();
        for (Map.Entry<String, Set<Long>> stringSetEntry : filterLongApp.entrySet()) {
            String pkgName = stringSetEntry.getKey();
            needPaddingSet = stringSetEntry.getValue();
            if (pkgName == null || needPaddingSet == null)
                continue;
            // One AppEntity per distinct pair of package and window, in unspecified order.
            for (Long needPadding : needPaddingSet) {
                filterApp.add(new AppEntity(needPadding, pkgName));
            }
        }
        OplusLog.i(TAG, "appPaddingProcessing:" + filterApp.size());
        return filterApp;
    }

    /**
     * Keep launcher app events that lasted long enough before the next app event
     *
     * @param end    The timestamp
     * @param events App events
     * @return List of app
     */
    public static List<BaseEntity> filterPreAppEvents(List<BaseEntity> events,
                                                      long end, Context context) {
        if (events == null || events.size() == 0) {
            return events;
        }
        List<String> launcherApps = PackageUtils.getLauncherAppsByCache(context);
        List<BaseEntity> appEntities = new ArrayList<>();
        AppEntity preAppEntity = null;
        // Each app event is judged against the timestamp of the next app event of any package.
        // Non-app events are skipped and do not break the chain.
        for (BaseEntity event : events) {
            if (event instanceof AppEntity) {
                if (preAppEntity == null) {
                    preAppEntity = (AppEntity) event;
                } else {
                    if (isAppUsageEligible(preAppEntity, event.getTimestamp(), launcherApps)) {
                        appEntities.add(preAppEntity);
                    }
                    preAppEntity = (AppEntity) event;
                }
            }
        }
        // The last app event has no successor, so end is used as its closing time.
        if (preAppEntity != null) {
            if (isAppUsageEligible(preAppEntity, end, launcherApps)) {
                appEntities.add(preAppEntity);
            }
        }
        OplusLog.i(TAG, "pre app processing finished.");
        return appEntities;
    }

    private static boolean isAppUsageEligible(AppEntity appEntity,
                                              long targetTimeStamp, List<String> launcherApps) {
        // Requires a non-null package that is in the launcher list and a gap strictly over five
        // seconds. Example: an event at t with the next at t + 5000 ms is rejected; with the next
        // at t + 5001 ms it is kept.
        return appEntity.getPkgName() != null && launcherApps != null &&
                launcherApps.contains(appEntity.getPkgName()) &&
                (targetTimeStamp - appEntity.getTimestamp()) > FIVE_SECONDS;
    }

    /**
     * Streamline the method for converting application events into intent events
     *
     * @param appEvents application events
     * @param context   Context
     * @return List：intent events
     */
    public static List<BaseEntity> convertAppToIntent(List<BaseEntity> appEvents, Context context) {
        // Each AppEntity gives one IntentEntity per intent id mapped to its package. It also gives
        // one per id mapped to its app type, when the manager reports a type. All share the app
        // event's timestamp, and the same id from both lookups appears twice.
        if (appEvents == null || appEvents.size() == 0) {
            return appEvents;
        }
        long timestamp;
        List<String> launcherApps = PackageUtils.getLauncherAppsByCache(context);
        // App types are requested only for launcher apps, so other packages get just their
        // package-based intents.
        Map<String, Integer> appTypeMap = IOplusElviViaManager.getInstance(context).getAppTypeMap(launcherApps);
        List<BaseEntity> intentList = new ArrayList<>();
        Set<String> tempIntentList;
        for (BaseEntity event : appEvents) {
            if (event instanceof AppEntity) {
                AppEntity appEntity = (AppEntity) event;
                String pkgName = appEntity.getPkgName();
                timestamp = appEntity.getTimestamp();
                tempIntentList = IntentResourceHelper.getIntentIdsForPackage(pkgName);
                for (String intentValue : tempIntentList) {
                    IntentEntity intentEntity = new IntentEntity(timestamp, intentValue);
                    intentList.add(intentEntity);
                }
                if (appTypeMap != null && appTypeMap.get(pkgName) != null) {
                    tempIntentList = IntentResourceHelper.getIntentIdsForAppType(appTypeMap.get(pkgName));
                    for (String intentValue : tempIntentList) {
                        IntentEntity intentEntity = new IntentEntity(timestamp, intentValue);
                        intentList.add(intentEntity);
                    }
                }
            }
        }
        OplusLog.d(TAG, "appConvertToIntent: intentList size is " + intentList.size());
        return intentList;
    }

    /**
     * Streamline the method for converting application events into intent events
     *
     * @param activityEvents application events
     * @return List：intent events
     */
    public static List<BaseEntity> convertActivityAppToIntent(List<BaseEntity> activityEvents) {
        if (activityEvents == null || activityEvents.size() == 0) {
            return activityEvents;
        }
        long timestamp;
        List<BaseEntity> intentList = new ArrayList<>();
        List<String> tempIntentList;
        for (BaseEntity event : activityEvents) {
            // Events that are not AppActivityEntity are dropped.
            if (event instanceof AppActivityEntity) {
                AppActivityEntity appEntity = (AppActivityEntity) event;
                String activityName = appEntity.getActivityName();
                timestamp = appEntity.getTimestamp();
                tempIntentList = new ArrayList<>();
                // The activity maps are keyed by package and activity: take every package's match.
                for (String packageName : IntentResourceHelper.getActivityPackageNames()) {
                    tempIntentList.addAll(IntentResourceHelper.getIntentIdsForActivity(packageName, activityName));
                }
                // An activity name that matches under several packages yields an intent entity for
                // each match, all at the activity event's timestamp.
                for (String intentValue : tempIntentList) {
                    IntentEntity intentEntity = new IntentEntity(timestamp, intentValue);
                    intentList.add(intentEntity);
                }
            }
        }
        OplusLog.d(TAG, "activityAppConvertToIntent: intentList size is " + intentList.size());
        return intentList;
    }

    /**
     * Picks the filter from the type of the first element only. A list that starts with any other
     * type gives an empty list, and the chosen filter skips elements of other types.
     */
    public static List<BaseEntity> filterModeEvents(List<BaseEntity> typedEvents) {
        if (typedEvents == null || typedEvents.size() == 0) {
            return typedEvents;
        }
        BaseEntity event = typedEvents.get(0);
        List<BaseEntity> filteredEvents = new ArrayList<>();
        if (event instanceof AirPlaneModeEntity) {
            filteredEvents = filterAirplaneEvents(typedEvents);
        } else if (event instanceof PowerSaveEntity) {
            filteredEvents = filterPowerSaveEvents(typedEvents);
        }
        return filteredEvents;
    }

    /**
     * Keeps start and end pairs of airplane-mode events. Any status other than 0 becomes the
     * latest start, and a status-0 event more than 15 seconds after it emits both. Example: a
     * start at t and an end at t + 20 s give the pair; an end at t + 10 s gives nothing.
     */
    public static List<BaseEntity> filterAirplaneEvents(List<BaseEntity> airplaneEvents) {
        if (airplaneEvents == null || airplaneEvents.size() == 0) {
            return airplaneEvents;
        }
        List<BaseEntity> filteredAirEvents = new ArrayList<>();
        BaseEntity preEvent = null;
        for (BaseEntity event : airplaneEvents) {
            if (event instanceof AirPlaneModeEntity) {
                AirPlaneModeEntity airplaneEvent = (AirPlaneModeEntity) event;
                if (airplaneEvent.getAirPlaneStatus() == 0) {
                    if (preEvent != null && airplaneEvent.getTimestamp() - preEvent.getTimestamp() > FIFTEEN_SECONDS) {
                        filteredAirEvents.add(preEvent);
                        filteredAirEvents.add(airplaneEvent);
                    }
                } else {
                    preEvent = airplaneEvent;
                }
            }
        }
        OplusLog.i(TAG, "airplane processing finished");
        return filteredAirEvents;
    }


    /**
     * Process Bluetooth events
     *
     * @param events raw events
     * @return filterResults bluetooth events
     */
    public static List<BaseEntity> filterBluetoothEvents(List<BaseEntity> events, long start,
                                                         long end) {
        if (events == null || events.size() == 0) {
            return events;
        }
        // Groups events by device MAC so that each device is paired on its own. Events with
        // connect state 1 are left out here; that value is later written onto the start events
        // this method emits.
        Map<String, List<BaseEntity>> bluetoothMap = new HashMap<>();
        List<BaseEntity> btEventList;
        for (BaseEntity eventTemp : events) {
            if (eventTemp instanceof BluetoothEntity) {
                BluetoothEntity eventBT = (BluetoothEntity) eventTemp;
                if (eventBT.getBtConnect() != 1) {
                    btEventList = bluetoothMap.computeIfAbsent(eventBT.getBtDeviceMac(), mac -> newIntentList(mac));
                    btEventList.add(eventTemp);
                    bluetoothMap.put(eventBT.getBtDeviceMac(), btEventList);
                }
            }
        }
        List<BaseEntity> filterResults = new ArrayList<>();
        // For each device, state 0 ends an interval and any other remaining state starts one. A
        // start and end more than 15 s apart are emitted as a pair, with the start's state set to
        // 1. A start still open more than 15 s before end is emitted alone. Devices come out in
        // unspecified map order, while each device's events keep their input order.
        for (Map.Entry<String, List<BaseEntity>> stringListEntry : bluetoothMap.entrySet()) {
            List<BaseEntity> tempBtEventList = stringListEntry.getValue();
            BluetoothEntity lastBluetoothEvent = null;
            if (tempBtEventList == null) {
                continue;
            }
            for (BaseEntity bluetoothEvent : tempBtEventList) {
                BluetoothEntity eventBT = (BluetoothEntity) bluetoothEvent;
                if (eventBT.getBtConnect() == 0) {
                    if (lastBluetoothEvent != null &&
                            (bluetoothEvent.getTimestamp() - lastBluetoothEvent.getTimestamp()) > FIFTEEN_SECONDS) {
                        // Changes the caller's entity, so the input list sees the new state as
                        // well.
                        lastBluetoothEvent.setBtConnect(1);
                        filterResults.add(lastBluetoothEvent);
                        filterResults.add(eventBT);
                        lastBluetoothEvent = null;
                    } else if (lastBluetoothEvent == null && eventBT.getTimestamp() - start > FIFTEEN_SECONDS) {
                        // Reached only with no open start: an end more than 15 s after start is
                        // emitted alone. An end within 15 s of an open start matches no branch and
                        // leaves that start open for a later end.
                        filterResults.add(eventBT);
                    }
                } else {
                    lastBluetoothEvent = eventBT;
                }
            }
            if (lastBluetoothEvent != null && end - lastBluetoothEvent.getTimestamp() > FIFTEEN_SECONDS) {
                filterResults.add(lastBluetoothEvent);
            }
        }
        OplusLog.i(TAG, "bluetooth processing finished");
        return filterResults;
    }

    /**
     * Gives each new device key its own empty list.
     */
    private static List newIntentList(String mac) {
        return new ArrayList<BaseEntity>();
    }

    /**
     * Processing headset events
     *
     * @param events headfonset events
     * @return Result
     */
    public static List<BaseEntity> filterHeadsetEvents(List<BaseEntity> events) {
        if (events == null || events.size() == 0) {
            return events;
        }
        // Only events whose isConnected is true pass. The cast requires every element to be a
        // HeadSetEntity.
        List<BaseEntity> headsetEvents = events.stream()
                .filter(e -> isHeadsetPlugged(e))
                .collect(Collectors.toList());
        List<BaseEntity> result = new ArrayList<>();
        BaseEntity preEvent = null;
        // Among the passing events, status 0 closes and any other status opens, with the latest
        // opener winning. Pairs longer than 15 s are emitted as opener then closer, and the opener
        // is cleared so it closes only once.
        for (BaseEntity event : headsetEvents) {
            if (event instanceof HeadSetEntity) {
                HeadSetEntity lastHeadsetEvent = (HeadSetEntity) event;
                if (lastHeadsetEvent.getHeadSetStatus() == 0) {
                    if (preEvent != null && event.getTimestamp() - preEvent.getTimestamp() > FIFTEEN_SECONDS) {
                        result.add(preEvent);
                        result.add(event);
                        preEvent = null;
                    }
                } else {
                    preEvent = lastHeadsetEvent;
                }
            }
        }
        OplusLog.i(TAG, "headset processing finished");
        return result;
    }

    private static boolean isHeadsetPlugged(BaseEntity event) {
        return ((HeadSetEntity) event).isConnected();
    }

    /**
     * Pairs the latest non-zero boot status with the next status 0 more than 15 seconds later. A
     * status 0 that comes sooner leaves the start in place, so a later status 0 may still close
     * it.
     */
    public static List<BaseEntity> filterBootEvents(List<BaseEntity> events) {
        if (events == null || events.size() == 0) {
            return events;
        }
        List<BaseEntity> filterBootEvent = new ArrayList<>();
        BaseEntity lastBootEvent = null;
        for (BaseEntity event : events) {
            if (event instanceof BootEntity) {
                BootEntity bootEntity = (BootEntity) event;
                if (bootEntity.getBootStatus() == 0) {
                    if (lastBootEvent != null) {
                        long duration = event.getTimestamp() - lastBootEvent.getTimestamp();
                        if (duration > FIFTEEN_SECONDS) {
                            filterBootEvent.add(lastBootEvent);
                            filterBootEvent.add(bootEntity);
                            lastBootEvent = null;
                        }
                    }
                } else {
                    lastBootEvent = bootEntity;
                }
            }
        }
        OplusLog.i(TAG, "boot processing finished");
        return filterBootEvent;
    }

    /**
     * Unlike the other pair filters, the start is taken from the first non-zero status, and later
     * ones are ignored until a pair is emitted. The pair must also span more than five minutes.
     * Example: starts at 0 and 2 min with an end at 4 min give nothing; a further end at 6 min
     * then gives the pair of the 0-minute start and the 6-minute end.
     */
    public static List<BaseEntity> filterBatteryEvents(List<BaseEntity> events) {
        if (events == null || events.size() == 0) {
            return events;
        }
        List<BaseEntity> filterChargingEvents = new ArrayList<>();
        BaseEntity lastChargingEvent = null;
        for (BaseEntity event : events) {
            if (event instanceof BatteryEntity) {
                BatteryEntity chargingEntity = (BatteryEntity) event;
                if (chargingEntity.getChargeStatus() == 0) {
                    if (lastChargingEvent != null) {
                        long duration = event.getTimestamp() - lastChargingEvent.getTimestamp();
                        if (duration > FIVE_MINITS) {
                            filterChargingEvents.add(lastChargingEvent);
                            filterChargingEvents.add(chargingEntity);
                            lastChargingEvent = null;
                        }
                    }
                } else {
                    if (lastChargingEvent == null) {
                        lastChargingEvent = chargingEntity;
                    }
                }
            }
        }
        OplusLog.i(TAG, "battery processing finished");
        return filterChargingEvents;
    }

    /**
     * Filter Audio events
     *
     * @param events raw data
     * @return audio events
     */
    public static List<BaseEntity> filterAudioEvents(List<BaseEntity> events) {
        // Play state 0 closes and any other state opens, with the latest opener winning. Pairs
        // longer than 15 s are returned as opener then closer.
        if (events == null || events.size() == 0) {
            return events;
        }
        List<BaseEntity> filterAudioEvents = new ArrayList<>();
        BaseEntity lastAudioEvent = null;
        for (BaseEntity event : events) {
            if (event instanceof AudioEntity) {
                AudioEntity audioEntity = (AudioEntity) event;
                if (audioEntity.getPlayState() == 0) {
                    if (lastAudioEvent != null) {
                        long duration = event.getTimestamp() - lastAudioEvent.getTimestamp();
                        if (duration > FIFTEEN_SECONDS) {
                            filterAudioEvents.add(lastAudioEvent);
                            filterAudioEvents.add(audioEntity);
                            lastAudioEvent = null;
                        }
                    }
                } else {
                    lastAudioEvent = audioEntity;
                }
            }
        }
        OplusLog.i(TAG, "audio processing finished");
        return filterAudioEvents;
    }

    /**
     * Power mode 0 closes and any other mode opens, with the latest opener winning. Pairs longer
     * than 15 s are returned. filterModeEvents sends lists that start with a PowerSaveEntity here.
     */
    public static List<BaseEntity> filterPowerSaveEvents(List<BaseEntity> events) {
        if (events == null || events.size() == 0) {
            return events;
        }
        List<BaseEntity> preEvents = new ArrayList<>();
        BaseEntity preEvent = null;
        for (BaseEntity event : events) {
            if (event instanceof PowerSaveEntity) {
                PowerSaveEntity powerSaveEvent = (PowerSaveEntity) event;
                if (powerSaveEvent.getPowerMode() == 0) {
                    if (preEvent != null) {
                        long duration = event.getTimestamp() - preEvent.getTimestamp();
                        if (duration > FIFTEEN_SECONDS) {
                            preEvents.add(preEvent);
                            preEvents.add(powerSaveEvent);
                            preEvent = null;
                        }
                    }
                } else {
                    preEvent = powerSaveEvent;
                }
            }
        }
        OplusLog.i(TAG, "power save processing finished");
        return preEvents;
    }

    /**
     * Call state 1 opens and 0 closes. Other states change nothing, so an open call survives them.
     * Pairs longer than 15 s are returned.
     */
    public static List<BaseEntity> filterCellSignalEvents(List<BaseEntity> events) {
        if (events == null || events.size() == 0) {
            return events;
        }
        List<BaseEntity> filterCellEvents = new ArrayList<>();
        BaseEntity lastCellCallEvent = null;
        for (BaseEntity event : events) {
            if (event instanceof CallStateEntity) {
                CallStateEntity cellSignalEntity = (CallStateEntity) event;
                if (cellSignalEntity.getCallState() == 0) {
                    if (lastCellCallEvent != null) {
                        long duration = cellSignalEntity.getTimestamp() - lastCellCallEvent.getTimestamp();
                        if (duration > FIFTEEN_SECONDS) {
                            filterCellEvents.add(lastCellCallEvent);
                            filterCellEvents.add(event);
                            lastCellCallEvent = null;
                        }
                    }
                } else if (cellSignalEntity.getCallState() == 1) {
                    lastCellCallEvent = cellSignalEntity;
                }
            }
        }
        OplusLog.i(TAG, "cell signal processing finished");
        return filterCellEvents;
    }

    /**
     * Status 0 closes an interval and any other status opens one. A pair over 15 s apart is
     * emitted; so is a closer with no opener more than 15 s after start, or an opener still open
     * more than 15 s before end. Example: an opener at start + 10 s and a closer at start + 40 s
     * give the pair; a closer at start + 20 s with no opener is emitted alone.
     */
    public static List<BaseEntity> filterWifiEvents(List<BaseEntity> events, long start,
                                                    long end) {
        if (events == null || events.size() == 0) {
            return events;
        }
        List<BaseEntity> filterWifiEvents = new ArrayList<>();
        WifiEntity lastWifi = null;
        for (BaseEntity event : events) {
            if (event instanceof WifiEntity) {
                WifiEntity currWifiEvent = (WifiEntity) event;
                if (currWifiEvent.getWifiStatus() == 0) {
                    if (lastWifi != null && currWifiEvent.getTimestamp() - lastWifi.getTimestamp() > FIFTEEN_SECONDS) {
                        // Writes onto the caller's entity, so the closing event carries the SSID
                        // of the interval it ends.
                        currWifiEvent.setSsid(lastWifi.getSsid());
                        filterWifiEvents.add(lastWifi);
                        filterWifiEvents.add(currWifiEvent);
                        lastWifi = null;
                    } else if (lastWifi == null && currWifiEvent.getTimestamp() - start > FIFTEEN_SECONDS) {
                        filterWifiEvents.add(currWifiEvent);
                    }
                } else {
                    // An opener with an empty SSID is ignored and does not replace an opener that
                    // is already open.
                    if (currWifiEvent.getSsid().length() > 0) {
                        lastWifi = currWifiEvent;
                    }
                }
            }
        }
        if (lastWifi != null && end - lastWifi.getTimestamp() > FIFTEEN_SECONDS) {
            filterWifiEvents.add(lastWifi);
        }
        OplusLog.i(TAG, "wifi processing finished; size is " + filterWifiEvents.size());
        return filterWifiEvents;
    }

    /**
     * Streamline the method for converting UserCard events into Intent events
     *
     * @param cardEvents UserCard events
     * @return List：intent events
     */
    public static List<BaseEntity> convertUserCardToIntent(List<BaseEntity> cardEvents) {
        // Only event code 1 is converted. The card id is looked up as its decimal string, and
        // cards with no mapped intent are skipped. Each converted card gives one intent entity at
        // its own timestamp.
        if (cardEvents == null || cardEvents.size() == 0) {
            return cardEvents;
        }
        long timestamp;
        List<BaseEntity> intentList = new ArrayList<>();
        String intentValue;
        for (BaseEntity event : cardEvents) {
            if (event instanceof UserCardEntity) {
                UserCardEntity userCardEntity = (UserCardEntity) event;
                if (userCardEntity.getEventCode() == 1) {
                    long cardId = userCardEntity.getCardId();
                    intentValue = IntentResourceHelper.getUbiquitousIntentResource(String.valueOf(cardId));
                    if (intentValue != null) {
                        timestamp = userCardEntity.getTimestamp();
                        IntentEntity intentEntity = new IntentEntity(timestamp, intentValue);
                        intentList.add(intentEntity);
                    }
                }
            }
        }
        OplusLog.d(TAG, "userCardConvertToIntent: intentList size is " + intentList.size());
        return intentList;
    }
}
