/*
 * Mutable holder for the running state of a Wi-Fi scan pass: the current strongest AP, the APs
 * that have stayed unchanged in the current group, the AP groups, and counters and timestamps. It
 * has no methods, so every update comes from code that reads and writes these public fields
 * directly. Nothing here synchronizes access.
 */
package com.lorleza.geek.sdk.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Class: ScanState
 * 表示对扫描过程状态的封装
 */
public final class ScanState {
    public WifiScanResult currentCell = null;  //当前最高信号
    /**
     * A LinkedList, so entries can be added and removed cheaply at either end.
     */
    public LinkedList<WifiScanResult> recentCells = new LinkedList<WifiScanResult>();  //当前组内无变化的AP
    public List<List<WifiScanResult>> cellGroups = new ArrayList<List<WifiScanResult>>();  //AP 分组

    public long duration = 0;                                     //多久未超过联网阈值
    public long lastSeen = 0;                                     //与缓存ap，变化检测的时间间隔
    public int sampleCount = 0;                                   //未检测到变化的次数
    public int errorCount = 0;                                    //检测到变化但没有触发联网的次数
    public int maxSamples = 0;
    public boolean stable = false;
    public int maxLevel = 0;                                      //遇到的最大信号更强的 AP 数目
    public int minLevel = 0;                                      //遇到的最小信号更强的 AP 数目
    public List<Long> timestamps = new ArrayList<Long>();         //时间戳
    public long firstSeen = 0;                                    //首次出现时间
    public int retryCount = 0;                                    //重试次数
    /**
     * Unlike the other collections this starts null, so readers must check it before use.
     */
    public List<CellInfo2> wifiList;
    public boolean moving = false;
    public boolean reported = false;
}
