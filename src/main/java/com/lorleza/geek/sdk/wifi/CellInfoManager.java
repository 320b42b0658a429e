/*
 * Turns Android telephony cell data into CellInfo2 records keyed as mcc-mnc-area-cell, tags each
 * with the label and poi list ProviderKeys holds for that key, and feeds them to ApScanManager for
 * scene location. A PhoneStateListener on cell-location changes drives the main path: it refreshes
 * the cached CDMA cell, reads the current list through getCellList, and either runs handleCells or
 * hands the list to ApScanManager.onCellInfo. handleCells keeps a snapshot of cells and posts
 * RescanTask and RetryTask on handler 6 to recheck them later. scanDualSim asks each SIM for fresh
 * data and posts CellScanResultTask on handler 1 once every asked SIM has answered. The snapshot
 * and the CDMA cell are guarded by lock, and reset tears the singleton down.
 */
package com.lorleza.geek.sdk.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.event.EventType;
import com.lorleza.geek.sdk.location.LocationHelper;
import com.lorleza.geek.sdk.flags.GlobalFlags;
import com.lorleza.geek.sdk.config2.RuleConfig;
import com.lorleza.geek.sdk.model.ApInfo;
import com.lorleza.geek.sdk.model.CellCacheEntry;
import com.lorleza.geek.sdk.model.CellInfo2;
import com.lorleza.geek.sdk.model.WifiScanResult;
import com.lorleza.geek.sdk.model.SceneMatcher;
import com.lorleza.geek.sdk.scan.WifiScanNotifier;
import com.lorleza.geek.sdk.scene.ShopStayManager;
import com.lorleza.geek.sdk.storage.DataStore;
import com.lorleza.geek.sdk.util.ApCacheUtils;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.CoordinateConverter;
import com.lorleza.geek.sdk.util.DebugLog;
import com.lorleza.geek.sdk.util.ListUtils;
import com.lorleza.geek.sdk.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基站信息管理
 * <p>
 * 通过 TelephonyManager 获取所有小区信息（Cell Info），
 * 包含 CDMA 基站位置变化监听，以及扫描时的小区快照管理。
 * </p>
 */
public class CellInfoManager {
    /**
     * Set lazily by getInstance and cleared by reset. It is volatile so that, under double-checked
     * locking, a thread that sees it non-null also sees the finished constructor writes.
     */
    private static volatile CellInfoManager instance;

    long lastScanTime;
    long lastUpdateTime;

    /**
     * Created from the app context on first use by getCellList, scanDualSim, registerCellListener
     * or getCellInfoList, and also read by CellScanResultTask. reset clears it only when a
     * listener was registered too.
     */
    public TelephonyManager telephonyManager = null;

    /**
     * Filled on demand by scanDualSim and registerCellListener. While it is still null,
     * getSubscriptionId returns -1, so getLteRssnrBySub builds its per-SIM manager for
     * subscription -1.
     */
    public SubscriptionManager subscriptionManager = null;
    private PhoneStateListener cellListener = null;
    /**
     * Cells seen when handleCells last armed RescanTask. handleCells and clearSnapshot change it
     * under lock, RescanTask removes matched cells that have vanished, and reset leaves it null.
     */
    private List<CellInfo2> cellSnapshot = new ArrayList<>();
    private List<CellCacheEntry> cellRecords = new ArrayList<>();
    /**
     * Maps a cell key to the epoch millisecond until which that cell is filtered out. RetryTask
     * adds entries five minutes ahead, and recordAndFilterCells both expires them and removes
     * still-blocked cells.
     */
    Map<String, Long> blockedUntil = new ConcurrentHashMap<>();
    Map<String, Integer> cellCounts = new ArrayMap<String, Integer>();
    // wifi 结果
    Map<String, List<WifiScanResult>> cellWifiMap = new ArrayMap<String, List<WifiScanResult>>();

    /**
     * CDMA cell rebuilt by the listener from each CdmaCellLocation. getCellList puts it at the
     * head of every result, and every read or write holds lock because both the listener and the
     * handler tasks reach it.
     */
    private CellInfo2 cdmaCell;
    /**
     * First part of CDMA keys, since CdmaCellLocation supplies only sid, nid and bid. reset
     * restores 460.
     */
    private int mcc = 460; // 默认 MCC（中国）
    /**
     * Chooses in handleCells between deferred locating through the snapshot and RescanTask (true)
     * and an immediate locate call (false).
     */
    boolean useScan = true;
    /**
     * Set only after listen is called and cleared in unregisterCellListener, so
     * registerCellListener does nothing while already registered.
     */
    private boolean listening;
    private final Object lock = new Object();
    /**
     * Written only by updateScanState, which sets it false on each failed check and true when all
     * pass.
     */
    boolean scanEnabled = false;

    /**
     * Matched cell awaiting RetryTask. handleCells sets it, cancelRetry clears it, and RetryTask
     * clears it when the cell is no longer present.
     */
    private CellInfo2 pendingCell; // 待重试的基站
    private RetryTask retryTask;  // 重试定时任务
    private RescanTask rescanTask; // 重新扫描定时任务

    private SceneMatcher sceneMatcher;

    /**
     * 双卡时被屏蔽的卡所连接的小区 key
     */
    private List<String> recordedCellIds;

    /**
     * Cell that checkInShop last found in the entered route's excludedKeys. RetryTask uses its key
     * for the five-minute block.
     */
    private CellInfo2 matchedCell; // 匹配上的基站

    // 根据卡槽索引获取 SubscriptionId，无效时返回 -1
    @SuppressLint("NewApi")
    public static int getSubscriptionId(SubscriptionManager subscriptionManager, int simIndex) {
        // A null manager yields -1, the same as a slot without subscriptions. scanDualSim and
        // requestCellInfo act only on ids above zero, so -1 means no request is made for that
        // slot.
        if (subscriptionManager == null)
            return -1;

        int subscriptionId = -1;
        // When a slot reports several subscriptions, only the first id is used.
        int[] subscriptionIds = subscriptionManager.getSubscriptionIds(simIndex);
        if (subscriptionIds != null && subscriptionIds.length > 0) {
            subscriptionId = subscriptionIds[0];
        }
        return subscriptionId;
    }

    /**
     * 检查是否有可用的基站信息
     */
    public static boolean hasUsableCell(List<CellInfo2> cellList) {
        // Looks for the first non-null matched cell that is CDMA or has dbm at or above
        // SdkConfig.minCellDbm. With a minCellDbm of -110, a matched LTE cell at -115 is logged
        // and skipped, while one at -100 returns true. Unmatched cells never count, whatever their
        // signal, and an exception is reported and gives false.
        try {
            if (cellList == null || cellList.isEmpty())
                return false;

            for (CellInfo2 cell : cellList) {
                if (cell == null || !cell.matched)
                    continue;

                if ("CDMA".equals(cell.type))
                    return true;
                // 信号太差的基站不算可用

                if (cell.dbm < SdkConfig.minCellDbm) {
                    Logger2.log(R.string.geek_sdk_log_537, new Object[]{cell.key, cell.dbm});
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        return false;
    }

    // 配置为 JSON 数组，取第二项
    public static int getScanRetryCount() {
        // Reads SdkConfig.scanIntervalConfig as a JSON array and returns item 1. It defaults to 10
        // when the config is empty, unparsable or shorter than two items. With "[60000,50]" it
        // returns 50, and optInt gives 0 when item 1 is not a number. CellScanResultTask compares
        // this value with a polygon distance.
        int retryCount = 10;
        if (!TextUtils.isEmpty(SdkConfig.scanIntervalConfig)) {
            try {
                JSONArray array = new JSONArray(SdkConfig.scanIntervalConfig);
                if (array.length() >= 2) {
                    retryCount = array.optInt(1);
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        return retryCount;
    }

    /**
     * Returns the rssnr of the first LTE entry in the manager's current SignalStrength, or 0 when
     * there is no signal strength, no list or no LTE entry. The passed manager decides which
     * subscription is read.
     */
    private static int getLteRssnr(TelephonyManager telephonyManager) {
        // Signal Strength
        SignalStrength signalStrength = telephonyManager.getSignalStrength();
        if (signalStrength == null) return 0;

        List<CellSignalStrength> cellSignalStrengthList = signalStrength.getCellSignalStrengths();
        if (cellSignalStrengthList == null) return 0;

        for (CellSignalStrength css : cellSignalStrengthList) {
            if (css instanceof CellSignalStrengthLte) {
                return ((CellSignalStrengthLte) css).getRssnr();
            }
        }

        return 0;
    }

    /**
     * 主动申请基站
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    public static void requestCellInfo(TelephonyManager telephonyManager, int subId, Executor executor, TelephonyManager.CellInfoCallback callback) {
        // Ids of zero or below, including -1 for an empty slot, send nothing, so the null manager
        // that scanDualSim passes for a missing SIM is never dereferenced. Otherwise the SCAN_CELL
        // event is recorded through init and the callback later runs on the given executor.
        if (subId > 0) {
            SdkController.getInstance();
            SdkController.init(EventType.SCAN_CELL);

            telephonyManager.requestCellInfoUpdate(executor, callback);
        }
    }


    // 配置为 JSON 数组，取第一项（毫秒）
    public static int getScanIntervalMs() {
        // Item 0 of the same config array, defaulting to 60000 ms. For example, "[30000,50]" gives
        // 30000, and a one-item array still works here because only a length above zero is needed.
        // CellScanResultTask treats a last-known location older than this as too old.
        int interval = 60 * 1000;
        if (!TextUtils.isEmpty(SdkConfig.scanIntervalConfig)) {
            try {
                JSONArray array = new JSONArray(SdkConfig.scanIntervalConfig);
                if (array.length() > 0) {
                    interval = array.optInt(0);
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        return interval;
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from building two managers.
     */
    public static CellInfoManager getInstance() {
        if (instance == null) {
            synchronized (CellInfoManager.class) {
                if (instance == null) {
                    instance = new CellInfoManager();
                }
            }
        }
        return instance;
    }

    // 将已连接的基站转换为 JSON
    private JSONObject buildRegisteredCellJson(TelephonyManager telephonyManager, List<CellInfo> cellInfoList) {
        // Returns null for empty input, for no parsed registered cells, or on any exception, and
        // onSnapshotCellInfo then adds nothing for that SIM.
        try {
            if (cellInfoList == null || cellInfoList.isEmpty())
                return null;

            // parseRegisteredCells also runs the dual-SIM filter and may add to recordedCellIds,
            // so building snapshot JSON has the same side effects as getCellList.
            List<CellInfo2> cellList = parseRegisteredCells(cellInfoList);

            if (cellList.size() <= 0)
                return null;

            JSONObject jo = new JSONObject();

            // If several registered cells survive, each writes the same keys into one object, so
            // the result describes the last of them.
            for (CellInfo2 cell : cellList) {
                if (!cell.registered)
                    continue;

                jo.put("code", cell.key);
                jo.put("type", cell.type);
                jo.put("dbm", cell.dbm);

                if ("LTE".equals(cell.type)) {
                    jo.put("pci", cell.pci);
                    jo.put("bandwidth", cell.bandwidth);
                    jo.put("earfcn", cell.earfcn);

                    // For LTE, rssnr is read from the given subscription's current SignalStrength
                    // rather than from the parsed cell, and is 0 when none of its entries is LTE.
                    int rssnr = getLteRssnr(telephonyManager);
                    jo.put("rssnr", rssnr);

                    jo.put("rsrp", cell.rsrp);
                    jo.put("rsrq", cell.rsrq);
                    jo.put("cqi", cell.cqi);

                } else if ("NR".equals(cell.type)) {
                    jo.put("nrarfcn", cell.nrarfcn);
                    jo.put("csiRsrp", cell.csiRsrp);
                    jo.put("csiRsrq", cell.csiRsrq);
                    jo.put("csiSinr", cell.csiSinr);
                    jo.put("ssRsrp", cell.ssRsrp);
                    jo.put("ssRsrq", cell.ssRsrq);
                    jo.put("ssSinr", cell.ssSinr);
                    jo.put("pci", cell.pci);
                }
            }

            return jo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 处理某张卡的基站快照回调，所有卡都返回后上传基站与 ap 信息
     */
    static void onSnapshotCellInfo(CellInfoManager manager, List<CellInfo> cellInfoList, int subId, JSONArray cellArray,
                                   Vector pending, String slot, JSONObject root) throws JSONException {
        // Called once per SIM callback with that SIM's slot tag. buildRegisteredCellJson gets a
        // manager created for subId, so its rssnr lookup reads that SIM.
        JSONObject connect = manager.buildRegisteredCellJson(manager.telephonyManager.createForSubscriptionId(subId), cellInfoList);
        JSONArray neighbor = buildNeighborCellJson(cellInfoList);

        /**
         *  0 | cell | connect | code
         *  0 | cell | neighbor
         *  1 | cell | connect
         *  1 | cell | neighbor
         */
        JSONObject cellData = new JSONObject();
        // A SIM without a registered cell adds nothing to cellArray, but its slot is still removed
        // below, so the round can complete.
        if (connect != null) {
            cellData.put("connect", connect);
            cellData.put("list", neighbor);
            cellArray.put(cellData);
        }

        Logger2.log("snapshotData subId : " + subId + " , cellArray : " + cellData.toString());

        // 移除回调之后，进行最后的上传处理
        pending.remove(slot);
        // Vector's methods are synchronized, so callbacks may share the pending set. With slots
        // "0" and "1" pending, the first answer leaves ["1"] and returns. The second empties the
        // set, and only then are "cell" and "ap" put into root and the whole object uploaded.
        if (pending.isEmpty()) {

            // last loop
            root.put("cell", cellArray);

            // 卡1 与 卡2 的 ap 列表是同一份
            JSONObject ap = WifiScanHelper.getInstance().toJson();
            // toJson may return null, and the upload then has no "ap" key.
            if (ap != null) {
                root.put("ap", ap);
            }

            ApCacheUtils.upload(root.toString(), "UPLOAD_KEY_PLACEHOLDER");
        }
    }

    /**
     * Treats 0, 0xFFFF, Integer.MAX_VALUE and -1 as no valid id; Integer.MAX_VALUE is the
     * platform's UNAVAILABLE value. It is applied to LTE ci and tac, WCDMA and GSM cid and lac,
     * and CDMA bid and sid.
     */
    private static boolean isInvalidCellId(int id) {
        return id == 0 || id == 0xFFFF || id == Integer.MAX_VALUE || id == -1;
    }

    /**
     * 解析已连接的小区信息，并按双卡配置进行筛选
     *
     * @param cellInfoList
     */
    final List<CellInfo2> parseRegisteredCells(@NonNull List<CellInfo> cellInfoList) {
        // Builds one CellInfo2 per registered LTE, WCDMA, GSM, NR or TD-SCDMA entry, then applies
        // the dual-SIM filter when SdkConfig.dualSimMode is above zero. Unregistered entries are
        // skipped entirely.
        List<CellInfo2> cellList = new ArrayList<>();
        try {
            // Counts registered entries from 0 and serves as the slot index for the LTE rssnr
            // fallback, so the second registered entry is looked up on slot 1.
            int subIndex = -1;
            for (CellInfo cellInfo : cellInfoList) {
                if (!cellInfo.isRegistered()) {
                    continue;
                }

                // Incremented before any id check, so a registered entry dropped for an invalid id
                // still advances the index and later entries keep their slot position.
                ++subIndex;

                if (cellInfo instanceof CellInfoLte) {
                    CellIdentityLte cellIdentityLte = ((CellInfoLte) cellInfo).getCellIdentity();

                    // LTE entries with an invalid ci or tac are dropped. The key is mcc-mnc-tac-ci
                    // built from the integer getters, for example 460-0-12345-678.
                    if (isInvalidCellId(cellIdentityLte.getCi())) {
                        continue;
                    }

                    if (isInvalidCellId(cellIdentityLte.getTac())) {
                        continue;
                    }

                    String key = cellIdentityLte.getMcc() + "-" + cellIdentityLte.getMnc() + "-" + cellIdentityLte.getTac() + "-" + cellIdentityLte.getCi();

                    CellInfo2 cell = new CellInfo2("LTE", key);

                    CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) cellInfo).getCellSignalStrength();
                    cell.dbm = cellSignalStrengthLte.getDbm();

                    // 查询基站缓存的标记与 poi 列表
                    ProviderKeys.load();
                    // ProviderKeys.load runs before every lookup. A null or empty label in the
                    // looked-up record leaves the cell unmatched, and hasUsableCell then ignores
                    // it. poiIds refers to the same list as that record.
                    CellInfo2 cached = ProviderKeys.lookup(cell.key);
                    String angel = cached.label;
                    cell.matched = !TextUtils.isEmpty(angel);
                    cell.label = angel;
                    cell.poiIds = cached.poiIds;

                    cell.pci = cellIdentityLte.getPci();
                    cell.registered = cellInfo.isRegistered();

                    int bandwidth = cellIdentityLte.getBandwidth();
                    int earfcn = cellIdentityLte.getEarfcn();
                    int rssnr;
                    int rsrq;
                    int rsrp;
                    int cqi;

                    // When the parsed rssnr is Integer.MAX_VALUE, the platform's unavailable
                    // value, the value comes from the SignalStrength of the SIM in slot subIndex.
                    // That lookup yields 0 if it fails.
                    rssnr = cellSignalStrengthLte.getRssnr();
                    // 无效值时改从对应卡的 TelephonyManager 读取
                    if (Integer.MAX_VALUE == rssnr) {
                        rssnr = CellInfoManager.getInstance().getLteRssnrBySub(subIndex);
                    }

                    rsrq = cellSignalStrengthLte.getRsrq();
                    rsrp = cellSignalStrengthLte.getRsrp();
                    cqi = cellSignalStrengthLte.getCqi();

                    cell.bandwidth = bandwidth;
                    cell.earfcn = earfcn;
                    cell.rssnr = rssnr;
                    cell.rsrq = rsrq;
                    cell.rsrp = rsrp;
                    cell.cqi = cqi;

                    cellList.add(cell);
                } else if (cellInfo instanceof CellInfoWcdma) {
                    CellIdentityWcdma cellIdentityWcdma = ((CellInfoWcdma) cellInfo).getCellIdentity();

                    // WCDMA and GSM use the same mcc-mnc-lac-cid key shape and the same invalid-id
                    // filter. Only dbm and the lookup results are stored, with no extra radio
                    // fields.
                    if (isInvalidCellId(cellIdentityWcdma.getCid())) {
                        continue;
                    }
                    if (isInvalidCellId(cellIdentityWcdma.getLac())) {
                        continue;
                    }

                    String key = cellIdentityWcdma.getMcc() + "-" + cellIdentityWcdma.getMnc() + "-" + cellIdentityWcdma.getLac() + "-" + cellIdentityWcdma.getCid();

                    CellInfo2 cell = new CellInfo2("WCDMA", key);
                    cell.dbm = ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm();

                    // 查询基站缓存的标记与 poi 列表
                    ProviderKeys.load();
                    CellInfo2 cached = ProviderKeys.lookup(cell.key);
                    String angel = cached.label;
                    cell.matched = !TextUtils.isEmpty(angel);
                    cell.label = angel;
                    // 找到小区对应的 poi 列表
                    cell.poiIds = cached.poiIds;

                    cell.registered = cellInfo.isRegistered();
                    cellList.add(cell);
                } else if (cellInfo instanceof CellInfoGsm) {
                    CellIdentityGsm cellIdentityGsm = ((CellInfoGsm) cellInfo).getCellIdentity();

                    if (isInvalidCellId(cellIdentityGsm.getCid())) {
                        continue;
                    }

                    if (isInvalidCellId(cellIdentityGsm.getLac())) {
                        continue;
                    }

                    String key = cellIdentityGsm.getMcc() + "-" + cellIdentityGsm.getMnc() + "-" + cellIdentityGsm.getLac() + "-" + cellIdentityGsm.getCid();

                    CellInfo2 cell = new CellInfo2("GSM", key);
                    cell.dbm = ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();

                    // 查询基站缓存的标记与 poi 列表
                    ProviderKeys.load();
                    CellInfo2 cached = ProviderKeys.lookup(cell.key);
                    String angel = cached.label;
                    cell.matched = !TextUtils.isEmpty(angel);
                    cell.label = angel;
                    // 找到小区对应的 poi 列表
                    cell.poiIds = cached.poiIds;

                    cell.registered = cellInfo.isRegistered();
                    cellList.add(cell);
                }

                // A separate if chain rather than another else-if, but a CellInfo is only one of
                // these subtypes, so at most one branch adds a record per entry.
                if (cellInfo instanceof CellInfoNr) {
                    // Unlike the branches above, no id validity check is made here. The key uses
                    // the string MCC and MNC getters plus the integer tac and the long nci.
                    CellIdentityNr identityNr = (CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity();
                    String mcc = identityNr.getMccString();
                    String mnc = identityNr.getMncString();

                    int pci = identityNr.getPci();
                    int tac = identityNr.getTac();
                    long nci = identityNr.getNci();
                    int nrarfcn = identityNr.getNrarfcn();
                    String key = mcc + "-" + mnc + "-" + tac + "-" + nci;
                    CellInfo2 cell = new CellInfo2("NR", key);
                    // 5G 信号强度
                    cell.dbm = ((CellInfoNr) cellInfo).getCellSignalStrength().getDbm();

                    // 查询基站缓存的标记与 poi 列表
                    ProviderKeys.load();
                    CellInfo2 cached = ProviderKeys.lookup(cell.key);
                    String angel = cached.label;
                    cell.matched = !TextUtils.isEmpty(angel);
                    cell.label = angel;
                    // 找到小区对应的 poi 列表
                    cell.poiIds = cached.poiIds;

                    // The signal strength is cast to CellSignalStrengthNr to reach the CSI and SS
                    // measurements, which are all stored on the cell.
                    CellSignalStrengthNr cssn = (CellSignalStrengthNr) ((CellInfoNr) cellInfo).getCellSignalStrength();
                    int csiRsrp = cssn.getCsiRsrp();
                    int csiRsrq = cssn.getCsiRsrq();
                    int csiSinr = cssn.getCsiSinr();
                    int ssRsrp = cssn.getSsRsrp();
                    int ssRsrq = cssn.getSsRsrq();
                    int ssSinr = cssn.getSsSinr();
                    // 全部的属性内容
                    cell.nrarfcn = nrarfcn;
                    cell.csiRsrp = csiRsrp;
                    cell.csiRsrq = csiRsrq;
                    cell.csiSinr = csiSinr;
                    cell.ssRsrp = ssRsrp;
                    cell.ssRsrq = ssRsrq;
                    cell.ssSinr = ssSinr;
                    cell.pci = pci;
                    cell.registered = cellInfo.isRegistered();

                    cellList.add(cell);
                } else if (cellInfo instanceof CellInfoTdscdma) {
                    // TD-SCDMA keeps only the key, dbm, lookup results and registered flag; lac
                    // and cid go into the key as reported.
                    CellIdentityTdscdma identityTdscdma = ((CellInfoTdscdma) cellInfo).getCellIdentity();

                    String mcc = identityTdscdma.getMccString();
                    String mnc = identityTdscdma.getMncString();
                    String lac = String.valueOf(identityTdscdma.getLac());
                    String ci = String.valueOf(identityTdscdma.getCid());
                    String key = mcc + "-" + mnc + "-" + lac + "-" + ci;
                    CellInfo2 cell = new CellInfo2("TDSCDMA", key);

                    cell.dbm = ((CellInfoTdscdma) cellInfo).getCellSignalStrength().getDbm();

                    // 查询基站缓存的标记与 poi 列表
                    ProviderKeys.load();
                    CellInfo2 cached = ProviderKeys.lookup(cell.key);
                    String angel = cached.label;
                    cell.matched = !TextUtils.isEmpty(angel);
                    cell.label = angel;
                    // 找到小区对应的 poi 列表
                    cell.poiIds = cached.poiIds;

                    cell.registered = cellInfo.isRegistered();

                    cellList.add(cell);
                }
            }

            // 筛选 双卡双待
            if (SdkConfig.dualSimMode > 0) {

                // recordedCellIds remembers keys of cells dropped as the other SIM's cell. Later,
                // when fewer than two cells are visible, those keys can still be dropped.
                if (recordedCellIds == null) {
                    recordedCellIds = new ArrayList<>();
                }

                // 处理基站相同的情况
                if (cellList.size() >= 2) {
                    // With two or more cells, positions 0 and 1 are treated as the two SIMs'
                    // cells. When both keys are equal, nothing is removed.
                    CellInfo2 cellInfo0 = cellList.get(0);
                    CellInfo2 cellInfo1 = cellList.get(1);
                    // 双卡接入同一个基站时不做筛选
                    if (cellInfo0 != null && cellInfo0.key.equals(cellInfo1.key)) {
                        Logger2.log(R.string.geek_sdk_log_806);
                        ApScanManager.getInstance();
                    } else {

                        CellInfo2 removeCell = null;

                        // Mode 1 drops position 1. Mode 2 drops the position of the non-data SIM,
                        // so a data SIM index of 1 removes position 0. A negative data SIM index
                        // instead drops any cell whose key was recorded earlier. Other modes
                        // remove nothing.
                        if (SdkConfig.dualSimMode == 1) {
                            // 模式 1：移除第二张卡的基站
                            removeCell = cellList.remove(1);

                        } else if (SdkConfig.dualSimMode == 2) {
                            // 模式 2：只保留数据流量卡的基站
                            int dataSimIndex = CommonUtils.getDataSimIndex();
                            if (dataSimIndex < 0) {
                                Logger2.log("此时判断流量卡方法可能出现异常：" + dataSimIndex);
                                if (recordedCellIds.size() > 0) {
                                    Iterator<CellInfo2> i = cellList.iterator();
                                    while (i.hasNext()) {
                                        CellInfo2 cell = i.next();
                                        if (cell != null) {
                                            String key = cell.key;
                                            if (recordedCellIds.contains(key)) {
                                                i.remove();
                                                Logger2.log("根据之前的记录移除基站：" + key);
                                            }
                                        }
                                    }
                                }
                            } else {
                                int otherSimIndex = dataSimIndex == 0 ? 1 : 0;
                                Logger2.log("当前使用的数据流量卡为 ： " + dataSimIndex + " , 屏蔽另一张卡的基站");
                                // 移除双卡的另一张的基站
                                removeCell = cellList.remove(otherSimIndex);
                            }
                        }
                        // Each dropped key is recorded once and stays until clearRecordedCells or
                        // reset.
                        if (removeCell != null) {
                            Logger2.log(R.string.geek_sdk_log_807, new Object[]{removeCell.key});
                            ApScanManager.getInstance();
                            // 直接进行记录
                            if (!recordedCellIds.contains(removeCell.key)) {
                                recordedCellIds.add(removeCell.key);
                            }
                        }
                    }
                } else {
                    // 切换了卡槽或者关闭了一张卡
                    if (recordedCellIds.size() > 0) {
                        // With fewer than two cells, any cell whose key was once dropped for the
                        // other SIM is removed again.
                        Iterator<CellInfo2> i = cellList.iterator();
                        while (i.hasNext()) {
                            CellInfo2 cell = i.next();
                            if (cell != null) {
                                String key = cell.key;
                                if (recordedCellIds.contains(key)) {
                                    i.remove();
                                    Logger2.log(R.string.geek_sdk_log_808, new Object[]{key});
                                    ApScanManager.getInstance();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        // The list is returned even after an exception, holding whatever had been parsed or
        // filtered up to that point.
        return cellList;
    }

    // 解析当前未连接的基站
    static JSONArray buildNeighborCellJson(List<CellInfo> cellInfoList) {
        // Returns null, not an empty array, for the oplus brand, for empty input, when no
        // neighbours parse, or on any exception. onSnapshotCellInfo then puts a null "list", which
        // org.json's put treats as removing that key.
        try {
            // 非 oplus 设备开放该字段内容
            if ("oplus".equals(SdkConstants.deviceBrand)) {
                return null;
            }

            if (cellInfoList == null || cellInfoList.isEmpty())
                return null;

            List<CellInfo2> cellList = parseUnregisteredCells(cellInfoList);

            if (cellList.size() <= 0)
                return null;

            JSONArray ja = new JSONArray();

            for (CellInfo2 cell : cellList) {

                // Entries carry no "code" key, only the type, dbm and radio measurements, and LTE
                // rssnr is the parsed value, not a fresh SignalStrength read.
                if (cell.registered)
                    continue;

                JSONObject jo = new JSONObject();
                jo.put("type", cell.type);
                jo.put("dbm", cell.dbm);
                if ("LTE".equals(cell.type)) {
                    jo.put("pci", cell.pci);
                    jo.put("bandwidth", cell.bandwidth);
                    jo.put("earfcn", cell.earfcn);
                    jo.put("rssnr", cell.rssnr);
                    jo.put("rsrp", cell.rsrp);
                    jo.put("rsrq", cell.rsrq);
                    jo.put("cqi", cell.cqi);
                } else if ("NR".equals(cell.type)) {
                    jo.put("nrarfcn", cell.nrarfcn);
                    jo.put("csiRsrp", cell.csiRsrp);
                    jo.put("csiRsrq", cell.csiRsrq);
                    jo.put("csiSinr", cell.csiSinr);
                    jo.put("ssRsrp", cell.ssRsrp);
                    jo.put("ssRsrq", cell.ssRsrq);
                    jo.put("ssSinr", cell.ssSinr);
                    jo.put("pci", cell.pci);
                }

                ja.put(jo);
            }
            return ja;
        } catch (Exception e) {
            return null;
        }
    }

    // 解析当前未连接的基站
    private static List<CellInfo2> parseUnregisteredCells(List<CellInfo> cellInfoList) {
        // Builds records for unregistered LTE, NR and TD-SCDMA entries only; GSM and WCDMA
        // neighbours are left out. No id validity check or ProviderKeys lookup is made, so these
        // records stay unmatched. An exception is reported and the partial list returned.
        List<CellInfo2> cellList = new ArrayList<>();

        try {
            for (CellInfo cellInfo : cellInfoList) {
                // The do-while(false) lets break skip the current entry, the same way continue
                // would in the outer loop.
                do {
                    if (cellInfo.isRegistered())
                        break;

                    // mcc-mnc-tac-ci
                    if (cellInfo instanceof CellInfoLte) {
                        CellIdentityLte cellIdentityLte = ((CellInfoLte) cellInfo).getCellIdentity();

                        String key = cellIdentityLte.getMcc() + "-" + cellIdentityLte.getMnc() + "-" + cellIdentityLte.getTac() + "-" + cellIdentityLte.getCi();

                        CellInfo2 cell = new CellInfo2("LTE", key);

                        CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) cellInfo).getCellSignalStrength();
                        cell.dbm = cellSignalStrengthLte.getDbm();


                        int pci = cellIdentityLte.getPci();
                        boolean registered = cellInfo.isRegistered();

                        int bandwidth = cellIdentityLte.getBandwidth();
                        int earfcn = cellIdentityLte.getEarfcn();
                        int rssnr;
                        int rsrq;
                        int rsrp;
                        int cqi;

                        rssnr = cellSignalStrengthLte.getRssnr();

                        rsrq = cellSignalStrengthLte.getRsrq();
                        rsrp = cellSignalStrengthLte.getRsrp();
                        cqi = cellSignalStrengthLte.getCqi();

                        cell.pci = pci;
                        cell.registered = registered;
                        cell.bandwidth = bandwidth;
                        cell.earfcn = earfcn;
                        cell.rssnr = rssnr;
                        cell.rsrq = rsrq;
                        cell.rsrp = rsrp;
                        cell.cqi = cqi;

                        cellList.add(cell);
                    }

                    // A plain if follows the LTE block, but one CellInfo is only one subtype, so
                    // at most one record is added per entry.
                    if (cellInfo instanceof CellInfoNr) {

                        CellIdentityNr identityNr = (CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity();
                        String mcc = identityNr.getMccString();
                        String mnc = identityNr.getMncString();

                        int pci = identityNr.getPci();
                        int tac = identityNr.getTac();
                        long nci = identityNr.getNci();
                        int nrarfcn = identityNr.getNrarfcn();
                        String key = mcc + "-" + mnc + "-" + tac + "-" + nci;

                        CellInfo2 cell = new CellInfo2("NR", key);
                        // 5G 邻区信号强度
                        cell.dbm = ((CellInfoNr) cellInfo).getCellSignalStrength().getDbm();

                        CellSignalStrengthNr cssn = (CellSignalStrengthNr) ((CellInfoNr) cellInfo).getCellSignalStrength();
                        int csiRsrp = cssn.getCsiRsrp();
                        int csiRsrq = cssn.getCsiRsrq();
                        int csiSinr = cssn.getCsiSinr();
                        int ssRsrp = cssn.getSsRsrp();
                        int ssRsrq = cssn.getSsRsrq();
                        int ssSinr = cssn.getSsSinr();
                        // 全部的属性内容
                        cell.nrarfcn = nrarfcn;
                        cell.csiRsrp = csiRsrp;
                        cell.csiRsrq = csiRsrq;
                        cell.csiSinr = csiSinr;
                        cell.ssRsrp = ssRsrp;
                        cell.ssRsrq = ssRsrq;
                        cell.ssSinr = ssSinr;

                        cell.pci = pci;
                        cell.registered = cellInfo.isRegistered();

                        cellList.add(cell);

                    } else if (cellInfo instanceof CellInfoTdscdma) {

                        // TD-SCDMA neighbours store only the type, key, dbm and registered flag.
                        CellIdentityTdscdma identityTdscdma = ((CellInfoTdscdma) cellInfo).getCellIdentity();

                        String mcc = identityTdscdma.getMccString();
                        String mnc = identityTdscdma.getMncString();

                        String lac = String.valueOf(identityTdscdma.getLac());
                        String ci = String.valueOf(identityTdscdma.getCid());
                        String key = mcc + "-" + mnc + "-" + lac + "-" + ci;

                        CellInfo2 cell = new CellInfo2("TDSCDMA", key);
                        cell.dbm = ((CellInfoTdscdma) cellInfo).getCellSignalStrength().getDbm();
                        cell.registered = cellInfo.isRegistered();
                        cellList.add(cell);
                    }

                } while (false);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        return cellList;
    }


    /**
     * 重置单例并释放资源
     */
    public static synchronized void reset() {
        // As a static synchronized method it holds the class monitor that getInstance locks while
        // creating, so no instance is built mid-reset. The old object is left with null
        // collections, which recordAndFilterCells and clearSnapshot check for.
        if (instance != null) {

            /** 反注册小区监听，并清理 telephonyManager 与 cellListener 的引用 */
            if (instance.telephonyManager != null && instance.cellListener != null) {
                // 反注册监听
                instance.unregisterCellListener();

                // 同时清理引用
                instance.telephonyManager = null;
                instance.cellListener = null;

            }

            if (instance.cellRecords != null) {
                instance.cellRecords.clear();
                instance.cellRecords = null;
            }

            if (instance.blockedUntil != null) {
                instance.blockedUntil.clear();
                instance.blockedUntil = null;
            }

            if (instance.cellCounts != null) {
                instance.cellCounts.clear();
                instance.cellCounts = null;
            }

            // 清理记录的基站的key
            instance.clearRecordedCells();

            // 清理快照
            instance.clearSnapshot();
            // The snapshot is emptied under lock before the field itself is dropped.
            instance.cellSnapshot = null;
            instance.sceneMatcher = null;
            // 清理缓存Cell信息
            instance.clearCdmaCell();

            // 重置基站信息的 mcc
            instance.mcc = 460;
            instance = null;
        }
    }

    /**
     * 根据卡槽索引获取对应卡的 LTE rssnr
     *
     * @param slotIndex
     * @return
     */
    public final int getLteRssnrBySub(int slotIndex) {
        // Maps the slot index to a subscription id and reads rssnr through a TelephonyManager
        // created for it. The result is 0 when telephonyManager is unset, when no LTE signal entry
        // exists, or on any exception.
        try {
            int subId = getSubscriptionId(subscriptionManager, slotIndex);
            /**
             * 根据 subId 创建对应卡的 TelephonyManager
             */
            if (telephonyManager != null) {
                TelephonyManager multiSimTM = telephonyManager.createForSubscriptionId(subId);
                return getLteRssnr(multiSimTM);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 获取当前所有小区
     *
     * @param refresh        是否先主动请求刷新双卡基站信息
     * @param poiDraftSwitch 传给双卡刷新的参数
     * @return
     */
    @SuppressLint("MissingPermission")
    public final List<CellInfo2> getCellList(boolean refresh, boolean poiDraftSwitch) {
        // Result order: the cached CDMA cell first, then either configured cells or parsed
        // registered cells. Without an app context, only the CDMA cell is returned. Without
        // location permission, live cells are skipped without a log.
        ArrayList<CellInfo2> cellList = new ArrayList<>();
        try {
            // CDMA 设置缓存的信息
            synchronized (lock) {
                if (cdmaCell != null) {
                    cellList.add(cdmaCell);
                }
            }

            Context context = SdkController.getInstance().appContext;
            if (context == null) {
                Logger2.log(R.string.geek_sdk_log_530);
                return cellList;
            }

            // 模拟模式下从配置中读取基站
            if (GlobalFlags.enabled) {
                // Returns before telephonyManager is touched, so in this mode no refresh,
                // permission check or parsing happens.
                List<CellInfo2> configCells = RuleConfig.RuleConfigHolder.getInstance().parseRules();
                if (configCells != null) {
                    cellList.addAll(configCells);
                }
                return cellList;
            }

            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Logger2.log(R.string.geek_sdk_log_531);
            }

            if (telephonyManager != null) {

                // The refresh is asynchronous, so getAllCellInfo below still reads the current
                // cells. The refreshed cells are handled later by CellScanResultTask.
                if (refresh) {
                    Logger2.log(R.string.geek_sdk_log_532);
                    scanDualSim(poiDraftSwitch);
                }

                SdkController.getInstance();
                SdkController.init(EventType.GET_CELL_LIST);
                if (CommonUtils.hasLocationPermission(context)) {
                    List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                    if (cellInfoList == null || cellInfoList.isEmpty()) {
                        Logger2.log(R.string.geek_sdk_log_534);
                    } else {
                        cellList.addAll(parseRegisteredCells(cellInfoList));
                    }
                }
            }
            for (CellInfo2 cell : cellList) {
                Logger2.log(R.string.geek_sdk_log_805, new Object[]{cell});
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        return cellList;
    }

    /**
     * 在扫描线程中按给定坐标处理定位，并进行基站识别
     *
     * @param longitude   经度
     * @param latitude    纬度
     * @param coordType   坐标系（BD09 / GCJ02 / WGS84）
     * @param cellInfoExt 扩展cell信息
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation(double longitude, double latitude, String coordType, JSONArray cellInfoExt) {
        // All work runs on handler 1. If the pool or handler is missing, the request is dropped
        // without any result notification.
        try {
            HandlerPool handlerPool = HandlerPool.getInstance();
            if (handlerPool == null)
                return;

            Handler scanHandler = handlerPool.getHandler(1);
            if (scanHandler == null)
                return;

            scanHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        LocationScanner locationScanner = LocationScanner.onNoLocation();

                        // 坐标有效时，先转换为 WGS84 并尝试直接定位
                        if (longitude != 0l && latitude != 0l) {
                            // 增加异常捕获的情况 ，避免该功能出现异常
                            try {
                                // Conversion and direct locating are skipped while
                                // SdkController.released is set or coordType is empty. An unknown
                                // coordType leaves 0,0 and falls through.
                                if (!TextUtils.isEmpty(coordType) && !SdkController.getInstance().released) {

                                    double convertedLng = 0l;
                                    double convertedLat = 0l;

                                    switch (coordType) {
                                        case "GCJ02":
                                            double[] gSwappedArr = CoordinateConverter.gcj02ToWgs84(longitude, latitude);
                                            convertedLng = gSwappedArr[0];
                                            convertedLat = gSwappedArr[1];
                                            break;
                                        case "BD09":
                                            double[] bSwappedArr = CoordinateConverter.bd09ToWgs84(longitude, latitude);
                                            convertedLng = bSwappedArr[0];
                                            convertedLat = bSwappedArr[1];
                                            break;
                                        case "WGS84":
                                            convertedLng = longitude;
                                            convertedLat = latitude;
                                            break;
                                        default:
                                            break;
                                    }

                                    // Direct locating also needs DistanceCalculator disabled, no
                                    // LocationHelper request in flight, ApScanManager allowing
                                    // locating, and checkSamples failing on the current Wi-Fi
                                    // list. Only then is a passive-provider Location with the
                                    // converted point fed to the scanner.
                                    if (convertedLng != 0l && convertedLat != 0l) {

                                        if (!DistanceCalculator.getInstance().enabled
                                                && !LocationHelper.getInstance().requesting
                                                && ApScanManager.getInstance().isLocatingAllowed()) {
                                            List<WifiScanResult> samples = WifiScanHelper.getInstance().getScanList();
                                            if (!LocationScanner.onNoLocation().checkSamples(samples)) {
                                                Logger2.log(R.string.geek_sdk_log_371);
                                                Location location = new Location(LocationManager.PASSIVE_PROVIDER);
                                                location.setLongitude(convertedLng);
                                                location.setLatitude(convertedLat);
                                                locationScanner.onLocation(location);
                                            } else {
                                                Logger2.log(R.string.geek_sdk_log_372);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e0) {
                            }
                        }

                        // A 0,0 coordinate means none was given. getCellList then first refreshes
                        // both SIMs with poiDraftSwitch true, and locate runs on the cells at the
                        // end.
                        boolean currentResult = false;
                        if (longitude == 0l && latitude == 0l) {
                            currentResult = true;
                        }

                        // 获取当前 小区信息
                        List<CellInfo2> cellInfo2List = getCellList(currentResult, currentResult);
                        // With a real coordinate, this and the next two failure branches fall back
                        // to locateWithCoordType with the unconverted coordinate. Only without a
                        // coordinate are result codes 12008, 12006 and 12007 reported.
                        if (cellInfo2List.isEmpty()) {
                            if (longitude != 0l && latitude != 0l) {
                                LocationScanner.onNoLocation().locateWithCoordType(longitude, latitude, coordType, cellInfoExt);
                                return;
                            }

                            SdkController.getInstance().notifyResult(false, 112, 12008); // 没有基站信息
                            return;
                        }

                        // handleCellRecords may remove cells whose stored Wi-Fi no longer matches,
                        // so the usability and blocking checks see the filtered list.
                        handleCellRecords(cellInfo2List);

                        if (!hasUsableCell(cellInfo2List)) {
                            if (longitude != 0l && latitude != 0l) {
                                LocationScanner.onNoLocation().locateWithCoordType(longitude, latitude, coordType, cellInfoExt);
                                return;
                            }

                            SdkController.getInstance().notifyResult(false, 112, 12006); // 没有有效基站信息
                            return;
                        }

                        if (ApScanManager.getInstance().isBlockedByBssid(cellInfo2List)) {
                            Logger2.log(R.string.geek_sdk_log_419);
                            if (longitude != 0l && latitude != 0l) {
                                LocationScanner.onNoLocation().locateWithCoordType(longitude, latitude, coordType, cellInfoExt);
                                return;
                            }

                            SdkController.getInstance().notifyResult(false, 112, 12007);
                            return;
                        }

                        // Without a coordinate, locate is called with both flags true. With one,
                        // only high-speed-rail mode leads to locateWithCoordType, and otherwise
                        // the task ends here.
                        if (longitude == 0l && latitude == 0l) {
                            ApScanManager.getInstance().locate(cellInfo2List, true, true);
                            return;
                        }

                        if (ApScanManager.getInstance().isHighSpeedRail()) {
                            LocationScanner.onNoLocation().locateWithCoordType(longitude, latitude, coordType, cellInfoExt);
                        }
                    } catch (Exception e1) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    // 处理一轮基站变化：重试匹配、驻店判断、快照与重新扫描
    public final void handleCells(List<CellInfo2> cellList) {
        // Steps in order: detect the entered route, keep or arm a retry, stop if in shop, stop on
        // a blocked scene, filter records, then snapshot and rescan or locate. Any exception is
        // logged and reported.
        try {

            // checkInShop is not read-only. On a hit it zeroes the route counter, caches the
            // scene, sets matchedCell and marks the shop visited, all before any branch below.
            boolean inShop = checkInShop(cellList);

            String requestKey = "";
            // The do-while(false) lets break leave once requestKey is known. A pending cell still
            // present keeps its running retry, while one that vanished is cancelled before a new
            // one may be chosen.
            do {
                if (pendingCell != null) {
                    if (cellList.contains(pendingCell)) {
                        requestKey = pendingCell.key;
                        break;
                    }

                    // 取消重试
                    Logger2.log(R.string.geek_sdk_log_515, new Object[]{pendingCell.key});
                    cancelRetry();
                }
                ApInfo apInfo = ApScanManager.getInstance().findEnteredRoute();

                // A retry is armed only inside the shop. The first matched cell not in
                // excludedKeys becomes pendingCell, and RetryTask fires after
                // SdkConfig.retryDelayMs on handler 6.
                if (apInfo != null && inShop) {
                    for (CellInfo2 cell : cellList) {
                        // 匹配上了
                        if (cell.matched) {
                            if (!apInfo.excludedKeys.contains(cell.key)) {
                                pendingCell = cell;
                                // 开始重试
                                if (retryTask == null) {
                                    retryTask = new RetryTask();
                                }
                                Logger2.log(R.string.geek_sdk_log_516, new Object[]{pendingCell.key});

                                HandlerPool.getInstance().getHandler(6).postDelayed(retryTask, SdkConfig.retryDelayMs);
                                requestKey = pendingCell.key;
                                break;
                            }
                        }
                    }
                }
            } while (false);

            if (!TextUtils.isEmpty(requestKey)) {
                // 挂起重试
                Logger2.log(R.string.geek_sdk_log_520, new Object[]{requestKey});
            }

            // Inside the shop, only the shop-stay logic runs; no record filtering, snapshot or
            // locate follows.
            if (inShop) {
                Logger2.log(R.string.geek_sdk_log_521);

                ShopStayManager.getInstance().onStayInShop();
                return;
            }

            // A blocked scene always returns here. Leave logic runs only when a route is entered
            // and none of its excludedKeys is among the current cells.
            if (ApScanManager.getInstance().isInBlockedScene(cellList)) {
                Logger2.log(R.string.geek_sdk_log_419);

                // 当前基站已不属于已进入的场景时，执行离店逻辑
                ApInfo apInfo = ApScanManager.getInstance().findEnteredRoute();
                if (apInfo != null) {
                    List<String> excludedKeys = apInfo.excludedKeys;
                    if (excludedKeys != null && cellList != null) {
                        boolean enabledMultiArea = true;
                        for (CellInfo2 cell : cellList) {
                            if (cell != null && excludedKeys.contains(cell.key)) {
                                Logger2.log(R.string.geek_sdk_log_413, new Object[]{cell.key});
                                enabledMultiArea = false;
                                break;
                            }
                        }

                        if (enabledMultiArea) {
                            Logger2.log("此时多个场景同时驻店，当前基站已经不属于地铁，执行地铁离店逻辑");

                            CellInfoManager.getInstance().cancelRetry();
                            ApScanManager.getInstance().onCellInfo(cellList);
                        }
                        return;
                    }
                }
                return;
            }

            // From here the list may be shortened in place by handleCellRecords, and an emptied
            // list stops processing.
            handleCellRecords(cellList);

            if (cellList.isEmpty()) {
                Logger2.log(R.string.geek_sdk_log_429);
                return;
            }

            SdkController.getInstance();
            SdkController.init(EventType.START_SCENE_RECOGNITION);

            // A single RescanTask instance is reused so that removeCallbacks(rescanTask) can
            // cancel the earlier post.
            if (rescanTask == null) {
                rescanTask = new RescanTask();
            }

            // Locating is deferred. The first list becomes the snapshot and RescanTask checks it
            // after SdkConfig.rescanDelayMs, while an identical list is ignored. A list still
            // holding a matched snapshot cell leaves the timer running; otherwise the snapshot is
            // replaced and the timer restarted.
            if (useScan) {
                synchronized (lock) {

                    // 没有快照时记录快照，并延时重新检查
                    if (cellSnapshot == null || cellSnapshot.isEmpty()) {
                        cellSnapshot = new ArrayList<>();
                        cellSnapshot.addAll(cellList);

                        HandlerPool.getInstance().getHandler(6).postDelayed(rescanTask, SdkConfig.rescanDelayMs);
                        ApScanManager.getInstance();

                        Logger2.log(R.string.geek_sdk_log_436);
                        return;
                    }

                    // 检查数据一致 则直接返回
                    if (ListUtils.isSame(cellSnapshot, cellList)) {
                        Logger2.log(R.string.geek_sdk_log_439);
                        ApScanManager.getInstance();
                        return;
                    }

                    // 快照中已匹配的基站不在当前列表时，替换快照并重新计时
                    boolean hasSnapshot = hasMatchingSnapshot(cellList);
                    if (!hasSnapshot) {
                        Logger2.log(R.string.geek_sdk_log_525);

                        HandlerPool.getInstance().getHandler(6).removeCallbacks(rescanTask);

                        // Re-entering lock is allowed because Java monitors are reentrant.
                        synchronized (lock) {
                            cellSnapshot.clear();
                            cellSnapshot.addAll(cellList);
                        }

                        HandlerPool.getInstance().getHandler(6).postDelayed(rescanTask, SdkConfig.rescanDelayMs);
                    }
                }
                return;
            }
            // With useScan off, the list goes to locate immediately with both flags false.
            ApScanManager.getInstance().locate(cellList, false, false);
        } catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_526);
            ErrorReporter.getInstance().report(e);
        }
    }

    // 快照中是否有已匹配的基站仍在当前列表中
    private boolean hasMatchingSnapshot(List<CellInfo2> cellInfoList) {
        // Walks a copy of the snapshot and returns true at the first matched snapshot cell that
        // the given list contains, by CellInfo2 equality. Null inputs give false.
        if (cellInfoList != null && cellSnapshot != null) {
            for (CellInfo2 snapCell : new ArrayList<>(cellSnapshot)) {
                if (snapCell == null || !snapCell.matched) {
                    continue;
                }
                if (cellInfoList.contains(snapCell)) return true;
            }
        }
        return false;
    }

    // 对在候选列表中的基站，用 Wi-Fi 场景匹配决定是否保留
    static void handleCellRecords(List<CellInfo2> cellInfoList) {
        // Only cells whose key is in ApScanManager.addedIds are examined, and other cells are
        // always kept. Such a cell survives only if candidatesByKey holds Wi-Fi for it and
        // SceneMatcher, set with the two sceneMatch settings, matches that list against the
        // current scan. Otherwise it is removed from the caller's list in place.
        List<String> excluded = ApScanManager.getInstance().addedIds;
        if (excluded != null && !excluded.isEmpty()) {
            Iterator<CellInfo2> it = cellInfoList.iterator();
            while (it.hasNext()) {
                CellInfo2 cell = it.next();
                if (excluded.contains(cell.key)) {
                    boolean hasCandidates = ApScanManager.getInstance().candidatesByKey != null && ApScanManager.getInstance().candidatesByKey.containsKey(cell.key);
                    if (hasCandidates) {
                        List<WifiScanResult> cellWifiList = ApScanManager.getInstance().candidatesByKey.get(cell.key);

                        SceneMatcher scenes = new SceneMatcher();
                        List<WifiScanResult> curret = WifiScanHelper.getInstance().getScanList();
                        scenes.configure(SdkConfig.sceneMatchFirst, SdkConfig.sceneMatchSecond, cellWifiList, curret);
                        boolean snapshotMatched = scenes.match();
                        DebugLog.log(R.string.geek_sdk_log_522, new Object[]{snapshotMatched});
                        if (snapshotMatched) {
                            continue;
                        }

                        DebugLog.log(R.string.geek_sdk_log_523, new Object[]{cell.key});
                    } else {
                        DebugLog.log(R.string.geek_sdk_log_524, new Object[]{cell.key});
                    }

                    it.remove();
                }
            }
        }
    }

    // 当前基站是否属于已进入场景的基站列表
    private boolean checkInShop(List<CellInfo2> cells) {
        // Returns true at the first current cell whose key is in the entered route's excludedKeys.
        // findEnteredRoute is called again to update that route before returning. Exceptions are
        // reported and give false.
        try {

            ApInfo apInfo = ApScanManager.getInstance().findEnteredRoute();
            if (apInfo != null) {

                for (CellInfo2 c : cells) {
                    // 匹配上了
                    if (apInfo.excludedKeys != null) {
                        if (!apInfo.excludedKeys.isEmpty()) {
                            if (apInfo.excludedKeys.contains(c.key)) {

                                ApScanManager apScanManager = ApScanManager.getInstance();
                                ApInfo enteredRoute = apScanManager.findEnteredRoute();

                                if (enteredRoute != null) {

                                    enteredRoute.counter = 0;

                                    apScanManager.cacheScene(enteredRoute, false);
                                }

                                matchedCell = c;

                                ApScanManager.getInstance().markShopVisited();

                                Logger2.log(R.string.geek_sdk_log_413, new Object[]{c.key});

                                return true;

                            }
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return false;
        }
    }

    // 双卡分别请求刷新基站信息，全部返回后统一处理
    @SuppressLint("MissingPermission")
    public final void scanDualSim(boolean poiDraftSwitch) {
        // Without an app context, nothing is requested and no CellScanResultTask is ever posted.
        DebugLog.log(R.string.geek_sdk_log_992, new Object[0]);

        Context context = SdkController.getInstance().appContext;
        if (context == null) {
            Logger2.log(R.string.geek_sdk_log_530);
            return;
        }

        try {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Logger2.log(R.string.geek_sdk_log_531);
            }

            if (subscriptionManager == null) {
                subscriptionManager = (SubscriptionManager) context.getSystemService((Context.TELEPHONY_SUBSCRIPTION_SERVICE));
            }

            // 卡 A
            int subIdA = getSubscriptionId(subscriptionManager, 0);
            // Only slots 0 and 1 are asked. A slot without a positive subscription id gets neither
            // a TelephonyManager nor a pending tag.
            int subIdB = getSubscriptionId(subscriptionManager, 1);

            int finalSubIdA = subIdA;
            int finalSubIdB = subIdB;

            // Holds one tag per requested slot; each callback removes its own tag and the last one
            // posts CellScanResultTask. With no SIM present, the set stays empty, no request is
            // sent and nothing is posted.
            Vector<String> pendingRequests = new Vector<String>();

            TelephonyManager mTmA = null;
            TelephonyManager mTmB = null;

            if (finalSubIdA > 0) {
                mTmA = telephonyManager.createForSubscriptionId(finalSubIdA);
                pendingRequests.add("0");
            }

            if (finalSubIdB > 0) {
                mTmB = telephonyManager.createForSubscriptionId(finalSubIdB);
                pendingRequests.add("1");
            }

            // Callbacks arrive on the main executor, and onDualSimCellInfoUpdated moves the
            // follow-up work onto handler 1.
            Executor executor = context.getMainExecutor();
            // Both callbacks ignore the delivered list; CellScanResultTask re-reads getAllCellInfo
            // once every slot has answered.
            requestCellInfo(mTmA, finalSubIdA, executor, new TelephonyManager.CellInfoCallback() {
                @Override
                public final void onCellInfo(@NonNull List<CellInfo> cellInfoList) {
                    Logger2.log(R.string.geek_sdk_log_993);
                    onDualSimCellInfoUpdated(pendingRequests, "0", poiDraftSwitch);
                }
            });
            requestCellInfo(mTmB, finalSubIdB, executor, new TelephonyManager.CellInfoCallback() {
                @Override
                public final void onCellInfo(@NonNull List<CellInfo> cellInfoList) {
                    Logger2.log(R.string.geek_sdk_log_994);
                    onDualSimCellInfoUpdated(pendingRequests, "1", poiDraftSwitch);
                }
            });
        } catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_995, new Object[]{e.toString()});
        }
    }

    // 某张卡刷新完成；所有卡都返回后，在扫描线程中处理基站列表
    void onDualSimCellInfoUpdated(Vector pending, String slot, boolean poiDraftSwitch) {
        // With both SIMs, pending starts as ["0","1"]. One answer leaves a single tag, and the
        // other empties the set and posts CellScanResultTask exactly once.
        pending.remove(slot);
        if (pending.isEmpty()) {
            DebugLog.log(R.string.geek_sdk_log_996, new Object[0]);
            try {
                HandlerPool handlerPool = HandlerPool.getInstance();
                if (handlerPool != null) {
                    Handler handler = handlerPool.getHandler(1);
                    if (handler != null) {
                        handler.post(new CellScanResultTask(this, poiDraftSwitch));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // 记录当前场景下出现的基站，清理过期屏蔽并移除仍在屏蔽中的基站
    void recordAndFilterCells(List<CellInfo2> cellList) {
        // Two phases: first each cell is recorded as a CellCacheEntry tied to the current scene's
        // poiId, then expired blocks are dropped and still-blocked cells are removed from the
        // caller's list in place.
        AdaptiveHolder adaptiveHolder = AdaptiveHolder.getInstance();
        try {
            if (adaptiveHolder.cellEntries == null) {
                adaptiveHolder.cellEntries = new ArrayList<>();
            }
            if (!adaptiveHolder.recordingStopped) {
                ApInfo currentScene = ApScanManager.getInstance().getCurrentScene();
                if (currentScene != null && cellList != null && !cellList.isEmpty()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    for (CellInfo2 cell : cellList) {
                        // The size check wraps both paths, so once SdkConfig.maxCellRecordCount
                        // entries exist, new cells are not added and known ones no longer get
                        // lastSeen refreshed.
                        if (adaptiveHolder.cellEntries.size() < SdkConfig.maxCellRecordCount) {
                            CellCacheEntry entry = new CellCacheEntry(cell.key, cell.type, cell.matched);
                            entry.poiId = currentScene.poiId;
                            // contains and indexOf rely on CellCacheEntry equality. A new entry
                            // gets both times set to now, while a known one only gets lastSeen
                            // updated and keeps its list position.
                            if (!adaptiveHolder.cellEntries.contains(entry)) {
                                entry.firstSeen = currentTimeMillis;
                                entry.lastSeen = currentTimeMillis;
                                adaptiveHolder.cellEntries.add(entry);
                                continue;
                            }
                            int index = adaptiveHolder.cellEntries.indexOf(entry);
                            CellCacheEntry existing = adaptiveHolder.cellEntries.get(index);
                            existing.lastSeen = currentTimeMillis;
                            adaptiveHolder.cellEntries.remove(existing);
                            adaptiveHolder.cellEntries.add(index, existing);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        Map<String, Long> blocked = blockedUntil;
        if (blocked != null) {
            // Expired keys are removed before filtering. A block stored as now plus 300000 ms
            // stops applying on the first call more than five minutes later.
            Iterator<String> keyIterator = blocked.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                Long until = blockedUntil.get(key);
                if (until != null && System.currentTimeMillis() > until) {
                    Logger2.log(R.string.geek_sdk_log_535, new Object[]{key, until});
                    keyIterator.remove();
                }
            }
            Map<String, Long> stillBlocked = blockedUntil;
            if (stillBlocked != null && !stillBlocked.isEmpty()) {
                // cellList must be mutable because blocked cells are removed through its iterator.
                Iterator<CellInfo2> cellIterator = cellList.iterator();
                while (cellIterator.hasNext()) {
                    CellInfo2 cell = cellIterator.next();
                    if (blockedUntil.containsKey(cell.key)) {
                        Logger2.log(R.string.geek_sdk_log_536, new Object[]{cell.key});
                        cellIterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 启动小区位置变化监听
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    public final void registerCellListener() {

        // listening prevents a second registration. The listener object survives
        // unregisterCellListener, so registering again reuses it.
        if (listening)
            return;

        try {
            Context context = SdkController.getInstance().appContext;
            if (context == null) {
                Logger2.log(R.string.geek_sdk_log_420);
                return;
            }

            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }

            if (subscriptionManager == null) {
                subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            }

            if (cellListener == null) {
                cellListener = new PhoneStateListener() {
                    @Override
                    public void onCellLocationChanged(CellLocation location) {
                        super.onCellLocationChanged(location);

                        Logger2.log(R.string.geek_sdk_log_511);
                        try {

                            // Skipped while SdkController.released is set, or before the controller
                            // is ready.
                            if (SdkController.getInstance().released) {
                                return;
                            }

                            if (!SdkController.getInstance().isReady()) {
                                Logger2.log("current receive action ：onCellLocationChanged");
                                return;
                            }

                            ApScanManager manager = ApScanManager.getInstance();
                            // 加速离店：Wi-Fi 数量不超过配置且距上次有效扫描超过 1 分钟时，按配置间隔重新匹配场景
                            try {
                                // buildAccelerateConfigKey is split on "-" into the interval, then
                                // the Wi-Fi count; for example, "120000-3" gives 120000 ms and 3.
                                // A null scan list counts as within the limit, and the 60 s is
                                // measured from ScanScheduler.getStartTime. lastUpdate is stamped
                                // before notifying, so the next trigger waits a full interval.
                                // Parse errors are swallowed and the handler continues.
                                if (manager.apByKey != null && manager.apByKey.size() > 0) {

                                    String accelerateLeaveShopConfigKey = ApScanManager.buildAccelerateConfigKey(manager.apByKey);
                                    String[] leaveShopArray = accelerateLeaveShopConfigKey.split("-");
                                    int leaveShopInterval = Integer.parseInt(leaveShopArray[0]);
                                    int leaveShopWifiCount = Integer.parseInt(leaveShopArray[1]);

                                    Logger2.log("final accelerateLeaveShop : leaveShopInterval : " + leaveShopInterval + " , wifiCount : " + leaveShopWifiCount);
                                    if (leaveShopInterval != 0) {
                                        List<WifiScanResult> scanResultList = WifiScanHelper.getInstance().getScanList();
                                        if (scanResultList != null && scanResultList.size() > leaveShopWifiCount) {
                                            Logger2.log("current scanResultList size : " + scanResultList.size() + " , more than wifiCount : " + leaveShopWifiCount);
                                        } else {
                                            long currentTimeMillis = System.currentTimeMillis();
                                            ScanScheduler.getInstance();
                                            long timeGap = currentTimeMillis - ScanScheduler.getStartTime();

                                            if (timeGap >= 60000L) {
                                                Logger2.log("currentTimeMillis - accelerateLeaveShopStartTime : " + (currentTimeMillis - manager.lastUpdate));
                                                if (currentTimeMillis - manager.lastUpdate > leaveShopInterval) {
                                                    Logger2.log("meet accelerateLeaveShop to notifyWifiScanResultChanged");
                                                    manager.lastUpdate = System.currentTimeMillis();

                                                    WifiScanNotifier.getInstance().notifyListeners();
                                                    ApScanManager.getInstance().matchCachedScene(SdkController.getInstance().appContext);
                                                }
                                            } else {
                                                Logger2.log("currentTimeMillis - lastAvailableScanResultsTime : " + timeGap);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                            ApScanManager.getInstance().checkLeaveInterval();

                            boolean matchedCdma = false;
                            // 根据 CDMA 位置更新缓存的基站
                            synchronized (CellInfoManager.this.lock) {

                                // CDMA keys join the stored mcc with sid, nid and bid, for example
                                // 460-13824-1-4321. A non-CDMA location or an invalid bid or sid
                                // clears the cache, so getCellList stops reporting a CDMA cell.
                                if (location instanceof CdmaCellLocation) {
                                    int sid = ((CdmaCellLocation) location).getSystemId();
                                    int nid = ((CdmaCellLocation) location).getNetworkId();
                                    int bid = ((CdmaCellLocation) location).getBaseStationId();

                                    if (isInvalidCellId(bid) || isInvalidCellId(sid)) {
                                        clearCdmaCell();
                                    } else {
                                        String key = mcc + "-" + sid + "-" + nid + "-" + bid;
                                        cdmaCell = new CellInfo2("CDMA", key);
                                    }
                                } else {
                                    clearCdmaCell();
                                }

                                if (cdmaCell != null) {
                                    ProviderKeys.load();
                                    String angel = ProviderKeys.lookup(cdmaCell.key).label;
                                    matchedCdma = !TextUtils.isEmpty(angel);
                                    cdmaCell.matched = matchedCdma;
                                    cdmaCell.label = angel;
                                }
                            }

                            List<CellInfo2> cellInfo2List = getCellList(false, false);

                            // AdaptiveHolder gets the list before the usable check. Without a
                            // usable cell, any pending retry is cancelled and
                            // ApScanManager.onCellInfo receives the list instead of handleCells.
                            AdaptiveHolder.getInstance().update(cellInfo2List);

                            // 基站拦截
                            if (hasUsableCell(cellInfo2List) || matchedCdma) {
                                handleCells(cellInfo2List);
                            } else {
                                // 取消重试
                                Logger2.log(R.string.geek_sdk_log_512);

                                CellInfoManager.getInstance().cancelRetry();

                                ApScanManager.getInstance().onCellInfo(cellInfo2List);
                            }

                            // checkRideLimit runs after either branch on every processed location
                            // change.
                            ApScanManager.getInstance().checkRideLimit();
                        } catch (Exception e) {
                            // 异常时也主动清理 CDMA 缓存，避免脏数据
                            clearCdmaCell();
                            ErrorReporter.getInstance().report(e);
                        }
                    }
                };
            }

            // listening becomes true only after listen is called, so an earlier failure allows a
            // later registration attempt.
            if (telephonyManager != null && cellListener != null) {
                telephonyManager.listen(cellListener, PhoneStateListener.LISTEN_CELL_LOCATION);
                listening = true;
                Logger2.log(R.string.geek_sdk_log_513);
            }
        } catch (Throwable throwable) {
            ErrorReporter.getInstance().report(throwable);
        }
    }

    /**
     * 检查当前基站是否都不在给定列表中
     *
     * @param cellKeys 检查列表
     * @return true=当前基站都不在列表中; false=有基站在列表中
     */
    public final boolean checkNotInBlockedCells(List<String> cellKeys) {
        // A null or empty key list, an empty cell list, or an exception all give true. The result
        // is false only when a current cell's key is in the list.
        try {
            if (cellKeys == null || cellKeys.isEmpty()) {
                Logger2.log(R.string.geek_sdk_log_435);
                return true;
            }

            List<CellInfo2> cellInfo2List = getCellList(false, false);
            if (cellInfo2List.isEmpty())
                return true;

            for (CellInfo2 ci : cellInfo2List) {
                if (cellKeys.contains(ci.key)) {
                    Logger2.log(R.string.geek_sdk_log_416, new Object[]{ci.key});
                    ApScanManager.getInstance();
                    return false;
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        return true;
    }

    /**
     * 反注册小区监听并清空快照
     */
    @SuppressLint("MissingPermission")
    public final void unregisterCellListener() {
        // Acts only while listening. The snapshot is cleared but cellListener is kept for reuse.
        if (telephonyManager != null && cellListener != null) {
            if (listening) {
                telephonyManager.listen(cellListener, PhoneStateListener.LISTEN_NONE);
                listening = false;
                clearSnapshot();
                Logger2.log(R.string.geek_sdk_log_514);
            }
        }
    }

    /**
     * 取消重试
     */
    public final void cancelRetry() {
        // Clearing pendingCell also makes a RetryTask that is already running or still queued
        // return early.
        pendingCell = null;
        HandlerPool.getInstance().getHandler(6).removeCallbacks(retryTask);
    }

    /**
     * 清理记录的基站 key
     */
    public final void clearRecordedCells() {
        if (recordedCellIds != null) {
            Logger2.log(R.string.geek_sdk_log_804);
            recordedCellIds.clear();
        }
    }

    /**
     * Empties the list under lock but keeps the same object; a null list after reset is tolerated.
     */
    public final void clearSnapshot() {
        synchronized (lock) {
            if (cellSnapshot != null) {
                cellSnapshot.clear();
            }
        }
    }

    /**
     * 更新扫描状态
     */
    public final synchronized void updateScanState() {
        // scanEnabled becomes true only when the cell scan switch is on, at least one SIM is
        // counted, and DataStore holds a non-zero count for that SIM count. Each failed check sets
        // it false and logs.
        if (SdkConfig.cellScanSwitch == 0) {
            scanEnabled = false;
            DebugLog.log(R.string.geek_sdk_log_997, new Object[0]);
            return;
        }
        int simCount = CommonUtils.getSimCount();
        if (simCount == 0) {
            DebugLog.log(R.string.geek_sdk_log_998, new Object[0]);
            scanEnabled = false;
            return;
        }
        long num = DataStore.countBySimCount(simCount);
        if (num == 0L) {
            DebugLog.log(R.string.geek_sdk_log_999, new Object[0]);
            scanEnabled = false;
            return;
        }

        DebugLog.log(R.string.geek_sdk_log_1000, new Object[0]);
        scanEnabled = true;
    }

    /**
     * 获取当前所有小区的原始信息
     */
    public final List<CellInfo> getCellInfoList() {
        // Returns raw platform CellInfo with no parsing, filtering, CDMA cell or configured cells.
        // The result is null when there is no context, no telephony service, no location
        // permission, or on an exception.
        try {
            Context context = SdkController.getInstance().appContext;
            if (context == null) {
                Logger2.log(R.string.geek_sdk_log_530);
                return null;
            }
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Logger2.log(R.string.geek_sdk_log_531);
            }
            if (telephonyManager != null) {
                SdkController.getInstance();
                SdkController.init(EventType.GET_CELL_LIST);
                if (CommonUtils.hasLocationPermission(context)) {
                    return telephonyManager.getAllCellInfo();
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        return null;
    }

    /**
     * 清除 CDMA 缓存的基站信息
     */
    public final void clearCdmaCell() {
        // Held under lock so it cannot interleave with getCellList reading the cell or the
        // listener rebuilding it.
        synchronized (lock) {
            cdmaCell = null;
        }
    }

    // 重新扫描任务：检查快照中已匹配的基站是否仍在
    final class RescanTask implements Runnable {

        /**
         * Runs SdkConfig.rescanDelayMs after handleCells armed it. If no matched snapshot cell
         * remains present, a usable current list goes back through handleCells, which may take a
         * new snapshot. Exceptions are discarded.
         */
        @Override
        public final void run() {
            try {

                List<CellInfo2> cellInfo2List = getCellList(false, false);
                if (cellSnapshot != null) {

                    // 使用副本遍历，同时从快照中移除失效的基站
                    List<CellInfo2> snapshotCopy = new ArrayList<>(cellSnapshot);
                    // The walk skips unmatched cells and drops matched cells that are gone from
                    // both the copy and the snapshot. The first matched cell still present ends
                    // the walk.
                    boolean hasMatchCellInfo = false;
                    Iterator<CellInfo2> it = snapshotCopy.iterator();
                    while (it.hasNext()) {
                        CellInfo2 snapCell = it.next();
                        if (!snapCell.matched) {
                            continue;
                        }
                        if (cellInfo2List.contains(snapCell)) {
                            hasMatchCellInfo = true;
                            break;
                        } else {
                            Logger2.log(R.string.geek_sdk_log_438, new Object[]{snapCell.key});
                            ApScanManager.getInstance();
                            it.remove();
                            // 主动删除快照
                            cellSnapshot.remove(snapCell);
                        }
                    }

                    if (hasMatchCellInfo) {
                        Logger2.log(R.string.geek_sdk_log_437);
                        ApScanManager.getInstance();

                        // The copy passed to locate keeps the unmatched cells and every cell after
                        // the hit, but not the matched cells removed before it.
                        ApScanManager.getInstance().locate(snapshotCopy, false, false);

                        return;
                    }

                    if (hasUsableCell(cellInfo2List)) {
                        // 继续处理逻辑
                        handleCells(cellInfo2List);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 重试任务：待重试的基站仍在时继续定位
     */
    final class RetryTask implements Runnable {

        /**
         * Fires SdkConfig.retryDelayMs after handleCells chose pendingCell. If that cell is still
         * present, it is sent alone to locate; if it is gone, pendingCell is cleared without
         * locating.
         */
        @Override
        public final void run() {
            try {
                if (pendingCell == null) {
                    Logger2.log(R.string.geek_sdk_log_519);
                    return;
                }

                List<CellInfo2> cellInfo2List = getCellList(false, false);
                if (cellInfo2List.contains(pendingCell)) {

                    // 仍在已进入场景的基站内时，屏蔽该基站 5 分钟
                    if (checkInShop(cellInfo2List)) {
                        // The blocked key is matchedCell, which checkInShop has just set to the
                        // route cell it found, for 300000 ms (5 × 60 × 1000). recordAndFilterCells
                        // then enforces the block.
                        blockedUntil.put(matchedCell.key, System.currentTimeMillis() + 5 * 60 * 1000);
                    }

                    // 添加到集合中
                    ArrayList<CellInfo2> pendings = new ArrayList<>();
                    pendings.add(pendingCell);

                    Logger2.log(R.string.geek_sdk_log_517, new Object[]{pendingCell.key});
                    ApScanManager.getInstance().locate(pendings, false, false);
                } else {
                    Logger2.log(R.string.geek_sdk_log_518, new Object[]{pendingCell.key});

                    // 释放 pendingCell
                    pendingCell = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
