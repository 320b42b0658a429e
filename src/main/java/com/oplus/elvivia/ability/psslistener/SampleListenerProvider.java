/*
 * Answers provider queries about device risk signals: enabled accessibility services, visible
 * floating or pinned windows, screen sharing, and screen control. The first projection element is
 * read as a type id, and query() routes it to one of four handlers. Each handler builds a
 * MatrixCursor from live system state and from rows stored through SampleDBOpenHelper within the
 * last 72 hours, and it writes a new row when it finds a positive signal. query() assigns
 * mSampleDBOpenHelper before dispatching, so every handler depends on query() running first.
 * Delete, insert and update change nothing.
 */
package com.oplus.elvivia.ability.psslistener;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.OplusWindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.app.OplusWindowInfo;
import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.wrapper.media.projection.MediaProjectionInfo;

import java.util.List;

public class SampleListenerProvider extends ContentProvider {
    /**
     * Result value written for each floating window row, in place of the "true"/"false" strings
     * the other types use.
     */
    private static final String ENTER_WINDOWS = "3";
    /**
     * Look-back window for stored rows: 72 × 60 × 60 × 1000 = 259,200,000 ms, which still fits in
     * an int before widening to long.
     */
    private static final long RISK_TIMESTAMP = 72 * 60 * 60 * 1000;
    private static final int WINDOWING_MODE_PINNED = 2;
    private static final String TAG = "SampleListenerProvider";
    private static final String ID_ACCESSIBILITY_FUNCTION = "1002";
    private static final String ID_FLOAT_WINDOW_STATUS = "1005";
    private static final String ID_SCREEN_CONTROL_RISK = "1004";
    private static final String ID_SCREEN_SHARE_RISK = "1003";
    private static final String DATA_TABLE = "sample";
    private static final String DATA_TYPE = "typeId";
    private static final String DATA_RESULT = "result";
    private static final String DATA_TIME_STAMP = "timeStamp";
    private static final String DATA_EXTEND = "extend";
    /**
     * Columns read back from the sample table, in the same order as the columns of every returned
     * MatrixCursor.
     */
    private final String[] mColumns = {DATA_TYPE, DATA_RESULT, DATA_TIME_STAMP, DATA_EXTEND};
    /**
     * Set on each query() call; the handlers below use it, so they must not run before query() has
     * assigned it.
     */
    private SampleDBOpenHelper mSampleDBOpenHelper;

    /**
     * Returns a cursor that starts with one synthetic "false" row for the type, stamped with the
     * current time, followed by stored rows of that type newer than now minus 72 hours, newest
     * first. If the query throws, the partly built cursor is closed and null is returned.
     */
    private MatrixCursor addDataToCursor(String type, String extend) {
        MatrixCursor sampleCursor = new MatrixCursor(
                new String[] {DATA_TYPE, DATA_RESULT, DATA_TIME_STAMP, DATA_EXTEND});
        MatrixCursor.RowBuilder row = sampleCursor.newRow();
        row.add(DATA_TYPE, type);
        row.add(DATA_RESULT, String.valueOf(false));
        row.add(DATA_TIME_STAMP, System.currentTimeMillis());
        row.add(DATA_EXTEND, extend);
        OplusLog.i(TAG, "addDataToCursor type = " + type + ",result = false,extend = " + extend);
        // Both the type and the time cutoff are bound as arguments; the cutoff is passed as a
        // decimal string of milliseconds.
        String filter = DATA_TYPE + " = ? AND " + DATA_TIME_STAMP + " > ?";
        String[] filterArgs = {
                type, String.valueOf(System.currentTimeMillis() - RISK_TIMESTAMP)
        };
        Cursor cursor;
        try {
            cursor = mSampleDBOpenHelper.queryDataFromDataBase(DATA_TABLE,
                    mColumns, filter, filterArgs, DATA_TIME_STAMP + " DESC");
        } catch (Exception e) {
            OplusLog.e(TAG, "addDataToCursor query error," + e.getMessage());
            sampleCursor.close();
            return null;
        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // The stored type is read as an int, so appended rows carry a numeric type while
                // the synthetic first row carries the string id.
                int typeId = cursor.getInt(cursor.getColumnIndexOrThrow(DATA_TYPE));
                String result = cursor.getString(cursor.getColumnIndexOrThrow(DATA_RESULT));
                String time = cursor.getString(cursor.getColumnIndexOrThrow(DATA_TIME_STAMP));
                String extendInfo = cursor.getString(cursor.getColumnIndexOrThrow(DATA_EXTEND));
                row = sampleCursor.newRow();
                row.add(DATA_TYPE, typeId);
                row.add(DATA_RESULT, result);
                row.add(DATA_TIME_STAMP, time);
                row.add(DATA_EXTEND, extendInfo);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        OplusLog.i(TAG, type + " cursor size is " + sampleCursor.getCount());
        return sampleCursor;
    }

    /**
     * Reports enabled accessibility services, one "true" row per colon-separated entry of the
     * secure setting. For example, "a/.S:b/.T" gives two rows with extend "a/.S" and "b/.T", and
     * the whole string is stored once.
     */
    private Cursor updateAccessibilityData() {
        MatrixCursor cursor = new MatrixCursor(
                new String[] {DATA_TYPE, DATA_RESULT, DATA_TIME_STAMP, DATA_EXTEND});
        String res = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        OplusLog.i(TAG, "updateAccessibilityData res is " + res);
        boolean enable = false;
        if (res != null && !res.isEmpty()) {
            // A value made only of colons, such as ":", splits to an empty array, so enable stays
            // false and the method takes the false path.
            String[] packages = res.split(":");
            for (String pkg: packages) {
                enable = true;
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(DATA_TYPE, ID_ACCESSIBILITY_FUNCTION);
                row.add(DATA_RESULT, String.valueOf(true));
                row.add(DATA_TIME_STAMP, System.currentTimeMillis());
                row.add(DATA_EXTEND, pkg);
            }
        }
        if (enable) {
            // The raw joined setting string is saved, not the individual entries.
            mSampleDBOpenHelper.insertDataToDatabase(ID_ACCESSIBILITY_FUNCTION, res);
            return cursor;
        } else {
            cursor.close();
            // If no accessibility service is running, the result is false.
            return addDataToCursor(ID_ACCESSIBILITY_FUNCTION, null);
        }
    }

    /**
     * Lists visible windows that count as floating: those in WINDOWING_MODE_PINNED or mode 100,
     * plus mode-1 windows that pass the type check. It then appends stored floating-window rows
     * from the last 72 hours. Nothing is written to the database here. Any exception closes both
     * cursors and returns null.
     */
    private Cursor updateFloatWindowsData() {
        MatrixCursor matrixCursor = new MatrixCursor(
                new String[] {DATA_TYPE, DATA_RESULT, DATA_TIME_STAMP, DATA_EXTEND});
        Cursor sampleCursor = null;
        try {
            OplusWindowManager oplusWindowManager = new OplusWindowManager();
            List<OplusWindowInfo> windowInfos = oplusWindowManager.getAllVisibleWindowInfo();
            if (windowInfos != null && !windowInfos.isEmpty()) {
                windowInfos.forEach(appInfo -> {
                    switch (appInfo.windowingMode) {
                        case 1:
                            // only application overlay windows count in this mode
                            if (appInfo.type != 2038) {
                                // Returning from the lambda skips only this window; forEach goes
                                // on with the next one.
                                return;
                            }
                            break;
                        case WINDOWING_MODE_PINNED:
                        case 100:
                            break;
                        default:
                            return;
                    }
                    MatrixCursor.RowBuilder row = matrixCursor.newRow();
                    row.add(DATA_TYPE, ID_FLOAT_WINDOW_STATUS);
                    row.add(DATA_RESULT, ENTER_WINDOWS);
                    row.add(DATA_TIME_STAMP, System.currentTimeMillis());
                    row.add(DATA_EXTEND, appInfo.packageName);
                    OplusLog.i(TAG, "updateFloatWindowsData true with " + appInfo.packageName);
                });
            }
            String filter = DATA_TYPE + " = ? AND " + DATA_TIME_STAMP + " > ?";
            String[] filterArgs = {
                    ID_FLOAT_WINDOW_STATUS, String.valueOf(System.currentTimeMillis() - RISK_TIMESTAMP)
            };
            sampleCursor = mSampleDBOpenHelper.queryDataFromDataBase(DATA_TABLE,
                    mColumns, filter, filterArgs, DATA_TIME_STAMP + " DESC");
            if (sampleCursor != null) {
                while (sampleCursor.moveToNext()) {
                    MatrixCursor.RowBuilder row = matrixCursor.newRow();
                    row.add(DATA_TYPE, sampleCursor.getString(
                            sampleCursor.getColumnIndexOrThrow(DATA_TYPE)));
                    row.add(DATA_RESULT, sampleCursor.getString(
                            sampleCursor.getColumnIndexOrThrow(DATA_RESULT)));
                    // The timestamp is copied as a long here, whereas addDataToCursor copies it as
                    // a string.
                    row.add(DATA_TIME_STAMP, sampleCursor.getLong(
                            sampleCursor.getColumnIndexOrThrow(DATA_TIME_STAMP)));
                    row.add(DATA_EXTEND, sampleCursor.getString(
                            sampleCursor.getColumnIndexOrThrow(DATA_EXTEND)));
                }
                sampleCursor.close();
            }
            return matrixCursor;
        } catch (Exception e) {
            OplusLog.e(TAG, "Failed to update float windows data", e);
        }
        matrixCursor.close();
        if (sampleCursor != null) {
            sampleCursor.close();
        }

        return null;
    }

    /**
     * Flags screen control when the package holding the active media projection also appears in
     * the enabled accessibility services string. A hit is stored and returned as a single "true"
     * row.
     */
    private Cursor updateScreenControlData() {
        MatrixCursor cursor = new MatrixCursor(
                new String[] {DATA_TYPE, DATA_RESULT, DATA_TIME_STAMP, DATA_EXTEND});
        MediaProjectionManager projectionManager = (MediaProjectionManager)
                getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        String currentPackage = null;
        try {
            com.oplus.wrapper.media.projection.MediaProjectionManager mpm =
                    new com.oplus.wrapper.media.projection.MediaProjectionManager(projectionManager);
            MediaProjectionInfo activeInfo = mpm.getActiveProjectionInfo();
            if (activeInfo != null) {
                currentPackage = activeInfo.getPackageName();
            }
            boolean enabled = false;
            String res =
                    Settings.Secure.getString(getContext().getContentResolver(),
                            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // The test is a plain substring match on the colon-joined setting, so the package only
            // has to occur somewhere in that text.
            if (currentPackage != null && res != null && res.contains(currentPackage)) {
                enabled = true;
            }
            if (enabled) {
                mSampleDBOpenHelper.insertDataToDatabase(ID_SCREEN_CONTROL_RISK);
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(DATA_TYPE, ID_SCREEN_CONTROL_RISK);
                row.add(DATA_RESULT, String.valueOf(true));
                row.add(DATA_TIME_STAMP, System.currentTimeMillis());
                row.add(DATA_EXTEND, currentPackage);
                OplusLog.i(TAG, "updateScreenControlData true");
                return cursor;
            } else {
                OplusLog.i(TAG, "updateScreenControlData null");
            }
        } catch (Exception ignore) {
            OplusLog.i(TAG, "updateScreenControlData failed");
        }
        // Reached when there is no hit or the lookup failed. Unlike addDataToCursor, no synthetic
        // "false" row is added; the caller gets the raw database cursor of recent stored hits,
        // which may be empty or null.
        cursor.close();

        String filter = DATA_TYPE + " = ? AND " + DATA_TIME_STAMP + " > ?";
        String[] filterArgs = {
                ID_SCREEN_CONTROL_RISK, String.valueOf(System.currentTimeMillis() - RISK_TIMESTAMP)
        };
        return mSampleDBOpenHelper.queryDataFromDataBase(DATA_TABLE,
                mColumns, filter, filterArgs, DATA_TIME_STAMP + " DESC");
    }

    /**
     * Any active media projection counts as screen sharing: it is stored and returned as one
     * "true" row carrying the projecting package. Otherwise the result comes from addDataToCursor,
     * which can itself be null. A failure while looking up the projection returns null.
     */
    private Cursor updateScreenShareData() {
        MatrixCursor cursor = new MatrixCursor(
                new String[] {DATA_TYPE, DATA_RESULT, DATA_TIME_STAMP, DATA_EXTEND});
        MediaProjectionManager projectionManager = (MediaProjectionManager)
                getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        String currentPackage = null;
        try {
            com.oplus.wrapper.media.projection.MediaProjectionManager mpm =
                    new com.oplus.wrapper.media.projection.MediaProjectionManager(projectionManager);
            MediaProjectionInfo activeInfo = mpm.getActiveProjectionInfo();
            if (activeInfo != null) {
                currentPackage = activeInfo.getPackageName();
            }
            // If any screen sharing is running, the result is true
            if (currentPackage != null) {
                mSampleDBOpenHelper.insertDataToDatabase(ID_SCREEN_SHARE_RISK);
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(DATA_TYPE, ID_SCREEN_SHARE_RISK);
                row.add(DATA_RESULT, String.valueOf(true));
                row.add(DATA_TIME_STAMP, System.currentTimeMillis());
                row.add(DATA_EXTEND, currentPackage);
            } else {
                cursor.close();
                // currentPackage is always null here, so the synthetic row has no extend value.
                cursor = addDataToCursor(ID_SCREEN_SHARE_RISK, currentPackage);
            }
        } catch (Exception ignore) {
            OplusLog.i(TAG, "getScreenShareRisk failed");
            cursor.close();
            return null;
        }
        return cursor;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Nothing is ever deleted through this provider; stored rows come only from the query
        // handlers.
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        int osVersion = OSUtils.getVersionCode();
        // Version codes below 34 are refused before the database is touched.
        if (osVersion < 34) {
            OplusLog.i(TAG, "pss not support,os version:" + osVersion);
            return null;
        }
        if (projection == null || projection.length == 0) {
            OplusLog.e(TAG, "query error,wrong projection!");
            return null;
        }
        // Only the first projection element is used, as the type id; any further elements are
        // ignored.
        String type = projection[0];
        OplusLog.i(TAG, "query type:" + type);
        mSampleDBOpenHelper = SampleDBOpenHelper.getDBHelper(getContext());
        // Every handler may write to the database, so the query is refused when the write link is
        // not ready.
        if (!mSampleDBOpenHelper.isWriteLinkReady()) {
            OplusLog.e(TAG, "open sample db write link failed");
            return null;
        }
        switch (type) {
            case ID_ACCESSIBILITY_FUNCTION:
                return updateAccessibilityData();
            case ID_SCREEN_SHARE_RISK:
                return updateScreenShareData();
            case ID_SCREEN_CONTROL_RISK:
                return updateScreenControlData();
            case ID_FLOAT_WINDOW_STATUS:
                return updateFloatWindowsData();
            default:
                return null;
        }
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
