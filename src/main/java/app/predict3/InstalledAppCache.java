/*
 * Keeps, per package, the timestamp of its latest install event and a set of uninstalled packages.
 * Both are first filled from the past 30 days of event rows read through the content resolver,
 * then updated through the public put, add and remove methods. Each collection is guarded by
 * locking on itself, and readers copy it under the lock before iterating. topInstalled scores
 * every package that has a timestamp by how recently it was installed and whether it is in a
 * recent-app history, and returns up to two of the best.
 */
package app.predict3;

import app.predict.RecentAppHistory;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.protobuf.InvalidProtocolBufferException;
import com.oplus.elvivia.datum.AppInstallProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class InstalledAppCache {
	/**
	 * Bucket upper bounds in seconds, in ascending order; intervalIndex returns the first bucket
	 * the duration fits, so the order must stay ascending.
	 */
	private static final int[] INTERVALS = {
			1800,    //半小时
			3600,        //1小时
			86400,       //24小时
			604800       //1星期
	};

	/**
	 * Timestamps here are subtracted from System.currentTimeMillis in recencyScore, so they must
	 * be milliseconds on that same clock.
	 */
	private final ArrayMap<String, Long> installTimes = new ArrayMap<>();
	/**
	 * putInstallTime does not touch this set, so a package can sit both here and in installTimes
	 * unless removeUninstalled is also called.
	 */
	private final Set<String> uninstalledPkgs = new HashSet<>();

	public InstalledAppCache(Context context) {
		// The database query runs synchronously, so building this object waits on the content
		// resolver.
		loadFromDb(context);
		OplusLog.v("UpdatePkg", this::toString);
	}

	private class CacheScoreComparator implements Comparator<Map.Entry<String, Float>> {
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

	/**
	 * Averages recency with a 0 or 1 flag for being in the recent history. Example: a package
	 * installed 45 minutes ago falls in bucket 1, giving e^-1 ≈ 0.368, so it scores 0.5*0.368 +
	 * 0.5 ≈ 0.684 if recent and 0.184 if not.
	 */
	private float pkgScore(String pkg, RecentAppHistory recentApps) {
		if (TextUtils.isEmpty(pkg) || recentApps == null) return 0.0f;
		int lru = recentApps.contains(pkg) ? 1 : 0;
		OplusLog.v("UpdatePkg", "for package:" + pkg + ",lru:" + lru);
		float recency = recencyScore(pkg);
		return 0.5f * recency + 0.5f * lru;
	}

	/**
	 * Maps install age to e^-idx: 1.0 up to 30 minutes, about 0.368 up to an hour, 0.135 up to a
	 * day and 0.050 up to a week; no stored time, or an age over a week, gives -1.
	 */
	private float recencyScore(String pkg) {
		long currentTime = System.currentTimeMillis();
		if (!hasInstallTime(pkg)) {
			return -1.0f;
		}
		long diff = currentTime - getInstallTime(pkg);

		// Converts milliseconds to seconds to match INTERVALS; a future timestamp gives a negative
		// difference, which lands in bucket 0.
		int intervalIdx = intervalIndex(diff / 1000L);

		if (intervalIdx != -1) {
			OplusLog.v("UpdatePkg", "for package:" + pkg + ",interval idx:" + intervalIdx);
			return (float) Math.exp(-1 * intervalIdx);
		}
		return -1.0f;
	}

	private int intervalIndex(long duration) {
		for (int i = 0; i < INTERVALS.length; i++) {
			if (duration <= INTERVALS[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Rows are read oldest first, so each package ends up wherever its latest event put it: states
	 * 1 and 3 set the timestamp and clear the uninstalled mark, state 2 does the reverse, and
	 * other states are ignored. Results are merged into the fields with putAll and addAll, keeping
	 * what they already hold.
	 */
	private void loadFromDb(Context context) {
		// 读取最近一个月的安装事件
		String selection = "timestamp > " + (System.currentTimeMillis() - 2592000000L) // 30days
				+ " and timestamp < " + System.currentTimeMillis()
				+ " and type = 47";

		Cursor cursor = null;
		try {
			cursor = context.getContentResolver()
					.query(ProtoColumn.URI, new String[]{"proto"}, selection, null, "timestamp ASC");
			ArrayMap<String, Long> installTimes_t = new ArrayMap<>();
			Set<String> uninstalled_t = new HashSet<>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// A blob that fails to parse is logged and its row is skipped.
					byte[] proto = cursor.getBlob(cursor.getColumnIndex("proto"));
					EventPacket eventPacket = null;
					try {
						eventPacket = EventPacket.parseFrom(proto);
					} catch (InvalidProtocolBufferException e) {
						OplusLog.w("UpdatePkg", "getItemsFromDb:", e);
					}
					if (eventPacket == null) {
						continue;
					}

					AppInstallProto appInstallProto = eventPacket.getAppInstall();
					long timestamp = eventPacket.getTimestamp();

					String pkg = appInstallProto.getPkg().getPkg();
					int install_state = appInstallProto.getInstallState();
					// A stored package string with no colon yields null, and that row is skipped.
					String cacheKey = extractPkg(pkg);
					if (!TextUtils.isEmpty(cacheKey)) {
						if (install_state == 1 || install_state == 3) {
							installTimes_t.put(cacheKey, timestamp);
							uninstalled_t.remove(cacheKey);
						} else if (install_state == 2) {
							uninstalled_t.add(cacheKey);
							installTimes_t.remove(cacheKey);
						}
					}
				}
			}

			if (cursor != null) {
				cursor.close();
			}

			// Each field is locked separately, so a reader may briefly see the new install times
			// before the new uninstalled set.
			synchronized (installTimes) {
				installTimes.putAll(installTimes_t);
			}

			synchronized (uninstalledPkgs) {
				uninstalledPkgs.addAll(uninstalled_t);
			}

		} catch (Throwable th) {
			// Closes the cursor on any failure, then rethrows the same Throwable.
			if (cursor != null) {
				cursor.close();
			}
			throw th;
		}
	}

	public void putInstallTime(String pkg, long timestamp) {
		synchronized (installTimes) {
			if (!TextUtils.isEmpty(pkg)) {
				installTimes.put(pkg, timestamp);
			}
		}
	}

	public void addUninstalled(String pkg) {
		synchronized (uninstalledPkgs) {
			if (!TextUtils.isEmpty(pkg)) {
				uninstalledPkgs.add(pkg);
			}
		}
	}

	public boolean hasInstallTime(String pkg) {
		synchronized (installTimes) {
			return installTimes.containsKey(pkg);
		}
	}

	public boolean isUninstalled(String pkg) {
		synchronized (uninstalledPkgs) {
			return uninstalledPkgs.contains(pkg);
		}
	}

	/**
	 * Copies under the lock so topInstalled can iterate the copy while pkgScore takes the same
	 * lock once per package.
	 */
	public ArrayMap<String, Long> snapshotInstallTimes() {
		synchronized (installTimes) {
			return new ArrayMap(installTimes);
		}
	}

	/**
	 * Returns 0 for unknown packages; recencyScore checks hasInstallTime first, so that 0 is never
	 * used as a time.
	 */
	public Long getInstallTime(String pkg) {
		synchronized (installTimes) {
			return installTimes.getOrDefault(pkg, 0L);
		}
	}

	/**
	 * Returns the second colon-separated field, e.g. "x:com.a:y" gives "com.a"; empty input or
	 * input with no colon gives null.
	 */
	public String extractPkg(String input) {
		if (TextUtils.isEmpty(input)) {
			return null;
		}
		String[] split = input.split(":");
		if (split == null || split.length <= 1) {
			return null;
		}
		return split[1];
	}

	/**
	 * Only packages with a stored install time are candidates. A score above 0.5 needs the package
	 * to be in recentApps and installed within the last week; e.g. installed 2 days ago gives
	 * 0.5*0.050 + 0.5 ≈ 0.525.
	 */
	public List<String> topInstalled(RecentAppHistory recentApps) {
		List<String> topInstalled_t = new ArrayList<>();
		ArrayMap<String, Long> snapshot = snapshotInstallTimes();

		if (snapshot == null || snapshot.isEmpty()) {
			return topInstalled_t;
		}

		Map<String, Float> scoreMap = new HashMap<>();
		for (String pkg : snapshot.keySet()) {
			if (!TextUtils.isEmpty(pkg)) {
				scoreMap.put(pkg, pkgScore(pkg, recentApps));
			}
		}
		ArrayList<Map.Entry<String, Float>> entries = new ArrayList<>(scoreMap.entrySet());
		Collections.sort(entries, new CacheScoreComparator());

		// Takes at most two. Because the entries are sorted descending, the loop can stop at the
		// first score not above 0.5, since no later entry can pass.
		int firstN = 2;
		for (Map.Entry<String, Float> en : entries) {
			if (en.getValue() > 0.5f && firstN > 0) {
				topInstalled_t.add(en.getKey());
				firstN -= 1;
			} else {
				break;
			}
		}

		OplusLog.v("UpdatePkg", "top installed app:" + topInstalled_t.toString());
		return topInstalled_t;
	}

	public void removeInstallTime(String pkg) {
		synchronized (installTimes) {
			if (!TextUtils.isEmpty(pkg)) {
				installTimes.remove(pkg);
			}
		}
	}

	public void removeUninstalled(String pkg) {
		synchronized (uninstalledPkgs) {
			if (!TextUtils.isEmpty(pkg)) {
				uninstalledPkgs.remove(pkg);
			}
		}
	}

	@Override
	@NotNull
	public String toString() {
		// Copies both collections under their own locks, then formats outside them as "install:"
		// with tab-led pkg_time pairs, then a new line with "uninstall:" and tab-led packages.
		ArrayMap<String, Long> installTimes_t = new ArrayMap<>();
		Set<String> uninstalledPkgs_t = null;

		synchronized (installTimes) {
			installTimes_t.putAll(installTimes);
		}

		synchronized (uninstalledPkgs) {
			uninstalledPkgs_t = new HashSet<>(uninstalledPkgs);
		}

		StringBuilder info = new StringBuilder();
		info.append("install:");
		for (Map.Entry<String, Long> entry : installTimes_t.entrySet()) {
			info.append("\t");
			info.append(entry.getKey());
			info.append("_");
			info.append(entry.getValue());
		}

		info.append("\nuninstall:");
		for (String pkg : uninstalledPkgs_t) {
			info.append("\t");
			info.append(pkg);
		}

		return info.toString();
	}

}
