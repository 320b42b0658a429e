/*
 * Loads app-switch events for training: getQueryArgs builds a query for the last 60 days,
 * readEntity decodes each row's protobuf into a package/timestamp record, and getDataSet drops the
 * whole set unless count and time-span limits from the config are met. readEntity filters against
 * the start recorded by the latest getQueryArgs call; before any call it is 0 and lets every row
 * through.
 */
package app.predict.data;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.google.protobuf.InvalidProtocolBufferException;
import com.oplus.elvivia.datum.AppSwitchProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;
import com.oplus.elvivia.internal.api.proton.learn.data.EntityDao;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.List;

import app.predict.config.AppUsageRecord;
import app.predict.config.TrainConfigHelper;

public class PredictDataDao extends EntityDao<AppUsageRecord> {
    private static final String TAG = "PredictDataDao";

    private long queryStartTime = 0;
    private TrainConfigHelper.PredictConfig config;

    public PredictDataDao(@NonNull TrainConfigHelper.PredictConfig config) {
        this.config = config;
    }

    private boolean isDataEnough(Context context, List<AppUsageRecord> dataList) {
        // Needs at least getTrainLimitDataCount records; a null config rejects every set.
        if (config == null || dataList.size() < config.getTrainLimitDataCount()) {
            OplusLog.d(TAG, "isDataEnough dataset is not enough, size = " + dataList.size());
            return false;
        }
        // Span from first to last record, which relies on the ascending timestamp order the query
        // requests.
        long duration = dataList.get(dataList.size() - 1).getTimestamp() - dataList.get(0).getTimestamp();
        if (duration < config.getTrainLimitDataDuration()) {
            OplusLog.d(TAG, "isDataEnough time is less than TrainLimitDataDuration, now is " + duration);
            return false;
        }
        return true;
    }

    @Override
    public AppUsageRecord readEntity(Cursor cursor) {
        // Index 1 is the proto column, matching the columns array in getQueryArgs.
        byte[] protoData = cursor.getBlob(1);

        EventPacket packet = null;
        try {
            packet = EventPacket.parseFrom(protoData);
        } catch (InvalidProtocolBufferException e) {
            OplusLog.w(TAG, "readEntity: fail to parse.", e);
        }

        // Unparsable rows, rows without a package name and rows older than the recorded start all
        // come back as null.
        if (packet != null && packet.getAppSwitch() != null) {
            AppSwitchProto appSwitch = packet.getAppSwitch();
            if (appSwitch.getPkg() != null && appSwitch.getPkg().getPkg() != null) {
                if (packet.getTimestamp() >= queryStartTime) {
                    return new AppUsageRecord(appSwitch.getPkg().getPkg(), packet.getTimestamp());
                }
            }
        }
        OplusLog.w(TAG, "invalid data item!");
        return null;
    }

    @Override
    public DataSet<AppUsageRecord> getDataSet(Context context, int limit) {
        DataSet<AppUsageRecord> dataSet = super.getDataSet(context, limit);
        // A missing set or list, or one failing isDataEnough, yields null rather than a partial
        // set.
        if (dataSet == null || dataSet.getDataList() == null) {
            OplusLog.w(TAG, "app action data is not enough!");
            return null;
        }

        if (!isDataEnough(context, dataSet.getDataList())) {
            return null;
        }

        return dataSet;
    }

    @Override
    public QueryArgs getQueryArgs(int limit) {
        // 查询最近60天的数据
        long start = System.currentTimeMillis() - 5184000000L;
        long end = System.currentTimeMillis();
        queryStartTime = start;

        String[] columns = { "timestamp", "proto" };
        // Both bounds are strict, so rows exactly at start or at end are excluded; the clock is
        // read twice, so end can be slightly later than start plus 60 days.
        String selection = "timestamp > " + start + " and timestamp < " + end +
                " and type = 35";
        OplusLog.d(TAG, "selection =" + selection);

        return new QueryArgs(ProtoColumn.URI, columns, selection, null,
                "timestamp asc");
    }
}
