/*
 * Sends one statistics event per prediction, turning the first six slots of an int array into
 * named string fields plus a version tag read once at construction.
 */
package app.predict3;

import android.content.Context;

import com.oplus.elvivia.internal.api.oplus.OplusStatistic;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.inner.utils.StatisticReporter;

import java.util.HashMap;

public class PredictStatsReporter {
	private final Context context;

	private String versionCode;

	public PredictStatsReporter(Context context) {
		this.context = context;
		versionCode = StatisticReporter.Companion.getLazyInstance().getVersionTag();
	}

	/**
	 * Posts the map under the "atomReport" category with the given event name; a null map is
	 * dropped.
	 */
	private void reportAtom(HashMap<String, String> data, String event) {
		if (data != null) {
			OplusStatistic.getInstance(context).onCommon("atomReport", event, data);
		}
	}

	/**
	 * Needs at least six values: slots 0 to 4 become top_1 to top_5 and slot 5 becomes
	 * predict_num. A null or shorter array sends nothing, and extra slots are ignored.
	 */
	public synchronized void reportPredict(int[] topN, int modelType) {
		if (topN == null || topN.length < 6) {
			return;
		}
		HashMap<String, String> info = new HashMap<>();
		info.put("model_type", String.valueOf(modelType));
		info.put("top_1", String.valueOf(topN[0]));
		info.put("top_2", String.valueOf(topN[1]));
		info.put("top_3", String.valueOf(topN[2]));
		info.put("top_4", String.valueOf(topN[3]));
		info.put("top_5", String.valueOf(topN[4]));
		info.put("predict_num", String.valueOf(topN[5]));
		info.put("version_code", versionCode);
		reportAtom(info, "next_application");
		OplusLog.d("UploadPredictInfo", "upload predict info at " + System.currentTimeMillis());
	}

}
