/*
 * Builds the training data set of deep-sleep records from screen and boot events in the event
 * database. buildDataSet loads both event kinds for the last sampleNum days and stops when there
 * is too little raw data. It then records power-off days from the boot events. Next it passes the
 * screen records through a chain of SleepDataUtil steps that create, merge and prune
 * DeepSleepRecord entries in the dataSet field. The instance-level lists carry data between these
 * steps: buildDataSet reassigns the two event lists on each call but hands the other lists on as
 * they are. A DataSet is returned only when enough records remain.
 */
package com.oplus.deepthinker.ability.ai.deepsleep;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.oplus.elvivia.datum.BootProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.ScreenEventProto;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.MultiTaskTrain;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.deepsleep.model.BootDbRecord;
import app.deepsleep.model.DeepSleepConfig;
import app.deepsleep.model.DeepSleepRecord;
import app.deepsleep.model.EventRecord;
import app.deepsleep.model.ScreenDbRecord;
import sleep2.SleepDataUtil;

/**
 * Plugs into MultiTaskTrain through createClassifiedDataSet, which supplies the data built here as
 * the training set.
 */
public class SleepPredictTrain extends MultiTaskTrain<DeepSleepRecord> {
    /**
     * Passed to SleepDataUtil.collectDeepSleepRecords and not read elsewhere in this class.
     */
    private List<String> allDays = new ArrayList<>();
    private DeepSleepConfig config;
    private List<EventRecord> screenRecList = new ArrayList<>();
    private List<DeepSleepRecord> dataSet = new ArrayList<>();
    private List<EventRecord> bootRecList = new ArrayList<>();
    /**
     * powerDayList collects each distinct day seen in boot records. powerSleepDayList collects the
     * days on which a power-off of qualifying length began.
     */
    private List<String> powerDayList = new ArrayList<>();
    private List<String> powerSleepDayList = new ArrayList<>();

    public SleepPredictTrain(DeepSleepConfig config) {
        this.config = config;
    }

    /**
     * Walks the boot records in timestamp order as loaded. Action 0 remembers a power-off, and
     * action 1 measures the time since the last remembered power-off. If that span is strictly
     * between powerOffTime and maxPowerOffTime, the power-off day is added once; for example, with
     * bounds of 2 h and 12 h, off at 23:00 and on at 06:00 gives 7 h and qualifies.
     * lastPowerOffTime is not reset after a boot, so two boots after one power-off are both
     * measured from it.
     */
    private void collectPowerOffDays(Context context, List<EventRecord> bootList, List<String> dayList, List<String> sleepDays) {
        long minPowerOffTime = this.config.powerOffTime;
        long maxPowerOffTime = this.config.maxPowerOffTime;
        long lastPowerOffTime = -1;
        String lastPowerOffDatetime = null;
        for (EventRecord item : bootList) {
            // The cast holds because loadItemsFromDb with type 38 creates only BootDbRecord
            // entries.
            BootDbRecord rec = (BootDbRecord) item;
            long time = rec.getTime();
            String currentDatetime = rec.getDate();
            // Records with a null date, or an empty date part, are skipped entirely and do not
            // count toward dayList either.
            if (currentDatetime != null) {
                String currentDay = SleepDataUtil.extractDatePart(currentDatetime);
                if (!TextUtils.isEmpty(currentDay)) {
                    if (rec.getAction() == 0) {
                        lastPowerOffTime = time;
                        lastPowerOffDatetime = currentDatetime;
                    } else if (1 == rec.getAction()) {
                        long powerOffTime = time - lastPowerOffTime;
                        // A boot before any power-off still has lastPowerOffTime at -1 and is
                        // ignored.
                        if (!(-1 == lastPowerOffTime || powerOffTime <= minPowerOffTime || powerOffTime >= maxPowerOffTime)) {
                            OplusLog.i("SleepPredictTrain", "power off in time=" + lastPowerOffTime);
                            String powerOffDay = SleepDataUtil.extractDatePart(lastPowerOffDatetime);
                            if (!sleepDays.contains(powerOffDay)) {
                                sleepDays.add(powerOffDay);
                            }
                        }
                    }
                    // Every valid day is added regardless of action, so dayList also covers days
                    // without a qualifying power-off.
                    if (!dayList.contains(currentDay)) {
                        dayList.add(currentDay);
                    }
                }
            }
        }
        OplusLog.i("SleepPredictTrain", "powerDayList len=" + dayList.size());
        OplusLog.i("SleepPredictTrain", "powerSleepDayList len=" + sleepDays.size());
    }

    /**
     * Loads events of the given type with timestamps strictly inside the last days days, in
     * ascending order. Type 44 rows become ScreenDbRecord with the screen state, and type 38 rows
     * become BootDbRecord with the boot type. Other types yield an empty list. Rows whose proto
     * fails to parse are logged and skipped.
     */
    private List<EventRecord> loadItemsFromDb(Context context, int type, long days) {
        OplusLog.i("SleepPredictTrain", "getItemsFromDb, uri = " + type);
        List<EventRecord> dbList = new ArrayList<>();
        // days is a long, so 86400000 * days is computed in long arithmetic; for example, 30 days
        // gives 2,592,000,000 ms, which would overflow int.
        String whereClause = "timestamp > " + (System.currentTimeMillis() - (86400000 * days)) + " and " + "timestamp" + " < " + System.currentTimeMillis() + " and " + "type" + " = " + type;
        OplusLog.i("SleepPredictTrain", "whereClause=" + whereClause);
        String[] projection = {"proto", "timestamp"};
        try (Cursor cur = context.getContentResolver().query(ProtoColumn.URI, projection, whereClause, null, "timestamp ASC")) {
            // Formats each event time in the system zone as "yyyy-MM-dd HH:mm:ss";
            // collectPowerOffDays later takes the date part of this string.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // The loop ends when the cursor is null or has no more rows.
            while (cur != null) {
                if (!cur.moveToNext()) {
                    break;
                }
                EventPacket eventPacket = null;
                byte[] packetBytes = cur.getBlob(0);
                try {
                    eventPacket = EventPacket.parseFrom(packetBytes);
                } catch (InvalidProtocolBufferException e) {
                    OplusLog.w("SleepPredictTrain", "getItemsFromDb:", e);
                }
                if (eventPacket != null) {
                    if (type == 44) {
                        ScreenEventProto screenEvent = eventPacket.getScreenState();
                        if (screenEvent != null) {
                            int state = screenEvent.getScreenState();
                            long time = eventPacket.getTimestamp();
                            dbList.add(new ScreenDbRecord(LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault()).format(formatter), state, time));
                        }
                    } else if (type == 38) {
                        BootProto boot = eventPacket.getBoot();
                        if (boot != null) {
                            int action = boot.getType();
                            long time = eventPacket.getTimestamp();
                            dbList.add(new BootDbRecord(LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault()).format(formatter), action, time));
                        }
                    }
                }
            }
            // Duplicates are removed only after all rows are read, while the cursor is still open.
            SleepDataUtil.removeDuplicates(dbList);
        }
        return dbList;
    }

    /**
     * Screen and boot records are counted together against minScreenRecords.
     */
    private boolean isDataSetEnough(Context context) {
        int dataSetSize = this.screenRecList.size() + this.bootRecList.size();
        OplusLog.d("SleepPredictTrain", "dataset size = " + dataSetSize);
        return dataSetSize >= this.config.minScreenRecords;
    }

    @Override
    protected AbstractTrain.ClassifiedDataSet<DeepSleepRecord> createClassifiedDataSet(Context context) {
        OplusLog.d("SleepPredictTrain", "readDefaultDataSet");
        AbstractTrain.ClassifiedDataSet<DeepSleepRecord> classifiedDataSet = new AbstractTrain.ClassifiedDataSet<>();
        classifiedDataSet.mTrainDataSet = buildDataSet(context, 1);
        return classifiedDataSet;
    }

    /**
     * Returns null when raw events are too few or fewer than minDeepSleepRecord records survive
     * the processing. Each DbscanParams is created here only to read defaultDaysForPredict as the
     * number of days to load.
     */
    public DataSet<DeepSleepRecord> buildDataSet(Context context, int objs) {
        // 44: screen events, 38: boot events
        this.screenRecList = loadItemsFromDb(context, 44, new DeepSleepPredictor.DbscanParams(this.config).getSampleNum());
        this.bootRecList = loadItemsFromDb(context, 38, new DeepSleepPredictor.DbscanParams(this.config).getSampleNum());
        OplusLog.i("SleepPredictTrain", "mScreenRecList.size() = " + this.screenRecList.size() + " , mBootRecList.size() = " + this.bootRecList.size());
        if (!isDataSetEnough(context)) {
            OplusLog.w("SleepPredictTrain", "DataSet = null");
            return null;
        }
        // Power-off days are taken from the boot list before the screen records are filtered
        // against it.
        collectPowerOffDays(context, this.bootRecList, this.powerDayList, this.powerSleepDayList);
        SleepDataUtil.removeScreenEventsNearBoot(this.screenRecList, this.bootRecList);
        SleepDataUtil.removeShortScreenOnRecords(this.screenRecList, this.config);
        SleepDataUtil.collectDeepSleepRecords(this.screenRecList, this.allDays, this.dataSet, this.config);
        SleepDataUtil.mergeCloseRecords(this.dataSet);
        SleepDataUtil.removeShortSleepRecords(this.dataSet, this.config);
        SleepDataUtil.removeAbnormalSleepRecords(this.dataSet);
        OplusLog.i("SleepPredictTrain", "finish to handle DataSet");
        // The final threshold applies to the records left after merging and removal.
        if (this.dataSet.size() >= this.config.minDeepSleepRecord) {
            return new DataSet<>(this.dataSet);
        }
        OplusLog.w("SleepPredictTrain", "DataSet.num = " + this.dataSet.size());
        return null;
    }
}
