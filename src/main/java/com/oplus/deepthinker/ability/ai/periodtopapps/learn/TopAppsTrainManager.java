package com.oplus.deepthinker.ability.ai.periodtopapps.learn;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.MultiTaskTrain;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;
import com.oplus.elvivia.internal.api.proton.learn.schedule.SimpleTrainManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.List;

import app.topapps.TopAppsAlgorithm;
import app.training.AppUsageRecord;
import app.training.TopAppsTrainConfig;
import app.training.TrainConfigHelper;

/**
 * Trains the period top apps ("periodtopapps", event 507) once a day: app switches (event type 35)
 * of the last daysForData days become usage records, each lasting until the next switch, and
 * TopAppsAlgorithm ranks the apps per hour slot and stores the ranks in periodTopApps.
 */
@Keep
public class TopAppsTrainManager extends SimpleTrainManager {
    private static final String TAG = "TopAppsTrainManager";

    public TopAppsTrainManager(Context context) {
        super(context, "periodtopapps", 86400000L);
    }

    @Override
    protected AbstractTrain getDefaultTrainImpl() {
        TopAppsTrainConfig config = TrainConfigHelper.loadConfig(mContext);
        // The apps ranked are the launcher apps plus the white list, less the filter list.
        config.loadTopApps(mContext);
        TopAppsTrain train = new TopAppsTrain(config);
        train.addAlgorithm(new TopAppsAlgorithm(config));
        return train;
    }

    /**
     * Reads the usage records; too few switches (below minRecordNum) give no data set.
     */
    static class TopAppsTrain extends MultiTaskTrain<AppUsageRecord> {
        private final TopAppsTrainConfig config;

        TopAppsTrain(TopAppsTrainConfig config) {
            this.config = config;
        }

        @Override
        protected ClassifiedDataSet<AppUsageRecord> createClassifiedDataSet(Context context) {
            List<AppUsageRecord> records = loadUsageRecords(context);
            OplusLog.i(TAG, "usage records: " + records.size());
            if (records.size() < config.getMinRecordNum()) {
                return null;
            }
            ClassifiedDataSet<AppUsageRecord> dataSet = new ClassifiedDataSet<>();
            dataSet.mTrainDataSet = new DataSet<>(records);
            return dataSet;
        }

        private List<AppUsageRecord> loadUsageRecords(Context context) {
            List<AppUsageRecord> records = new ArrayList<>();
            long now = System.currentTimeMillis();
            long start = now - config.getDaysForData() * 86400000L;
            String where = "timestamp > ? and timestamp < ? and type = ?";
            String[] args = {String.valueOf(start), String.valueOf(now), "35"};
            String lastPkg = null;
            long lastTime = 0L;
            try (Cursor cursor = context.getContentResolver().query(ProtoColumn.URI, new String[]{"proto"},
                    where, args, "timestamp ASC")) {
                while (cursor != null && cursor.moveToNext()) {
                    EventPacket packet = ProtoDatabaseStore.decodePacket(cursor, 0);
                    if (packet == null) {
                        continue;
                    }
                    String pkg = packet.getAppSwitch().getPkg().getPkg();
                    long time = packet.getTimestamp();
                    // The previous app was in use from its switch until this one.
                    if (!TextUtils.isEmpty(lastPkg) && time > lastTime) {
                        records.add(new AppUsageRecord(lastPkg, lastTime, time));
                    }
                    lastPkg = pkg;
                    lastTime = time;
                }
            } catch (RuntimeException e) {
                OplusLog.w(TAG, "load usage records failed: " + e);
            }
            return records;
        }
    }
}
