/*
 * Estimates night sleep spans from recent screen and boot events, and supplies hour-of-day helpers
 * for sleep clusters. loadItemsFromDb reads and decodes event packets into screen and boot record
 * lists in ascending stored-timestamp order. getLastSleepRecord then runs those lists through a
 * fixed chain: it drops screen events near boots and brief screen-on bursts, pairs each screen-off
 * with the following screen-on into sleep records, merges spans split by short wakes, and filters
 * by duration and clock hours before storing the latest span. The filter methods edit the lists
 * passed to them, so their order decides what survives. The cluster helpers treat sleep and wake
 * as hours on a 24-hour circle.
 */
package sleep2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.internal.api.algorithm.dbscan.Point;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.deepthinker.internal.api.ipc.IPCUtils;
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.deepsleep.model.BootDbRecord;
import app.deepsleep.model.DeepSleepCluster2;
import app.deepsleep.model.DeepSleepConfig;
import app.deepsleep.model.DeepSleepRecord;
import app.deepsleep.model.EventRecord;
import app.deepsleep.model.ScreenDbRecord;
import app.deepsleep.model.SleepResult;

/**
 * data util for deep sleep.
 *
 */
public class SleepDataUtil {
    private static final String TAG = "DataUtil";
    private static List<EventRecord> screenRecords = new ArrayList();
    private static List<EventRecord> bootRecords = new ArrayList();
    private static List<DeepSleepRecord> deepSleepRecords = new ArrayList();
    private static List<String> dayStrings = new ArrayList();
    private static List<String> dateNames = new ArrayList();
    private static List<String> labelNames = new ArrayList();

    /**
     * Gives the shortest gap between two clock hours on a 24-hour circle, for hours from 0 to 24.
     * For example, 23 and 1 differ by 22, which exceeds 12, so the result is 2.
     */
    public static double circularHourDiff(double a, double b) {
        double diff = Math.abs(a - b);
        if (diff > 12.0d) {
            return 24.0d - diff;
        }
        return diff;
    }

    /**
     * Returns the largest distance from the center (sleep, wake) to any point, with coordinate 0
     * taken as the sleep hour and coordinate 1 as the wake hour, each difference wrapped by
     * circularHourDiff. A null or empty cluster gives 0. For example, point (23, 7) against center
     * (1, 6.5) gives dx 2, dy 0.5 and a distance of about 2.06.
     */
    public static double maxClusterRadius(ArrayList<Point> cluster, double sleep, double wake) {
        double max = 0.0d;
        if (cluster == null) {
            return 0.0d;
        }
        Iterator<Point> it = cluster.iterator();
        while (it.hasNext()) {
            Point point = it.next();
            double dx = circularHourDiff(point.getCoordinate().get(0), sleep);
            double dy = circularHourDiff(point.getCoordinate().get(1), wake);
            double dist = Math.sqrt((dx * dx) + (dy * dy));
            if (dist > max) {
                max = dist;
            }
        }
        return max;
    }

    /**
     * Recomputes the most recent sleep span from the last two days of events, stores it and
     * returns it. Returns null when loading fails or no span survives the filters.
     */
    public static SleepResult getLastSleepRecord(Context context, DeepSleepConfig config) {
        OplusLog.i(TAG, "get last sleep record by calculate");
        List<EventRecord> screenList = new ArrayList();
        List<EventRecord> bootList = new ArrayList();
        SleepResult sleepResult = new SleepResult(0L, 0L);
        // Needs at least 20 screen and boot events from the last 2 days; any nonzero status from
        // the loader skips straight to the null return.
        if (loadItemsFromDb(context, 2, 20, screenList, bootList) == 0) {
            // Boot-adjacent screen events and brief screen-on bursts are removed before pairing,
            // so they cannot split spans or create them.
            removeScreenEventsNearBoot(screenList, bootList);
            removeShortScreenOnRecords(screenList, config);
            List<DeepSleepRecord> dSleeprecList = new ArrayList();
            // The date list is a throwaway; only the sleep records are used.
            collectDeepSleepRecords(screenList, new ArrayList(), dSleeprecList, config);
            mergeCloseRecords(dSleeprecList);
            removeShortSleepRecords(dSleeprecList, config);
            removeAbnormalSleepRecords(dSleeprecList);
            // An empty list after filtering falls through to the null return and stores nothing.
            if (dSleeprecList.size() > 0) {
                // The last record is the latest span, since events are read in ascending timestamp
                // order and every step keeps list order.
                long wakeTime = dSleeprecList.get(dSleeprecList.size() - 1).getWakeTime();
                long sleepTime = dSleeprecList.get(dSleeprecList.size() - 1).getSleepTime();
                sleepResult.setSleepTime(sleepTime);
                sleepResult.setWakeTime(wakeTime);
                // Stored as sleep and wake epoch milliseconds joined by a comma, in a row of type
                // 0 stamped with the current time.
                String timeStr = sleepTime + "," + wakeTime;
                long timeStamp = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("type", 0);
                values.put("time", timeStamp);
                values.put("predictResult", timeStr);
                DBCipherManager.getInstance(context).insert("deepSleepTable", values);
                return sleepResult;
            }
        }
        OplusLog.w(TAG, "no legal result ,return null");
        return null;
    }

    /**
     * Returns the text before the first space, which for the loader's yyyy-MM-dd HH:mm:ss strings
     * is the date; null gives null.
     */
    public static String extractDatePart(String sourceDateTime) {
        if (sourceDateTime != null) {
            return sourceDateTime.substring(0, sourceDateTime.indexOf(" "));
        }
        return null;
    }

    /**
     * Queries screen and boot events from the provider, decodes them into records and appends them
     * to the output lists. Returns 0 on success, and also after an SQLException, handing over
     * whatever was decoded. Returns -3 when both output lists are null, -1 when both queries
     * return no cursor, and -2 when fewer than minRec events exist. defaultDataTime is a number of
     * days.
     */
    @SuppressLint({"Recycle"})
    private static int loadItemsFromDb(Context context, long defaultDataTime, int minRec, List<EventRecord> outScreenRecords, List<EventRecord> outBootRecords) {
        Cursor screenEvent = null;
        Cursor bootEvent = null;
        if (outScreenRecords == null && outBootRecords == null) {
            OplusLog.w(TAG, "DB_READ_PARAMETER_ERROR");
            return -3;
        }
        long timeStart = System.currentTimeMillis();
        OplusLog.i(TAG, "getItemsFormDb");
        List<EventRecord> tempScreenRecList = new ArrayList();
        List<EventRecord> tempBootRecList = new ArrayList();
        // Covers the last defaultDataTime days up to now, with both bounds exclusive; 2 days spans
        // 172800000 ms. The trailing "type = " is completed by each query helper.
        String selection = "timestamp > " + (System.currentTimeMillis() - (defaultDataTime * 86400000L)) + " and timestamp < " + System.currentTimeMillis() + " and type = ";
        String[] projection = {"proto", "timestamp"};
        try {
            screenEvent = IPCUtils.withCleanCallingIdentity(
                    () -> queryScreenEvents(context, projection, selection, "timestamp ASC"));
            bootEvent = IPCUtils.withCleanCallingIdentity(
                    () -> queryBootEvents(context, projection, selection, "timestamp ASC"));
            // Only both cursors missing is an error; a single missing kind just contributes no
            // records.
            if (screenEvent == null && bootEvent == null) {
                OplusLog.w(TAG, "getItemsFromDb: cursor is null");
                return -1;
            }
            long screenEventNum = 0;
            long bootEventNum = 0;
            if (screenEvent != null) {
                screenEventNum = screenEvent.getCount();
                OplusLog.i(TAG, "screenEventNum = " + screenEventNum);
            }
            if (bootEvent != null) {
                bootEventNum = bootEvent.getCount();
                OplusLog.i(TAG, "bootEventNum = " + bootEventNum);
            }

            // This first check uses raw cursor counts, so decoding is skipped when too few rows
            // exist.
            if (minRec > screenEventNum + bootEventNum) {
                OplusLog.w(TAG, "db screenEvent + bootEvent num =  < " + minRec);
                if (screenEvent != null) {
                    screenEvent.close();
                }
                if (bootEvent != null) {
                    bootEvent.close();
                }
                return -2;
            }
            while (screenEvent != null && screenEvent.moveToNext()) {
                long eventTime;
                EventPacket eventTmp;
                // Column 0 is the proto blob from the projection; the record time comes from the
                // packet, not from the timestamp column.
                byte[] bs = screenEvent.getBlob(0);
                try {
                    eventTmp = EventPacket.parseFrom(bs);
                } catch (InvalidProtocolBufferException e) {
                    OplusLog.w(TAG, "getItemsFromDb:", e);
                    eventTmp = null;
                }
                // Packets that fail to parse or carry no screen state are skipped.
                if (!(eventTmp == null || eventTmp.getScreenState() == null)) {
                    int eventState = eventTmp.getScreenState().getScreenState();
                    eventTime = eventTmp.getTimestamp();
                    DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    // The date string uses the system time zone and the yyyy-MM-dd HH:mm:ss layout
                    // that extractDatePart and removeWeekendRecords split on.
                    tempScreenRecList.add(new ScreenDbRecord(LocalDateTime.ofInstant(Instant.ofEpochMilli(eventTime), ZoneId.systemDefault()).format(df), eventState, eventTime));
                }
            }
            while (bootEvent != null && bootEvent.moveToNext()) {
                EventPacket eventTmp;
                byte[] bs = bootEvent.getBlob(0);
                try {
                    eventTmp = EventPacket.parseFrom(bs);
                } catch (InvalidProtocolBufferException e) {
                    OplusLog.w(TAG, "getItemsFromDb:", e);
                    eventTmp = null;
                }
                // Same decoding as the screen loop, keeping only packets that have a boot part,
                // along with its type.
                if (!(eventTmp == null || eventTmp.getBoot() == null)) {
                    int bootType = eventTmp.getBoot().getType();
                    long eventTime = eventTmp.getTimestamp();
                    DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    tempBootRecList.add(new BootDbRecord(LocalDateTime.ofInstant(Instant.ofEpochMilli(eventTime), ZoneId.systemDefault()).format(df), bootType, eventTime));
                }
            }
            // Duplicates are judged by the record types' equals and hashCode. The count is then
            // checked again, because parse failures and duplicates can bring it below minRec.
            removeDuplicates(tempScreenRecList);
            removeDuplicates(tempBootRecList);
            if (minRec > tempScreenRecList.size() + tempBootRecList.size()) {
                OplusLog.w(TAG, "db record num= < " + minRec);
                if (screenEvent != null) {
                    screenEvent.close();
                }
                if (bootEvent != null) {
                    bootEvent.close();
                }
                return -2;
            }
            if (screenEvent != null) {
                screenEvent.close();
            }
            if (bootEvent != null) {
                bootEvent.close();
            }
        } catch (SQLException e) {
            // records read so far are still handed over
            OplusLog.w(TAG, "getItemsFromDb SQLException=" + e.getMessage());
            if (screenEvent != null) {
                screenEvent.close();
            }
            if (bootEvent != null) {
                bootEvent.close();
            }
        } catch (Throwable th) {
            if (screenEvent != null) {
                screenEvent.close();
            }
            if (bootEvent != null) {
                bootEvent.close();
            }
            throw th;
        }
        // Results are appended to any existing list contents; a null output list just drops that
        // kind of record.
        if (outScreenRecords != null) {
            outScreenRecords.addAll(tempScreenRecList);
        }
        if (outBootRecords != null) {
            outBootRecords.addAll(tempBootRecList);
        }
        OplusLog.i(TAG, "getDb cost " + (System.currentTimeMillis() - timeStart) + " ms");
        return 0;
    }

    /**
     * Shifts any negative sleep or wake center up by 24 hours once, so a center in [-24, 0) lands
     * in [0, 24); for example, -1.5 becomes 22.5. Null or empty lists are ignored.
     */
    public static void normalizeClusterCenters(List<DeepSleepCluster2> clusterList) {
        OplusLog.i(TAG, "to handle the center point of cluster!");
        if (clusterList != null && clusterList.size() > 0) {
            for (DeepSleepCluster2 cluster : clusterList) {
                if (cluster.getSleepCenter() < 0.0d) {
                    cluster.setSleepCenter(cluster.getSleepCenter() + 24.0d);
                }
                if (cluster.getWakeCenter() < 0.0d) {
                    cluster.setWakeCenter(cluster.getWakeCenter() + 24.0d);
                }
            }
        }
    }

    /**
     * Pairs each screen-on event with the latest earlier screen-off event and records the span
     * when its length lies strictly between config.screenOffMinTime and config.deepSleepMaxTime.
     * Records must be ScreenDbRecord in time order. When dateList is not null, it also gathers
     * each distinct date in first-seen order. Records whose date part is empty are skipped
     * entirely.
     */
    public static void collectDeepSleepRecords(List<EventRecord> screenRecList, List<String> dateList, List<DeepSleepRecord> deepSleepRecList, DeepSleepConfig config) {
        if (screenRecList != null) {
            ScreenDbRecord preRec = null;
            long preScreenOffTime = -1L;
            // The minimum here is the screen-off minimum; removeShortSleepRecords later applies
            // config.deepSleepMinTime to the merged records.
            long deepSleepMinTime = config.screenOffMinTime;
            long deepSleepMaxTime = config.deepSleepMaxTime;
            for (EventRecord record : screenRecList) {
                ScreenDbRecord rec = (ScreenDbRecord) record;
                long curTime = rec.getTime();
                String curTimeStr = rec.getDate();
                if (curTimeStr != null) {
                    String curDate = extractDatePart(curTimeStr);
                    if (TextUtils.isEmpty(curDate)) {
                        continue;
                    }
                    // State 0 opens a candidate span and a later 0 replaces it, so only the last
                    // screen-off before a screen-on counts.
                    if (rec.getScreenOn() == 0) {
                        preScreenOffTime = curTime;
                        preRec = rec;
                    } else if (1 == rec.getScreenOn()) {
                        long diffTime = curTime - preScreenOffTime;
                        // The -1 check ignores screen-on events seen before any screen-off. For
                        // example, off at 23:00 and on at 06:30 gives 7.5 hours, which is kept if
                        // it lies inside both bounds.
                        if (-1 != preScreenOffTime && diffTime > deepSleepMinTime && diffTime < deepSleepMaxTime) {
                            deepSleepRecList.add(new DeepSleepRecord(preScreenOffTime, preRec.getDate(), curTime, curTimeStr, diffTime));
                        }
                    }
                    if (!(dateList == null || dateList.contains(curDate))) {
                        dateList.add(curDate);
                    }
                }
            }
            OplusLog.i(TAG, "deepSleepRecList len=" + deepSleepRecList.size());
        }
    }

    // screen events are stored with type 44
    private static Cursor queryScreenEvents(Context context, String[] projection, String selection, String sortOrder) {
        return context.getContentResolver().query(ProtoColumn.URI, projection, selection + "44", null, sortOrder);
    }

    // boot events are stored with type 38
    private static Cursor queryBootEvents(Context context, String[] projection, String selection, String sortOrder) {
        return context.getContentResolver().query(ProtoColumn.URI, projection, selection + "38", null, sortOrder);
    }

    /**
     * Joins consecutive sleep records when the gap from the previous wake to the next sleep is
     * more than 0 and at most 10 minutes (600000 ms). The later record takes the earlier one's
     * sleep time, date and added duration, and the earlier one is removed. Because the merged
     * record becomes the previous one, a chain of short wakes folds into one record.
     */
    public static void mergeCloseRecords(List<DeepSleepRecord> deepSleepList) {
        if (deepSleepList == null || deepSleepList.size() == 0) {
            OplusLog.w(TAG, "deepSleepList is empty!");
            return;
        }
        long preWakeTime = -1;
        List<DeepSleepRecord> removeList = new ArrayList();
        DeepSleepRecord preRec = null;
        for (DeepSleepRecord rec : deepSleepList) {
            long sleepTime = rec.getSleepTime();
            long wakeTime = rec.getWakeTime();
            if (!(preRec == null || sleepTime - preWakeTime > 600000L || sleepTime <= preWakeTime)) {
                rec.setSleepTime(preRec.getSleepTime());
                rec.setSleepDate(preRec.getSleepDate());
                // Duration adds only the two spans, not the gap: 23:00-02:00 (3 h) plus
                // 02:05-07:00 (4 h 55 min) becomes 23:00-07:00 with 7 h 55 min.
                rec.setDuration(preRec.getDuration() + rec.getDuration());
                removeList.add(preRec);
            }
            preRec = rec;
            preWakeTime = wakeTime;
        }
        if (removeList.size() > 0) {
            deepSleepList.removeAll(removeList);
            OplusLog.d(TAG, "removeList size is:" + removeList.size());
        }
    }

    /**
     * Keeps the first occurrence of each equal record and preserves order; the list is rebuilt
     * only when the set is smaller than the list.
     */
    public static void removeDuplicates(List<EventRecord> list) {
        if (list != null) {
            if (list.size() > 0) {
                Set<EventRecord> set = new HashSet(list);
                if (list.size() > set.size()) {
                    Set<EventRecord> processed = new HashSet();
                    List<EventRecord> result = new ArrayList();
                    for (EventRecord event : list) {
                        if (processed.add(event)) {
                            result.add(event);
                        }
                    }
                    list.clear();
                    list.addAll(result);
                }
            }
        }
    }

    /**
     * Drops records that fall asleep after 4 and before 19 o'clock, or that wake before 4 or after
     * 12 o'clock. For example, sleep 23.5 with wake 7 is kept, while sleep 15 or wake 13 is
     * removed.
     */
    public static void removeAbnormalSleepRecords(List<DeepSleepRecord> deepSleepList) {
        if (deepSleepList != null && deepSleepList.size() != 0) {
            List<DeepSleepRecord> removeList = new ArrayList();
            for (DeepSleepRecord rec : deepSleepList) {
                if (rec.getSleepHour() > 4.0d && rec.getSleepHour() < 19.0d && !removeList.contains(rec)) {
                    removeList.add(rec);
                }
                if ((rec.getWakeHour() < 4.0d || rec.getWakeHour() > 12.0d) && !removeList.contains(rec)) {
                    removeList.add(rec);
                }
            }
            if (removeList.size() > 0) {
                deepSleepList.removeAll(removeList);
                OplusLog.d(TAG, "abnormal sleep record size is:" + removeList.size());
            }
        }
    }

    /**
     * Removes every screen event strictly within 10 minutes (600000 ms) before or after any boot
     * event; each screen event is collected once, even if it is near several boots. Entries must
     * be BootDbRecord and ScreenDbRecord.
     */
    public static void removeScreenEventsNearBoot(List<EventRecord> screenRecList, List<EventRecord> bootRecList) {
        if (screenRecList != null && bootRecList != null) {
            List<EventRecord> rmList = new ArrayList();
            for (EventRecord bootRec : bootRecList) {
                long bTime = ((BootDbRecord) bootRec).getTime();
                for (EventRecord screenRec : screenRecList) {
                    long sTime = ((ScreenDbRecord) screenRec).getTime();
                    if (sTime > bTime - 600000L && sTime < 600000L + bTime && !rmList.contains(screenRec)) {
                        rmList.add(screenRec);
                    }
                }
            }
            if (rmList.size() > 0) {
                OplusLog.i(TAG, "rmList len=" + rmList.size() + " screenRecList len=" + screenRecList.size());
                screenRecList.removeAll(rmList);
                OplusLog.i(TAG, "screenRecList len=" + screenRecList.size());
            }
        }
    }

    /**
     * Removes a screen-on event and the following screen-off event when the screen stayed on
     * longer than config.screenOnManMade and shorter than config.screenOnShortTime. Both bounds
     * are exclusive and are compared with millisecond differences. A screen-off seen before any
     * screen-on is ignored.
     */
    public static void removeShortScreenOnRecords(List<EventRecord> screenRecList, DeepSleepConfig config) {
        if (screenRecList != null) {
            EventRecord preRec = null;
            long preScreenOnTime = -1;
            long shortScreenOnTime = config.screenOnShortTime;
            long screenOnManMade = config.screenOnManMade;
            List<EventRecord> rmList = new ArrayList();
            for (EventRecord rec : screenRecList) {
                ScreenDbRecord screenRec = (ScreenDbRecord) rec;
                long curTime = screenRec.getTime();
                int screenOn = screenRec.getScreenOn();
                if (1 == screenOn) {
                    preScreenOnTime = curTime;
                    preRec = rec;
                } else if (screenOn == 0 && -1 != preScreenOnTime) {
                    long diffTime = curTime - preScreenOnTime;
                    if (diffTime < shortScreenOnTime && diffTime > screenOnManMade) {
                        if (!rmList.contains(preRec)) {
                            rmList.add(preRec);
                        }
                        if (!rmList.contains(rec)) {
                            rmList.add(rec);
                        }
                    }
                }
            }
            if (rmList.size() > 0) {
                OplusLog.i(TAG, "shortScreenOnList len=" + rmList.size() + " screenRecList len=" + screenRecList.size());
                screenRecList.removeAll(rmList);
                OplusLog.i(TAG, "screenRecList len=" + screenRecList.size());
            }
        }
    }

    /**
     * Keeps only records whose duration lies within config.deepSleepMinTime and
     * config.deepSleepMaxTime, inclusive.
     */
    public static void removeShortSleepRecords(List<DeepSleepRecord> deepSleepList, DeepSleepConfig config) {
        if (deepSleepList != null && deepSleepList.size() != 0) {
            List<DeepSleepRecord> removeList = new ArrayList();
            for (DeepSleepRecord rec : deepSleepList) {
                if (rec.getDuration() < config.deepSleepMinTime || rec.getDuration() > config.deepSleepMaxTime) {
                    removeList.add(rec);
                }
            }
            if (removeList.size() > 0) {
                deepSleepList.removeAll(removeList);
                OplusLog.d(TAG, "removed short sleep record size is:" + removeList.size());
            }
        }
    }

    /**
     * Tags each record with a day number and removes those whose night starts on a Friday or
     * Saturday.
     */
    public static void removeWeekendRecords(List<DeepSleepRecord> deepSleepList) {
        if (deepSleepList != null && deepSleepList.size() != 0) {
            List<DeepSleepRecord> daynoList = new ArrayList();
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
            for (DeepSleepRecord rec : deepSleepList) {
                // The sleep date must start with a yyyy-MM-dd date followed by a space.
                LocalDate sleepLocalDate = LocalDate.parse(extractDatePart(rec.getSleepDate()), df);
                if (sleepLocalDate == null) {
                    continue;
                }
                // getValue runs from 1 for Monday to 7 for Sunday; % 7 makes Sunday 0. After the
                // shift, values above 4 are removed. For example, Saturday 23:00 gives 6, Saturday
                // 02:00 gives 5, and Sunday 23:00 and Monday 01:00 both give 0, which is kept.
                int dayNo = sleepLocalDate.getDayOfWeek().getValue() % 7;
                if (dayNo < 0) {
                    dayNo = 0;
                }
                // falling asleep after midnight counts for the previous day
                if (rec.getSleepHour() < 4.0d) {
                    dayNo--;
                    if (dayNo < 0) {
                        dayNo = 6;
                    }
                }
                // The stored day number is taken after the early-morning shift, from 0 for Sunday
                // to 6 for Saturday.
                rec.setDayInfo(dayNo);
                if (dayNo > 4) {
                    daynoList.add(rec);
                }
            }
            if (daynoList.size() > 0) {
                deepSleepList.removeAll(daynoList);
                OplusLog.d(TAG, "weekend day size is:" + daynoList.size());
            }
        }
    }

    /**
     * Builds a cluster from five comma-separated fields: id, sleep center, wake center, max radius
     * and cluster count, for example 3,23.5,7.0,1.2,15. Empty text, any other field count or a bad
     * number gives null.
     */
    public static DeepSleepCluster2 parseDeepSleepCluster(String content) {
        if (!TextUtils.isEmpty(content)) {
            OplusLog.v(TAG, "xml2DeepSleepCluster:" + content);
            String[] strings = content.split(",");
            if (strings.length == 5) {
                try {
                    int id = Integer.parseInt(strings[0]);
                    double sleepCenter = Double.parseDouble(strings[1]);
                    double wakeCenter = Double.parseDouble(strings[2]);
                    double maxClusterRadius = Double.parseDouble(strings[3]);
                    int clusterNum = Integer.parseInt(strings[4]);
                    DeepSleepCluster2 cluster = new DeepSleepCluster2(id, sleepCenter, wakeCenter, maxClusterRadius);
                    cluster.setClusterNum(clusterNum);
                    return cluster;
                } catch (NumberFormatException e) {
                    OplusLog.e(TAG, "failed parsing " + e);
                }
            }
        }
        return null;
    }
}
