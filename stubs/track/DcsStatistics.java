/*
 * Stand-in for the OEM DCS statistics SDK entry point: init(context) and onCommonBatch(...).
 * The DCS service is not reachable here, so each batch is checked against the SDK's size limit
 * and written to the log.
 */
package track;

import android.content.Context;
import android.util.Log;

import com.oplus.statistics.DataOverSizeException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class DcsStatistics {
    private static final String TAG = "DcsStatistics";
    /** Largest serialized batch one upload carries. */
    private static final int MAX_BATCH_BYTES = 64 * 1024;

    private static volatile Context appContext;

    private DcsStatistics() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void onCommonBatch(Context context, String logTag, String eventId,
            List<Map<String, String>> list, int flag) throws DataOverSizeException {
        JSONArray array = new JSONArray();
        for (Map<String, String> map : list) {
            array.put(new JSONObject(map));
        }
        String data = array.toString();
        if (data.length() > MAX_BATCH_BYTES) {
            throw new DataOverSizeException("batch of " + list.size() + " is " + data.length() + " bytes");
        }
        Log.i(TAG, "onCommonBatch logTag=" + logTag + " eventId=" + eventId + " flag=" + flag + " data=" + data);
    }
}
