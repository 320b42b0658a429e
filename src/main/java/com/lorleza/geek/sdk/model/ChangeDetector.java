package com.lorleza.geek.sdk.model;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.util.CellComparator;
import com.lorleza.geek.sdk.util.DebugLog;

import java.util.List;

/**
 * 变化检测器
 */
public final class ChangeDetector {
    private SceneMatcher matcher;
    private double maxDistance;
    /**
     * This is a public value that can be changed, and it is read again on every detectChange call.
     */
    public double threshold = 0.8;

    public ChangeDetector(double maxDistance) {
        this.matcher = new SceneMatcher();
        this.maxDistance = maxDistance;
    }

    /**
     * 比较新旧wifi列表，必要时再比较新旧基站列表
     * @param oldWifis 旧的wifi列表
     * @param oldCells 旧的基站列表
     * @param newWifis 新的wifi列表
     * @param newCells 新的基站列表
     * @param isFirstGroupId 为 false 时直接返回wifi的匹配结果
     * @return 为 true 时 wifi 匹配或基站比较不成立
     */
    public final synchronized boolean detectChange(final List<WifiScanResult> oldWifis, final List<CellInfo2> oldCells, final List<WifiScanResult> newWifis, final List<CellInfo2> newCells, boolean isFirstGroupId) {
        // The new list is passed before the old one. evaluate and getResult run inside the
        // synchronized method, so concurrent callers cannot mix up each other's results on the
        // shared matcher.
        matcher.evaluate(threshold, maxDistance, newWifis, oldWifis);
        boolean meets = matcher.getResult();
        // When isFirstGroupId is false, the cell lists are never looked at.
        if (!isFirstGroupId) {
            return meets;
        } else {
            // In that branch the result is false only when wifi did not meet the threshold and the
            // cells still match.
            if (!meets && CellComparator.matchCells(oldCells, newCells)) {
                DebugLog.log(R.string.geek_sdk_log_975);
                return false;
            }
            return true;
        }
    }
}
