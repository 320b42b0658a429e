/*
 * Learns from recent screen-state events which minutes of a weekday and of a weekend day are
 * usually idle, and stores the result as 1440 rows of 0/1 flags for three window lengths. doTask
 * calls runTrainPipeline, which runs getItemFromDb, cutListByDay, handleDataRecordByDayList (built
 * on getCoupleList, getAccuracyList and getIdleThreshold), getFinalResult (built on
 * buildIdleFlags) and saveToDb in that order. The stages share instance fields: dbStatus,
 * dayCutValid and trainDataValid decide whether the next stage runs, and the two thresholds
 * computed mid-way are read when the flags are built. Settings are taken from the train config
 * once, in the constructor.
 */
package com.oplus.elvivia.ability.ai.idlescreen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.PersistableBundle;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.ScreenEventProto;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.proton.learn.task.AbstractTask;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.lang.reflect.Array;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import records.TimeRecord;
import app.timeutil.TimeCalculateUtils;
import trainconfig.IdleScreenTrainConfig;
import trainconfig.IdleScreenTrainConfigReader;

/**
 * Idle screen train task.
 *
 */
public class IdleScreenTrainTask extends AbstractTask {
    /**
     * Null when the config reader returns none; the settings below then keep their defaults and
     * doTask does no training.
     */
    private IdleScreenTrainConfig trainConfig;
    private String functionName;
    private Context context;
    /**
     * 0 after a usable read, -1 when a cursor is null, -2 when fewer than 200 matching records
     * exist; any non-zero value stops the pipeline.
     */
    private int dbStatus;
    /**
     * Set only by cutListByDay, and only when more than 10 weekdays and more than 4 weekend days
     * were found.
     */
    private boolean dayCutValid;
    /**
     * Set only by handleDataRecordByDayList, once both the weekday and the weekend threshold were
     * computed.
     */
    private boolean trainDataValid;
    private boolean trainSwitchOn = true;
    /**
     * Percentile values of the averaged coverage, set on each run and read by getFinalResult; a
     * minute is flagged idle when its window average falls below the matching one.
     */
    private float weekdayThreshold = 0.0f;
    private float weekendThreshold = 0.0f;
    private long periodMillis;
    /**
     * Number of days back from now that getItemFromDb reads.
     */
    private int daysWindow;
    /**
     * Fixed floor: a window average below it is flagged idle even when it is above the percentile
     * threshold.
     */
    private float minIdleRatio;
    /**
     * Fraction in [0, 1) that picks the threshold from the sorted 1440 minute values; 1.0 or more
     * would index past the end of the array.
     */
    private float idlePercentile;
    /**
     * Window lengths in minutes for the three result kinds. buildIdleFlags needs each one in
     * 1..1440 so that the wrapped window stays inside the array and the average has a non-zero
     * divisor.
     */
    private int shortWindowMinutes;
    private int middleWindowMinutes;
    private int longWindowMinutes;

    /**
     * Constructor method.
     */
    public IdleScreenTrainTask(String functionName, Context context) {
        this.trainConfig = IdleScreenTrainConfigReader.getTrainConfig(context);
        this.functionName = functionName;
        this.context = context;
        if (this.trainConfig != null) {
            this.trainSwitchOn = this.trainConfig.isTrainSwitchOn();
            this.periodMillis = this.trainConfig.getPeriodTimeMillis();
            this.daysWindow = this.trainConfig.getTrainDays();
            this.minIdleRatio = this.trainConfig.getMinIdleRatio();
            this.idlePercentile = this.trainConfig.getIdlePercentile();
            this.shortWindowMinutes = this.trainConfig.getShortWindowMinutes();
            this.middleWindowMinutes = this.trainConfig.getMiddleWindowMinutes();
            this.longWindowMinutes = this.trainConfig.getLongWindowMinutes();
        }
    }

    /**
     * Turns per-minute coverage into idle flags. For each start minute it averages windowLength
     * consecutive values, continuing from minute 0 when the window passes the end of the day. It
     * writes 1 when the average is below minIdleRatio or below the given threshold, and 0
     * otherwise.
     */
    private int[] buildIdleFlags(float[] accuracy, float threshold, int windowLength) {
        int[] flags = new int[1440];
        int lastFullStart = 1440 - windowLength;
        for (int minute = 0; minute < 1440; minute++) {
            int offset = 0;
            float sum = 0.0f;
            if (minute <= lastFullStart) {
                while (offset < windowLength) {
                    sum += accuracy[minute + offset];
                    offset++;
                }
            } else {
                // the window wraps around midnight
                int wrappedLength = windowLength - (1440 - minute);
                for (int index = minute; index < 1440; index++) {
                    sum += accuracy[index];
                }
                for (int index = 0; index < wrappedLength; index++) {
                    sum += accuracy[index];
                }
            }
            float average = sum / windowLength;
            flags[minute] = (average < this.minIdleRatio || average < threshold) ? 1 : 0;
        }
        return flags;
    }

    /**
     * Splits time-ordered records into whole days and sorts those days into a weekday group and a
     * weekend group, using getHour() as the day key. It needs more than 200 records, drops the
     * leading and trailing runs that share the first and last key, then starts a new day wherever
     * the key changes between neighbours. It returns [weekdays, weekends] and sets dayCutValid
     * only with more than 10 weekdays and more than 4 weekend days. Otherwise, or on a null
     * record, a key of 0 or less, or an unknown weekend flag, it returns an empty list. The
     * argument list is changed in place.
     */
    private List<List<List<TimeRecord>>> cutListByDay(List<TimeRecord> list) {
        OplusLog.i("IdleScreenTrainTask", "cutListByDay");
        long startMillis = System.currentTimeMillis();
        ArrayList result = new ArrayList();
        ArrayList weekdayList = new ArrayList();
        ArrayList weekendList = new ArrayList();
        if (list == null || list.size() <= 200) {
            return result;
        }
        TimeRecord firstRecord = list.get(0);
        if (firstRecord == null) {
            return result;
        }
        int firstDay = firstRecord.getHour();
        ArrayList firstDayRecords = new ArrayList();
        // Collects only the leading run; the loop stops at the first record with a different key.
        for (TimeRecord timeRecord : list) {
            int day = timeRecord.getHour();
            if (day <= 0) {
                return result;
            }
            if (day != firstDay) {
                break;
            }
            firstDayRecords.add(timeRecord);
        }
        // the first and the last day may be incomplete, so both are dropped
        Iterator it = firstDayRecords.iterator();
        while (it.hasNext()) {
            list.remove((TimeRecord) it.next());
        }
        OplusLog.i("IdleScreenTrainTask", "after cut first day, the length is : " + list.size());
        if (list.size() <= 0) {
            return result;
        }
        TimeRecord lastRecord = list.get(list.size() - 1);
        if (lastRecord == null) {
            return result;
        }
        int lastDay = lastRecord.getHour();
        // Walks back from the end, removing records while they share the last key; removing by
        // index from the tail keeps the remaining indices valid.
        int size = list.size() - 1;
        while (true) {
            if (size < 0) {
                break;
            }
            TimeRecord timeRecord = list.get(size);
            if (timeRecord != null) {
                int day = timeRecord.getHour();
                if (day <= 0) {
                    return result;
                }
                if (day != lastDay) {
                    break;
                }
                list.remove(size);
                size--;
            } else {
                return result;
            }
        }
        OplusLog.i("IdleScreenTrainTask", "after cut last day, the length is : " + list.size());
        ArrayList dayRecords = new ArrayList();
        if (list.size() > 0) {
            int currentDay = list.get(0).getHour();
            if (currentDay > 0) {
                // Records with the same key are grouped only while they are adjacent, so a key
                // that appears again later starts a separate day.
                for (TimeRecord timeRecord : list) {
                    int day = timeRecord.getHour();
                    if (day == currentDay) {
                        dayRecords.add(timeRecord);
                    } else {
                        // A day's type comes from its first record: 0 means weekday, 1 means
                        // weekend, and any other value aborts. The group is copied before
                        // dayRecords is cleared and reused for the next day.
                        int weekendFlag = TimeCalculateUtils.checkWeekend(((TimeRecord) dayRecords.get(0)).getWeek());
                        TimeCalculateUtils.fillStartOfDay(dayRecords);
                        TimeCalculateUtils.fillEndOfDay(dayRecords);
                        if (weekendFlag == 0) {
                            weekdayList.add(new ArrayList(dayRecords));
                        } else if (weekendFlag != 1) {
                            return result;
                        } else {
                            weekendList.add(new ArrayList(dayRecords));
                        }
                        dayRecords.clear();
                        dayRecords.add(timeRecord);
                        currentDay = day;
                    }
                }
                // A group is only flushed when the key changes, so the final day has to be
                // classified here, after the loop.
                TimeCalculateUtils.fillStartOfDay(dayRecords);
                TimeCalculateUtils.fillEndOfDay(dayRecords);
                int lastWeekendFlag = dayRecords.size() > 0 && dayRecords.get(0) != null
                        ? TimeCalculateUtils.checkWeekend(((TimeRecord) dayRecords.get(0)).getWeek()) : -1;
                if (lastWeekendFlag == 0) {
                    weekdayList.add(new ArrayList(dayRecords));
                } else if (lastWeekendFlag != 1) {
                    return result;
                } else {
                    weekendList.add(new ArrayList(dayRecords));
                }
                dayRecords.clear();
            }
            // These minimum counts match the checks in handleDataRecordByDayList.
            if (weekdayList.size() > 10 && weekendList.size() > 4) {
                result.add(weekdayList);
                result.add(weekendList);
                this.dayCutValid = true;
            }
        }
        long endMillis = System.currentTimeMillis();
        OplusLog.i("IdleScreenTrainTask", "cut end, weekDay is " + weekdayList.size() + " & weekendDay is " + weekendList.size() + " & cost " + (endMillis - startMillis) + " ms");
        return result;
    }

    /**
     * Averages, over all days, the fraction of each minute covered by that day's [start, end]
     * intervals. Minute times are measured from the start of the day of the day's first interval.
     * A day with no usable first interval keeps an all-zero row but still counts in the divisor.
     * The inner loop stops at the first interval that starts after the minute, so intervals must
     * be in ascending start order. Any ratio outside [0, 1], such as one caused by overlapping
     * intervals, makes the method return the still all-zero result at once.
     */
    private float[] getAccuracyList(List<List<long[]>> list) {
        OplusLog.i("IdleScreenTrainTask", "getAccuracyList");
        float[] accuracy = new float[1440];
        if (list == null || list.size() <= 0) {
            return accuracy;
        }
        long startMillis = System.currentTimeMillis();
        int size = list.size();
        float[][] dayAccuracy = (float[][]) Array.newInstance(Float.TYPE, size, 1440);
        for (int i = 0; i < size; i++) {
            List<long[]> couples = list.get(i);
            if (couples != null && couples.size() > 0) {
                float[] minuteAccuracy = new float[1440];
                long[] firstCouple = couples.get(0);
                if (firstCouple != null) {
                    long firstStart = firstCouple[0];
                    if (firstStart > 0) {
                        long startOfDay = TimeCalculateUtils.startOfDay(firstStart);
                        if (startOfDay > 0) {
                            // fraction of each minute of the day covered by the recorded intervals
                            for (int minute = 0; minute < 1440; minute++) {
                                // 1439 × 60,000 = 86,340,000 stays below the int limit before the
                                // value is widened to long.
                                long minuteStart = ((long) (minute * 60000)) + startOfDay;
                                long minuteEnd = minuteStart + 60000L;
                                int coveredMillis = 0;
                                for (long[] couple : couples) {
                                    long start = couple[0];
                                    if (start > minuteEnd) {
                                        break;
                                    }
                                    long end = couple[1];
                                    if (end >= minuteStart) {
                                        // Clips the interval to the minute. Example: an interval
                                        // from 08:00:30 to 08:02:00 covers 30,000 ms of minute 480
                                        // (ratio 0.5) and all of minute 481 (ratio 1.0).
                                        if (minuteStart >= start) {
                                            start = minuteStart;
                                        }
                                        if (minuteEnd <= end) {
                                            end = minuteEnd;
                                        }
                                        coveredMillis = (int) (coveredMillis + (end - start));
                                    }
                                }
                                float ratio = coveredMillis / 60000.0f;
                                if (!(0.0d <= ratio) || !(1.0d >= ratio)) {
                                    return accuracy;
                                }
                                minuteAccuracy[minute] = ratio;
                            }
                            dayAccuracy[i] = minuteAccuracy;
                        }
                    }
                }
            }
        }
        // Each minute's value is the mean over all days, including days left at zero.
        for (int minute = 0; minute < 1440; minute++) {
            float sum = 0.0f;
            for (int day = 0; day < size; day++) {
                sum += dayAccuracy[day][minute];
            }
            accuracy[minute] = sum / size;
        }
        long endMillis = System.currentTimeMillis();
        OplusLog.i("IdleScreenTrainTask", "getAccuracyList cost " + (endMillis - startMillis) + " ms");
        return accuracy;
    }

    /**
     * Each stage reports through a field that is checked before the next stage runs. Any failure
     * returns before saveToDb, so the stored table is left as it was.
     */
    private void runTrainPipeline() {
        resetState();
        List<TimeRecord> list = getItemFromDb();
        if (this.dbStatus != 0) {
            OplusLog.w("IdleScreenTrainTask", "read db error:" + this.dbStatus);
            return;
        }
        List<List<List<TimeRecord>>> cutListByDay = cutListByDay(list);
        if (!this.dayCutValid) {
            OplusLog.w("IdleScreenTrainTask", "cut list by day error!");
            return;
        }
        float[][] handleDataRecordByDayList = handleDataRecordByDayList(cutListByDay);
        if (!this.trainDataValid) {
            OplusLog.w("IdleScreenTrainTask", "handle DataRecords list cut by day error!");
        } else {
            saveToDb(getFinalResult(handleDataRecordByDayList));
        }
    }

    /**
     * Row order is short, middle, long for weekdays, then the same for weekends. saveToDb writes
     * the rows to columns in exactly this order, so the two must change together.
     */
    private int[][] getFinalResult(float[][] accuracy) {
        OplusLog.d("IdleScreenTrainTask", "getFinalResultFromAccuracyArray");
        int[][] results = (int[][]) Array.newInstance(Integer.TYPE, 6, 1440);
        results[0] = buildIdleFlags(accuracy[0], this.weekdayThreshold, this.shortWindowMinutes);
        results[1] = buildIdleFlags(accuracy[0], this.weekdayThreshold, this.middleWindowMinutes);
        results[2] = buildIdleFlags(accuracy[0], this.weekdayThreshold, this.longWindowMinutes);
        results[3] = buildIdleFlags(accuracy[1], this.weekendThreshold, this.shortWindowMinutes);
        results[4] = buildIdleFlags(accuracy[1], this.weekendThreshold, this.middleWindowMinutes);
        results[5] = buildIdleFlags(accuracy[1], this.weekendThreshold, this.longWindowMinutes);
        return results;
    }

    /**
     * Sorts a copy so the input keeps its minute order, which buildIdleFlags relies on. Example:
     * idlePercentile 0.2 gives index (int) 288.0 = 288, the 289th smallest of the 1440 values.
     */
    private float getIdleThreshold(float[] accuracy) {
        float[] sorted = (float[]) accuracy.clone();
        Arrays.sort(sorted);
        return sorted[(int) (this.idlePercentile * 1440.0d)];
    }

    /**
     * Reads the screen-state events of the last daysWindow days into TimeRecords. A count query
     * runs first: it sets dbStatus to -2 when fewer than 200 rows match, or sets -1 and returns an
     * empty list when its cursor is null. The proto query still runs after a low count, and a null
     * cursor there sets -1. Events whose day of week or day of month is not positive are skipped.
     */
    private List<TimeRecord> getItemFromDb() {
        OplusLog.i("IdleScreenTrainTask", "getItemFromDb");
        long startMillis = System.currentTimeMillis();
        this.dbStatus = 0;
        ArrayList records = new ArrayList();
        long now = System.currentTimeMillis();
        // Casting to long before multiplying keeps the product in range: 30 days is 2,592,000,000
        // ms, which is above the int maximum.
        long windowMillis = ((long) this.daysWindow) * 86400000L;
        StringBuilder sb = new StringBuilder("timestamp > ");
        sb.append(now - windowMillis).append(" and ").append("timestamp").append(" < ").append(now).append(" and ").append("type").append(" = ").append(44).append(" and ").append("sub_type").append(" != ").append(1).append(" ");
        String whereClause = sb.toString();
        OplusLog.i("IdleScreenTrainTask", "whereClause=" + whereClause);
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri uri = ProtoColumn.URI;
        try (Cursor countCursor = contentResolver.query(uri, new String[]{"count(*)"}, whereClause, null, null)) {
            if (countCursor == null) {
                OplusLog.w("IdleScreenTrainTask", "query failed:" + uri);
                this.dbStatus = -1;
                return records;
            }
            while (countCursor.moveToNext()) {
                long recordNum = countCursor.getInt(0);
                OplusLog.i("IdleScreenTrainTask", "record num=" + recordNum);
                if (200 > recordNum) {
                    OplusLog.w("IdleScreenTrainTask", "db record num=" + recordNum + " < " + 200);
                    this.dbStatus = -2;
                }
            }
        }
        try (Cursor protoCursor = contentResolver.query(uri, new String[]{"proto"}, whereClause, null, null)) {
            if (protoCursor == null) {
                OplusLog.e("IdleScreenTrainTask", "query fail: " + uri);
                this.dbStatus = -1;
            }
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            while (protoCursor != null && protoCursor.moveToNext()) {
                EventPacket packet = ProtoDatabaseStore.decodePacket(protoCursor, 0);
                ScreenEventProto screenEvent = packet != null ? packet.getScreenState() : null;
                if (screenEvent != null) {
                    int screenState = screenEvent.getScreenState();
                    long timestamp = packet.getTimestamp();
                    // Formatted in the device's default time zone.
                    String format = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault()).format(formatter);
                    int dayOfWeek = TimeCalculateUtils.dayOfWeek(timestamp);
                    int dayOfMonth = TimeCalculateUtils.dayOfMonth(timestamp);
                    if (dayOfMonth > 0 && dayOfWeek > 0) {
                        records.add(new TimeRecord(format, timestamp, dayOfMonth, screenState, dayOfWeek));
                    }
                }
            }
        }
        long endMillis = System.currentTimeMillis();
        OplusLog.i("IdleScreenTrainTask", "getDb cost " + (endMillis - startMillis) + " ms");
        return records;
    }

    /**
     * Turns each day's records into [start, end] time pairs, with one list per day even when that
     * list is empty, so the result has as many entries as there are days. At least five days are
     * required; fewer give an empty list.
     */
    private List<List<long[]>> getCoupleList(List<List<TimeRecord>> list) {
        OplusLog.i("IdleScreenTrainTask", "getCoupleList");
        ArrayList coupleLists = new ArrayList();
        if (list == null || list.size() <= 4) {
            OplusLog.i("IdleScreenTrainTask", "result list size is too short");
            return coupleLists;
        }
        long startMillis = System.currentTimeMillis();
        for (List<TimeRecord> dayRecords : list) {
            ArrayList couples = new ArrayList();
            // pairs the time of a state 2 record with the time of the next state 0 record
            long startTime = -1;
            for (TimeRecord timeRecord : dayRecords) {
                // A later state 2 replaces a pending start, a state 0 with no pending start is
                // ignored, and a start still open at the end of the day is dropped.
                if (timeRecord.getEvent() == 2) {
                    startTime = timeRecord.getUnixtime();
                } else if (timeRecord.getEvent() == 0 && -1 != startTime) {
                    couples.add(new long[]{startTime, timeRecord.getUnixtime()});
                    startTime = -1;
                }
            }
            coupleLists.add(couples);
        }
        long endMillis = System.currentTimeMillis();
        OplusLog.i("IdleScreenTrainTask", "getCoupleList cost " + (endMillis - startMillis) + " ms");
        return coupleLists;
    }

    /**
     * Expects [weekday days, weekend days] from cutListByDay and needs more than 10 weekdays and
     * more than 4 weekend days. A threshold of -1 marks a side that could not be computed. Only
     * when both sides are set are the two coverage arrays returned and the thresholds and
     * trainDataValid stored; otherwise the returned rows are all zero.
     */
    private float[][] handleDataRecordByDayList(List<List<List<TimeRecord>>> list) {
        OplusLog.d("IdleScreenTrainTask", "handleDataRecordByDayList");
        float[][] accuracyArrays = (float[][]) Array.newInstance(Float.TYPE, 2, 1440);
        if (list == null || list.size() != 2) {
            return accuracyArrays;
        }
        List<List<long[]>> weekendCouples = null;
        List<List<TimeRecord>> weekdayDays = list.get(0);
        float[] weekdayAccuracy = new float[1440];
        float weekendIdle = -1.0f;
        float weekdayIdle = -1.0f;
        if (weekdayDays != null && weekdayDays.size() > 10) {
            List<List<long[]>> weekdayCouples = getCoupleList(weekdayDays);
            if (weekdayCouples != null && weekdayCouples.size() > 10) {
                weekdayAccuracy = getAccuracyList(weekdayCouples);
                weekdayIdle = getIdleThreshold(weekdayAccuracy);
            }
        }
        List<List<TimeRecord>> weekendDays = list.get(1);
        float[] weekendAccuracy = new float[1440];
        if (weekendDays != null && weekendDays.size() > 4) {
            weekendCouples = getCoupleList(weekendDays);
            if (weekendCouples != null && weekendCouples.size() > 4) {
                weekendAccuracy = getAccuracyList(weekendCouples);
                weekendIdle = getIdleThreshold(weekendAccuracy);
            }
        }
        if (weekendIdle >= 0.0f && weekdayIdle >= 0.0f) {
            accuracyArrays[0] = weekdayAccuracy;
            this.weekdayThreshold = weekdayIdle;
            accuracyArrays[1] = weekendAccuracy;
            this.weekendThreshold = weekendIdle;
            OplusLog.d("IdleScreenTrainTask", "week and weekend day idleThreshold are: " + this.weekdayThreshold + ";" + this.weekendThreshold);
            this.trainDataValid = true;
        } else {
            OplusLog.i("IdleScreenTrainTask", "train data error");
        }
        return accuracyArrays;
    }

    /**
     * Clears the results of an earlier run, so a reused task cannot carry a stale success flag or
     * threshold into the new run.
     */
    private void resetState() {
        this.dbStatus = -1;
        this.dayCutValid = false;
        this.trainDataValid = false;
        this.weekdayThreshold = 0.0f;
        this.weekendThreshold = 0.0f;
    }

    /**
     * Needs six rows of 1440 flags, and turns each minute into one ContentValues, in minute order.
     * The whole table is then cleared and refilled. The column names match those read by
     * IdleScreenResultQuery.
     */
    private void saveToDb(int[][] results) {
        OplusLog.d("IdleScreenTrainTask", "saveToDb");
        if (this.context == null || results == null) {
            return;
        }
        if (results.length == 6 && results[0].length == 1440) {
            ContentValues[] valuesArray = new ContentValues[1440];
            for (int i = 0; i < 1440; i++) {
                ContentValues values = new ContentValues();
                values.put("short_time_weekday_result", Integer.valueOf(results[0][i]));
                values.put("middle_time_weekday_result", Integer.valueOf(results[1][i]));
                values.put("long_time_weekday_result", Integer.valueOf(results[2][i]));
                values.put("short_time_weekend_result", Integer.valueOf(results[3][i]));
                values.put("middle_time_weekend_result", Integer.valueOf(results[4][i]));
                values.put("long_time_weekend_result", Integer.valueOf(results[5][i]));
                valuesArray[i] = values;
            }
            DBCipherManager.getInstance(this.context).delete("idleScreenTable", null, null);
            // restart the row ids so that _id matches the minute of the day again
            ContentValues sequenceValues = new ContentValues();
            sequenceValues.put("seq", "0");
            DBCipherManager.getInstance(this.context).update("sqlite_sequence", sequenceValues, "name = ?", new String[]{"idleScreenTable"});
            OplusLog.d("IdleScreenTrainTask", "saveResult listLength: " + DBCipherManager.getInstance(this.context).bulkInsert("idleScreenTable", valuesArray));
        }
    }

    /**
     * Training runs only when a config exists and the switch is on. Both known function names run
     * the same pipeline, and any other name does nothing.
     */
    @Override
    public void doTask(Context context, PersistableBundle bundle) {
        if (this.trainConfig == null) {
            OplusLog.e("IdleScreenTrainTask", "doTask mTrainConfig is null.");
        } else if (!this.trainSwitchOn) {
            OplusLog.d("IdleScreenTrainTask", "idleScreen train switch is closed");
        } else {
            OplusLog.d("IdleScreenTrainTask", "doTask : " + this.functionName);
            String str = this.functionName;
            if (str.equals("IdleScreenfunc_run_first_train")) {
                runTrainPipeline();
                OplusLog.d("IdleScreenTrainTask", "doTask TaskRunFirstTrain.");
            } else if (str.equals("IdleScreenfunc_run_period")) {
                runTrainPipeline();
                OplusLog.d("IdleScreenTrainTask", "doTask TaskRunPeriod finish.");
            }
        }
    }
}
