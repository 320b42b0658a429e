package com.lorleza.geek.sdk.model;

/**
 * Class: CellSample
 * 描述: 简化 CellInfo
 */
public final class CellSample {
    /**
     * Plain value holder; all fields stay zero until filled in.
     */
    public int cellId;     // 基站ID / PCI / UCID
    public int level;      // 信号强度
    public int lac;        // 区域码
    public long timestamp; // 时间戳
}
