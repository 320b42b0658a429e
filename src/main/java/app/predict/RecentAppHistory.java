/*
 * Holds a fixed window of the eight most recent foreground packages, oldest at index 0 and newest
 * at index 7, padded with unknown at the start. Readers copy the list under the lock and reverse
 * it, so callers get the newest first.
 */
package app.predict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * General: 最近前台应用的历史记录
 * 默认保存8条记录，采用FIFO进行读写
 * 取最新的n条记录，超出8条的部分固定为unknown
 */
public class RecentAppHistory {

    private List<String> entries = new ArrayList<>(Collections.nCopies(8, "unknown"));

    private synchronized List<String> snapshot() {
        return new ArrayList<>(entries);
    }

    public synchronized String latest() {
        return entries.get(7);
    }

    public String[] getRecent(int n) {
        List<String> aHistory = snapshot();
        Collections.reverse(aHistory);
        String[] ret = new String[n];
        // For n = 10 the result holds the eight stored entries newest first, then unknown at
        // positions 8 and 9.
        for (int i = 0; i < n; i++) {
            if (i < 8) {
                ret[i] = aHistory.get(i);
            } else {
                ret[i] = "unknown";
            }
        }
        return ret;
    }

    public List<String> toList() {
        List<String> aHistory = snapshot();
        Collections.reverse(aHistory);
        return aHistory;
    }

    public synchronized boolean contains(String value) {
        return this.entries.contains(value);
    }

    public synchronized void push(String value) {
        // Dropping the head before appending keeps the size at exactly eight, which latest and
        // getRecent rely on.
        this.entries.remove(0);
        this.entries.add(value);
    }

    @Override
    public String toString() {
        return toList().toString();
    }
}
