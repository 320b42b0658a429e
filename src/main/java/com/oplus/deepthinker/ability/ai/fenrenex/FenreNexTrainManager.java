package com.oplus.deepthinker.ability.ai.fenrenex;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.FenreNexProto;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractAlgorithm;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.MultiTaskTrain;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;
import com.oplus.elvivia.internal.api.proton.learn.schedule.SimpleTrainManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fenrenex.FenreNexConfig;
import fenrenex.FenreNexRusHelper;

/**
 * Trains the FenreNex (smart GPS) Wi-Fi list ("FenreNex", event 508) once a day: from the Wi-Fi
 * records of the last countDays days (event type 56, each with the BSSID and whether the device
 * was indoors), the BSSIDs seen indoors at least indoorTimesThreshold times and in at least
 * indoorRatioThreshold of their records form the list that getBssidList answers. Records of one
 * BSSID closer than intervalThreshold ms to the previous counted one count once.
 */
@Keep
public class FenreNexTrainManager extends SimpleTrainManager {
    private static final String TAG = "FenreNexTrainManager";
    private static final String PREFS = "fenrenex_result";
    private static final String KEY_BSSIDS = "bssid_list";

    public FenreNexTrainManager(Context context) {
        super(context, "FenreNex", 86400000L);
    }

    @Override
    protected AbstractTrain getDefaultTrainImpl() {
        FenreNexConfig config = FenreNexRusHelper.loadConfig(mContext);
        FenreNexTrain train = new FenreNexTrain(config);
        train.addAlgorithm(new BssidAlgorithm(config));
        return train;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && FenreNexRusHelper.loadConfig(mContext).isFenreNexSwitch();
    }

    /**
     * The BSSIDs of the last training, empty before the first one.
     */
    public static List<String> getBssidList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new ArrayList<>(prefs.getStringSet(KEY_BSSIDS, new HashSet<>()));
    }

    static class FenreNexTrain extends MultiTaskTrain<EventPacket> {
        private final FenreNexConfig config;

        FenreNexTrain(FenreNexConfig config) {
            this.config = config;
        }

        @Override
        protected ClassifiedDataSet<EventPacket> createClassifiedDataSet(Context context) {
            List<EventPacket> records = new ArrayList<>();
            List<Long> times = new ArrayList<>();
            long now = System.currentTimeMillis();
            String where = "timestamp > ? and timestamp < ? and type = ?";
            String[] args = {String.valueOf(now - config.getCountDays() * 86400000L), String.valueOf(now), "56"};
            try (Cursor cursor = context.getContentResolver().query(ProtoColumn.URI, new String[]{"proto"},
                    where, args, "timestamp ASC")) {
                while (cursor != null && cursor.moveToNext()) {
                    EventPacket packet = ProtoDatabaseStore.decodePacket(cursor, 0);
                    if (packet != null && packet.hasFenreNex()
                            && !TextUtils.isEmpty(packet.getFenreNex().getBssid())) {
                        records.add(packet);
                    }
                }
            } catch (RuntimeException e) {
                OplusLog.w(TAG, "load wifi records failed: " + e);
            }
            OplusLog.i(TAG, "wifi records: " + records.size());
            if (records.size() < config.getMinRecordsNum()) {
                return null;
            }
            ClassifiedDataSet<EventPacket> dataSet = new ClassifiedDataSet<>();
            dataSet.mTrainDataSet = new DataSet<>(records);
            return dataSet;
        }
    }

    static class BssidAlgorithm extends AbstractAlgorithm<EventPacket> {
        private final FenreNexConfig config;

        BssidAlgorithm(FenreNexConfig config) {
            this.config = config;
        }

        @Override
        public AbstractModel<EventPacket> train(Context context, DataSet<EventPacket> dataSet) {
            if (dataSet == null || dataSet.getDataList() == null) {
                return null;
            }
            Map<String, int[]> counts = new HashMap<>();
            Map<String, Long> lastCounted = new HashMap<>();
            for (EventPacket packet : dataSet.getDataList()) {
                FenreNexProto record = packet.getFenreNex();
                String bssid = record.getBssid();
                long time = packet.getTimestamp();
                Long last = lastCounted.get(bssid);
                if (last != null && time - last < config.getIntervalThreshold()) {
                    continue;
                }
                lastCounted.put(bssid, time);
                int[] count = counts.computeIfAbsent(bssid, k -> new int[2]);
                count[1]++;
                if (isIndoor(record.getIndoorStatus())) {
                    count[0]++;
                }
            }
            Set<String> result = new HashSet<>();
            for (Map.Entry<String, int[]> entry : counts.entrySet()) {
                int indoor = entry.getValue()[0];
                int total = entry.getValue()[1];
                if (indoor >= config.getIndoorTimesThreshold()
                        && indoor >= config.getIndoorRatioThreshold() * total) {
                    result.add(entry.getKey());
                }
            }
            OplusLog.i(TAG, "bssid list size: " + result.size() + " of " + counts.size());
            return new BssidModel(result);
        }

        private static boolean isIndoor(String status) {
            return "1".equals(status) || "true".equalsIgnoreCase(status);
        }
    }

    static class BssidModel extends AbstractModel<EventPacket> {
        private final Set<String> bssids;

        BssidModel(Set<String> bssids) {
            this.bssids = bssids;
        }

        @Override
        public void saveModel(Context context) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putStringSet(KEY_BSSIDS, bssids).apply();
        }
    }
}
