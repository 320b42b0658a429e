/*
 * Builds the training set for next-app prediction from the last 30 days of logged events, read
 * through a content provider in timestamp order. App-switch events become samples, while battery,
 * Wi-Fi and headset events only update running state that is stamped onto each later sample.
 * shouldRecord filters packages with the launcher app list when it is available and with the
 * ignore list otherwise, and a mock flag bypasses both. The result is null unless there are at
 * least 500 samples spanning at least 10 days.
 */
package app.predict;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.predict.sample.AppPredictSample;

import com.google.protobuf.InvalidProtocolBufferException;
import com.oplus.elvivia.datum.AppSwitchProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.internal.api.MockController;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.MultiTaskTrain;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NextAppPredictDataDao extends MultiTaskTrain<AppPredictSample> {

    private static final String TAG = "NextAppPredictDataDao";
    /**
     * Packages that are skipped when no launcher list could be loaded; createClassifiedDataSet
     * copies them into knownPackages.
     */
    public static final String[] IGNORED_PACKAGES = new String[]{
            "com.android.launcher",
            "null",
            "com.google.android.packageinstaller",
            "com.oplus.safecenter",
            "android",
            "com.google.android.gms",
            "com.oplus.wirelesssettings",
            "com.android.settings",
            "com.android.incallui",
            "com.oplus.otaui",
            "com.android.server.telecom",
            "com.android.permissioncontroller"
    };

    private final List<String> knownPackages = new ArrayList<>();
    /**
     * Null until createClassifiedDataSet loads it; while it is non-null it replaces the ignore
     * list as the filter.
     */
    private List<String> launcherPackages = null;

    /**
     * Decides in a fixed order: empty names are always dropped, mock mode keeps everything else, a
     * loaded launcher list keeps only its members, and otherwise anything not in knownPackages is
     * kept.
     */
    private boolean shouldRecord(String cur, Context context, boolean isMock) {
        if (TextUtils.isEmpty(cur)) {
            return false;
        }

        if (isMock) {
            OplusLog.d(TAG, "mock state is enable");
            return true;
        }

        if (launcherPackages != null) {
            return launcherPackages.contains(cur);
        }

        return !knownPackages.contains(cur);
    }

    private static String describeIgnored(String cur, long timestamp) {
        return "ignore record " + cur + " " + timestamp;
    }

    @Override
    public AbstractTrain.ClassifiedDataSet<AppPredictSample> createClassifiedDataSet(Context context) {
        AbstractTrain.ClassifiedDataSet<AppPredictSample> classifiedDataSet = new AbstractTrain.ClassifiedDataSet<>();

        // Goes 30 days back: 1000*60*60*24*30 = 2,592,000,000 ms. The trailing L makes the last
        // multiply a long one, so the product does not overflow int.
        long start = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 30L;
        long end = System.currentTimeMillis();

        String selection = "timestamp > " + start + " and timestamp < " + end + " and type in (35,36,46,49)";
        String[] projection = new String[]{"type", "proto"};
        List<AppPredictSample> records = new ArrayList<>();
        String process = null;
        // -1 marks a state not yet seen, so samples created before the first battery, Wi-Fi or
        // headset event carry -1 for it.
        int charge = -1;
        int wifi = -1;
        int headset = -1;
        Cursor cursor = null;

        // Both filters are filled before the query so that shouldRecord sees them for every row.
        Collections.addAll(knownPackages, IGNORED_PACKAGES);
        launcherPackages = PackageUtils.getLauncherAppsByCache(context);

        try {
            long t1 = System.currentTimeMillis();
            cursor = context.getContentResolver().query(ProtoColumn.URI, projection, selection, null, "timestamp ASC");

            if (cursor != null) {
                boolean isMock = MockController.INSTANCE.getTrainKeyFromProvider(context);
                while (cursor.moveToNext()) {
                    int eventType = cursor.getInt(cursor.getColumnIndex("type"));
                    byte[] protoBuffer = cursor.getBlob(cursor.getColumnIndex("proto"));
                    EventPacket eventPacket = null;
                    try {
                        // A row whose blob does not parse is logged and skipped rather than
                        // aborting the scan.
                        eventPacket = EventPacket.parseFrom(protoBuffer);
                    } catch (InvalidProtocolBufferException e) {
                        OplusLog.w(TAG, "getItemsFromDb:", e);
                    }

                    if (eventPacket == null) {
                        continue;
                    }

                    if (eventType == 35) {
                        AppSwitchProto appSwitch = eventPacket.getAppSwitch();
                        long timestamp = eventPacket.getTimestamp();
                        // Without a package the previous package is carried over
                        String cur = appSwitch.getPkg() == null ? process : appSwitch.getPkg().getPkg();
                        if (shouldRecord(cur, context, isMock)) {
                            records.add(new AppPredictSample(cur, timestamp, charge, wifi, headset));
                        } else {
                            final String finalCur = cur;
                            OplusLog.v(TAG, () -> describeIgnored(finalCur, timestamp));
                        }
                        // Updated even for ignored packages, so the carry-over on the next switch
                        // uses the last seen package, not the last recorded one.
                        process = cur;
                    } else if (eventType == 36) {
                        charge = eventPacket.getBattery().getCharger();
                    } else if (eventType == 46) {
                        wifi = eventPacket.getWifi().getConnect();
                    } else if (eventType == 49) {
                        headset = eventPacket.getHeadsetEvent().getState();
                    }
                }
            } else {
                OplusLog.w(TAG, "cursor is null!");
            }
            long t2 = System.currentTimeMillis();
            OplusLog.d(TAG, "handle db cost " + (t2 - t1) + " ms!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (records.size() < 500) {
            OplusLog.w(TAG, "record size is: " + records.size() + ", less than 500");
            return null;
        } else {
            // Rows come back in ascending timestamp order, so the first and last samples bound the
            // span. Ten days is 864,000,000 ms.
            long startTimeStamp = records.get(0).getTimestamp();
            long endTimeStamp = records.get(records.size() - 1).getTimestamp();
            if (endTimeStamp - startTimeStamp < 1000 * 60 * 60 * 24 * 10L) {
                OplusLog.w(TAG, "the day num of records is less than 10");
                return null;
            }
        }

        classifiedDataSet.mTrainDataSet = new DataSet<>(records);

        return classifiedDataSet;
    }
}
