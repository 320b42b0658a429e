/*
 * Predicts the next apps to open by running a deserialized random forest on an eight-value feature
 * vector built from time, recent apps and the current event. Its output is merged with recently
 * installed apps from InstalledAppCache and with a weighted fallback ranking. The forest and the
 * package table are loaded from two files in the constructor, and predictTopN returns null until
 * both are present. The package table maps packages to indexes and supplies the follower lists and
 * weights that both filter the forest output and rank the filler candidates.
 */
package app.predict3;

import app.predict.RecentAppHistory;

import android.content.Context;

import app.predict.sample.AppPredictSample;

import com.oplus.deepthinker.ability.ai.nextapp.model.randomforest.ModelPackage;
import com.oplus.elvivia.internal.api.algorithm.randomforest.RandomForest;
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils;
import com.oplus.deepthinker.internal.api.io.ObjectSerial;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RandomForestPredictor {
	private RandomForest forest = null;
	private ModelPackage modelPackage = null;

	public RandomForestPredictor(Context context) {
		if (context != null) {
			try {
				ObjectSerial serial_m = new ObjectSerial(context, "randomForest", "predictor-model.dat");
				// Only ClassCastException is caught; a failed cast of the model also skips loading
				// the package table, and isReady then reports false.
				forest = (RandomForest) serial_m.serialReadObject();

				ObjectSerial serial_p = new ObjectSerial(context, "randomForest", "predictor-packages.dat");
				modelPackage = (ModelPackage) serial_p.serialReadObject();

			} catch (ClassCastException e) {
				OplusLog.w("RandomForestPredictor", "class cast error:" + e);
			}
		}
	}

	public boolean isReady() {
		return forest != null && modelPackage != null;
	}

	private int[] buildFeatures(AppPredictSample input, RecentAppHistory recent) {
		if (modelPackage == null || input == null || recent == null) {
			OplusLog.w("RandomForestPredictor", "input is null, can't get feature!");
			return null;
		}

		// Packages on the table's small-sample list get no features, so predictTopN returns null
		// for them.
		if (modelPackage.isSmallSample(input.getPkg())) {
			OplusLog.d("RandomForestPredictor","app is in small sample list, don't predict!");
			return null;
		}

		int[] feature = new int[8];

		// Indexes 0 to 2 are read below, so getRecent(3) must return at least three entries.
		String [] pkgs = recent.getRecent(3);

		// Vector layout: time slot, weekday, indexes of the three recent packages, event type,
		// event result, open state.
		feature[0] = CalendarUtils.convertHourToTimeSlotIndex(input.getTime()); // 时间片索引
		feature[1] = CalendarUtils.getDayOfWeek(input.getTime()); // 周几
		feature[2] = modelPackage.pkgToIndex(pkgs[0]); // 最近打开的3个package
		feature[3] = modelPackage.pkgToIndex(pkgs[1]);
		feature[4] = modelPackage.pkgToIndex(pkgs[2]);
		feature[5] = input.getEventType();
		feature[6] = input.getEventResult();
		feature[7] = input.getOpenState();

		return feature;
	}

	private static String describeFeatures(int[] features) {
		return "app event feature:" + Arrays.toString(features);
	}

	// 根据RandomForest的predict返回值得到topN的app列表
	public List<String> predictTopN(AppPredictSample input, RecentAppHistory recent, InstalledAppCache cache, Set<String> appList, int num) {
		// Returns null on bad input, an unloaded model, a small-sample package, or missing
		// followers or forest output; otherwise the list is built from forest picks, then cached
		// installs, then ranked fillers.
		if (input == null || recent == null || cache == null || num <= 0) {
			OplusLog.w("RandomForestPredictor", "input is illegal in random forest predict topN!");
			return null;
		}

		List<String> pkgs_u = recent.toList();
		if (pkgs_u == null) {
			return null;
		}

		int[] features = buildFeatures(input, recent);
		if (features == null) {
			return null;
		}
		OplusLog.d("RandomForestPredictor", () -> describeFeatures(features));

		if (forest == null || modelPackage == null) {
			OplusLog.w("RandomForestPredictor", "random forest is null!");
			return null;
		}

		int current = modelPackage.pkgToIndex(input.getPkg());

		List<Integer> followers = modelPackage.getAppFollowers(current);
		if (followers == null) {
			return null;
		}

		List<Integer> result_o = forest.predict(features);
		if (result_o == null) {
			return null;
		}
		List<String> cacheList_t = cache.topInstalled(recent);
		// Slots left for forest picks after reserving room for the cached installs. Example: num 5
		// with two cached packages allows three forest picks; with num 1 and two cached, jindex is
		// -1, no forest pick is taken, and both cached packages are still appended.
		int jindex = num-cacheList_t.size();
		int j = 0;

		List<String> topN = new ArrayList<>();
		for (int pkg_index : result_o) {
			if (j >= jindex) break;

			String pkg = modelPackage.indexToPkg(pkg_index);
			if (cache.isUninstalled(pkg)) continue;

			// A forest result is kept only if it is not marked uninstalled, is recently used or a
			// follower of the current app, is not already among the cached picks, and is in
			// appList.
			if (pkgs_u.contains(pkg) || followers.contains(pkg_index)) {
				if (!cacheList_t.contains(pkg) && appList.contains(pkg)) {
					topN.add(pkg);
					j=j+1;
				}
			}
		}
		// Cached installs go after the forest picks.
		topN.addAll(cacheList_t);

		// 用候选排序结果补齐topN的剩余位置
		int restSize = num - topN.size();
		// Remaining slots are filled from rankCandidates, skipping packages already chosen and the
		// "unknown" entry; the list can end short of num if the candidates run out.
		if (restSize > 0) {
			List<Map.Entry<String, Float>> recmPkgs = rankCandidates(current, CalendarUtils.convertHourToTimeSlotIndex(input.getTime()), pkgs_u, followers);
			for (Map.Entry<String, Float> entry : recmPkgs) {
				if (restSize <= 0) break;

				if (topN.contains(entry.getKey())) {
					continue;
				}

				if (!"unknown".equals(entry.getKey())) {
					topN.add(entry.getKey());
					OplusLog.v("RandomForestPredictor", "random forest add package:" + entry.getKey());
					restSize = restSize - 1;
				}
			}
		}

		OplusLog.d("RandomForestPredictor", () -> describeResult(topN));
		return topN;
	}

	private static String describeResult(List topN) {
		return "predict result: " + topN;
	}

	// 1、直接打开某个app的相关app权重，如果没有命中，则使用0.0作为初值
	// 2、叠加上当前时间片对某个app预测的权重值
	// 3、对map进行排序
	private List<Map.Entry<String, Float>> rankCandidates(int current_pkg_index, int current_ts, List<String> pkgs_u, List<Integer> followers) {
		// Each recent package starts at 1, then follower weights and the current time slot's
		// frequency weights are added. Example: a recent app with follower weight 0.3 and slot
		// weight 0.2 scores 1.5, while an app found only in the slot map keeps just its slot
		// weight.
		Map<String, Float> likehood_map = new HashMap<>(); // 目标指数map
		// 首先把，最近使用过的app的可能性权值设置为1
		if (pkgs_u != null) {
			for (String pkg : pkgs_u) {
				likehood_map.put(pkg, 1f);
			}
		}
		// 首先加上在 当前app的follower的相关性
		if (followers != null) {
			Map<String, Float> appFollowers = modelPackage.getAppFollowersWeight(current_pkg_index, followers);
			if (appFollowers != null) {
				for (Map.Entry<String, Float> f : appFollowers.entrySet()) {
					Float sum = likehood_map.get(f.getKey());
					if (sum != null) {
						likehood_map.put(f.getKey(), sum + f.getValue());
					} else {
						likehood_map.put(f.getKey(), f.getValue());
					}
				}
			}
		}

		// 叠加时间片对预测候选的权重
		Map<String, Float> freqWeightFromCurrentTime = modelPackage.getFreqWeight(current_ts);
		if (freqWeightFromCurrentTime != null) {
			for (Map.Entry<String, Float> f : freqWeightFromCurrentTime.entrySet()) {
				Float sum = likehood_map.get(f.getKey());
				if (sum != null) {
					likehood_map.put(f.getKey(), sum + f.getValue());
				} else {
					likehood_map.put(f.getKey(), f.getValue());
				}
			}
		}

		List<Map.Entry<String, Float>> list = new ArrayList<>(likehood_map.entrySet());
		list.sort(new PredictScoreComparator());

		return list;
	}


	// 用于比较排序的比较器
	private static class PredictScoreComparator implements Comparator<Map.Entry<String, Float>> {

		@Override
		public int compare(Map.Entry<String, Float> o1, Map.Entry<String, Float> o2) {
			// Null entries compare as equal; otherwise higher scores sort first.
			if (o1 == null || o2 == null) {
				return 0;
			}

			//降序
			return o2.getValue().compareTo(o1.getValue());
		}
	}
}
