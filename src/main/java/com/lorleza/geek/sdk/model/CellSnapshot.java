/*
 * Turns one telephony scan, a list of CellInfo, into a list of CellRecord objects, one subclass
 * per radio type, and serializes the whole snapshot to JSON. The constructor walks the list once,
 * tracks the registration order and the primary index, and keeps NR and LTE detail fields while
 * GSM, WCDMA and TD-SCDMA records keep only the common fields. Location, operator and scan times
 * are public fields that the constructor never sets; they keep their defaults until assigned
 * before toJson is called.
 */
package com.lorleza.geek.sdk.model;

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
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.wifi.CellInfoManager;

/**
 * 蜂窝网络快照，表示某一时刻的所有蜂窝基站信息。
 */
public final class CellSnapshot {
    /**
     * Filled only by the list constructor; the private constructor and an empty or null input
     * leave it as an empty list.
     */
    public List<CellRecord> cells = new ArrayList<CellRecord>();
    /**
     * Stays 0.0 unless assigned; toJson writes it as is, so 0.0 cannot be told apart from a real
     * coordinate at the origin.
     */
    public double longitude = 0.0;
    public double latitude = 0.0;
    public String networkOperator;
    /**
     * Neither scan time is set here; toJson writes whatever value the field holds, 0 by default.
     */
    public long lastScanTime;
    public long scanTime;

    /**
     * Leaves every field at its default, giving an empty cell list.
     */
    private CellSnapshot() {
    }

    /**
     * 根据 telephony 返回的基站列表构建快照，跳过无效的基站标识
     * @param cellInfos 基站信息列表
     */
    public CellSnapshot(final List<CellInfo> cellInfos) {
        // A null or empty input returns at once, so the snapshot keeps an empty cells list rather
        // than failing.
        if (cellInfos == null || cellInfos.isEmpty()) {
            return;
        }
        final int cellInfoSize = cellInfos.size();
        // The primary flag is set by comparing this index with each element's position i in the
        // input list, so it counts skipped invalid cells too and only ever matches one position.
        final int index = CommonUtils.getPrimaryCellIndex();
        // Starts at -1 so that the first registered cell seen takes subId 0, the second 1, and so
        // on. It counts cells of every radio type, including ones later skipped for invalid IDs.
        int subId = -1;
        for (int i = 0; i < cellInfoSize; i++) {
            final CellInfo cellInfo = cellInfos.get(i);
            // Increments before the type checks, so an LTE cell uses its own position among the
            // registered cells when it looks up a fallback RSSNR below.
            if (cellInfo.isRegistered()) {
                ++subId;
            }
            if (cellInfo instanceof CellInfoLte) {
                LteCellRecord record = new LteCellRecord();
                CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                CellIdentityLte identityLte = cellInfoLte.getCellIdentity();
                // Only the LTE, WCDMA and GSM branches pass their cell and area codes through
                // isInvalidCellId; if either one is a placeholder, the element is dropped and the
                // rest of this iteration, including the NR/TD-SCDMA checks, is skipped.
                if(isInvalidCellId(identityLte.getCi()) || isInvalidCellId(identityLte.getTac())){
                    continue;
                }
                int mcc = identityLte.getMcc();
                int mnc = identityLte.getMnc();
                int tac = identityLte.getTac();
                int cellIdentity = identityLte.getCi();
                int pci = identityLte.getPci();
                // The key joins MCC, MNC, TAC and CI with dashes, e.g. mcc 460, mnc 1, tac 1234,
                // ci 5678 gives "460-1-1234-5678".
                final String cellId = mcc + "-"+ mnc + "-" + tac + "-" + cellIdentity;

                CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                int bandwidth = identityLte.getBandwidth();
                int earfcn = identityLte.getEarfcn();
                int rssnr   = cellSignalStrengthLte.getRssnr();
                // Integer.MAX_VALUE is the platform's "unavailable" value. For a registered LTE
                // cell the RSSNR is then asked of CellInfoManager by subId; unregistered cells
                // keep MAX_VALUE.
                if (cellInfo.isRegistered() && rssnr == Integer.MAX_VALUE){
                    rssnr = CellInfoManager.getInstance().getLteRssnrBySub(subId);
                }
                int rsrq = cellSignalStrengthLte.getRsrq();
                int rsrp = cellSignalStrengthLte.getRsrp();
                int cqi  = cellSignalStrengthLte.getCqi();
                int dbm  = cellSignalStrengthLte.getDbm();

                record.registered = cellInfo.isRegistered();
                // True only for the element whose input position equals the index returned by
                // getPrimaryCellIndex.
                record.primary = index == i;
                record.pci = pci;
                record.mcc = mcc;
                record.mnc = mnc;
                record.tac = tac;
                record.cellIdentity = cellIdentity;

                record.cellId = cellId;
                record.signalDbm = dbm;

                record.bandwidth = bandwidth;
                record.earfcn = earfcn;
                record.rssnr = rssnr;
                record.rsrq = rsrq;
                record.rsrp = rsrp;
                record.cqi = cqi;
                cells.add(record);
            } else if (cellInfo instanceof CellInfoWcdma) {
                WcdmaCellRecord record = new WcdmaCellRecord();
                CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                CellIdentityWcdma identityWcdma = cellInfoWcdma.getCellIdentity();
                // Same placeholder check as LTE, applied to the WCDMA CID and LAC.
                if(isInvalidCellId(identityWcdma.getCid()) || isInvalidCellId(identityWcdma.getLac())){
                    continue;
                }
                int mcc = identityWcdma.getMcc();
                int mnc = identityWcdma.getMnc();
                int lac = identityWcdma.getLac();
                int cid = identityWcdma.getCid();
                // WCDMA keys use LAC in place of TAC, in the same dash-joined MCC-MNC-LAC-CID
                // form.
                final String cellId = mcc + "-" + mnc + "-" + lac + "-" + cid;
                int dbm = cellInfoWcdma.getCellSignalStrength().getDbm();
                record.registered = cellInfo.isRegistered();
                record.primary = index == i;
                record.cellId = cellId;
                record.signalDbm = dbm;
                cells.add(record);
            } else if (cellInfo instanceof CellInfoGsm) {
                GsmCellRecord record = new GsmCellRecord();
                CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                CellIdentityGsm identityGsm = cellInfoGsm.getCellIdentity();
                // Same placeholder check, applied to the GSM CID and LAC.
                if(isInvalidCellId(identityGsm.getCid()) || isInvalidCellId(identityGsm.getLac())){
                    continue;
                }
                int mcc = identityGsm.getMcc();
                int mnc = identityGsm.getMnc();
                int lac = identityGsm.getLac();
                int cid = identityGsm.getCid();
                final String cellId = mcc + "-" + mnc + "-" + lac + "-" + cid;

                int dbm = cellInfoGsm.getCellSignalStrength().getDbm();
                record.registered = cellInfo.isRegistered();
                record.primary = index == i;
                record.cellId = cellId;
                record.signalDbm = dbm;
                cells.add(record);
            }
            // A second, separate type chain. Any one CellInfo matches at most one branch across
            // both chains, so each element adds at most one record.
            CellRecord record;
            // NR and TD-SCDMA elements are added without the isInvalidCellId check, so placeholder
            // identities appear in the output.
            if (cellInfo instanceof CellInfoNr) {
                record = new NrCellRecord();
                CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                // MCC and MNC come from the string getters here; if either is null, string
                // concatenation writes the text "null" into the key.
                CellIdentityNr identityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
                String mcc = identityNr.getMccString();
                String mnc = identityNr.getMncString();
                int tac = identityNr.getTac();
                long nci = identityNr.getNci();
                int pci = identityNr.getPci();//PCI：物理小区ID
                int nrarfcn = identityNr.getNrarfcn();//NR频点ARFCN
                // NCI is a long, so the last segment can exceed the int range that the other radio
                // types' IDs fit in.
                final String cellId = mcc+ "-"+ mnc+ "-"  + tac + "-" + nci;//nci is 64 bits integer
                int dbm = cellInfoNr.getCellSignalStrength().getDbm();
                CellSignalStrengthNr strengthNr = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                int csiRsrp = strengthNr.getCsiRsrp();
                int csiRsrq = strengthNr.getCsiRsrq();
                int csiSinr = strengthNr.getCsiSinr();
                int ssRsrp = strengthNr.getSsRsrp();
                int ssRsrq = strengthNr.getSsRsrq();
                int ssSinr = strengthNr.getSsSinr();

                record.registered = cellInfo.isRegistered();
                record.primary = index == i;

                ((NrCellRecord) record).pci = pci;
                ((NrCellRecord) record).mcc = mcc;
                ((NrCellRecord) record).mnc = mnc;
                ((NrCellRecord) record).tac = tac;
                ((NrCellRecord) record).nci = nci;

                record.cellId = cellId;
                record.signalDbm = dbm;

                ((NrCellRecord) record).nrarfcn = nrarfcn;

                ((NrCellRecord) record).csiRsrp = csiRsrp;
                ((NrCellRecord) record).csiRsrq = csiRsrq;
                ((NrCellRecord) record).csiSinr = csiSinr;

                ((NrCellRecord) record).ssRsrp = ssRsrp;
                ((NrCellRecord) record).ssRsrq = ssRsrq;
                ((NrCellRecord) record).ssSinr = ssSinr;
                cells.add(record);
            } else if (cellInfo instanceof CellInfoTdscdma) {
                // Builds only the common fields; TD-SCDMA carries no detail fields in the record
                // or in toJson.
                record = new TdscdmaCellRecord();
                CellInfoTdscdma cellInfoTdscdma = (CellInfoTdscdma) cellInfo;
                CellIdentityTdscdma identityTdscdma = cellInfoTdscdma.getCellIdentity();
                String mcc = identityTdscdma.getMccString();
                String mnc = identityTdscdma.getMncString();
                int lac = identityTdscdma.getLac();
                int cid = identityTdscdma.getCid();
                // Casting cid to long does not change its decimal text; the key has the same
                // MCC-MNC-LAC-CID form as WCDMA.
                final String cellId = mcc+ "-"+ mnc+ "-"  + lac + "-" + ((long)cid);
                int dbm = cellInfoTdscdma.getCellSignalStrength().getDbm();
                record.registered = cellInfo.isRegistered();
                record.primary = index == i;
                record.cellId = cellId;
                record.signalDbm = dbm;
                cells.add(record);
            }
        }
    }

    /**
     * Returns true for the four placeholder IDs Integer.MAX_VALUE, 0, 65535 and -1. For example
     * getTac() returning 65535 makes an LTE cell invalid, while 65534 passes. The set is rebuilt
     * on every call.
     */
    private static boolean isInvalidCellId(int number) {
        //无效值：Integer.MAX_VALUE、0、65535、-1
        Integer integer = Integer.MAX_VALUE;
        HashSet<Integer> set = new HashSet<>(4);
        set.add(integer);
        set.add(0);
        set.add(65535);
        set.add(-1);
        return set.contains(number);
    }

    /**
     * A non-static inner class, so every record needs an enclosing CellSnapshot instance; records
     * are only created inside the constructor. radioType is set by each subclass constructor and
     * stays null for a plain CellRecord.
     */
    public class CellRecord {
        public String cellId;
        public int signalDbm;
        public boolean registered;                      //已注册的小区
        public boolean primary;                         //主小区
        public String radioType;//NR LTE WCDMA GSM TDSCDMA
    }

    /**
     * Keeps MCC and MNC as strings and the NCI as a long, unlike LteCellRecord, whose identity
     * fields are all ints.
     */
    public final class NrCellRecord extends CellRecord {
        public int pci;
        public int nrarfcn;//NR频点ARFCN
        public int csiRsrp;
        public int csiRsrq;
        public int csiSinr;

        public int ssRsrp;
        public int ssRsrq;
        public int ssSinr;

        public String mcc;
        public String mnc;
        public int tac;
        public long nci;

        public NrCellRecord() {
            radioType = "NR";
        }
    }

    public final class LteCellRecord extends CellRecord {
        public int pci;
        public int bandwidth;               //小区带宽
        public int earfcn;                  //小区的ARFCN代码
        public int rssnr;                   //信噪比
        public int rsrq;                    //参考信号接收质量
        public int rsrp;                    //参考信号接收功率
        public int cqi;                     //信道质量指示
        public int mcc;
        public int mnc;
        public int tac;
        public int cellIdentity;

        public LteCellRecord() {
            radioType = "LTE";
        }
    }

    public final class GsmCellRecord extends CellRecord {
        public GsmCellRecord() {
            radioType = "GSM";
        }
    }

    public final class WcdmaCellRecord extends CellRecord {
        public WcdmaCellRecord() {
            radioType = "WCDMA";
        }
    }

    public final class TdscdmaCellRecord extends CellRecord {
        public TdscdmaCellRecord() {
            radioType = "TDSCDMA";
        }
    }

    /**
     * Builds one JSON object per record, in list order, under KEY_CELL_LIST, after the location,
     * operator and scan-time keys. Every record writes the five common keys; NR and LTE records
     * add their own extra keys.
     */
    public final JSONObject toJson() {
        final JSONObject jsonObj = new JSONObject();
        try {
            JSONArray cellInfos = new JSONArray();
            // cells is public and non-final, so a null assignment gives an empty array instead of
            // an exception.
            if (cells != null){
                for (int i =0 ;i < cells.size(); i++){
                    final CellRecord record = cells.get(i);
                    final JSONObject cellJson = new JSONObject();
                    cellJson.put(SdkConstants.KEY_RADIO_TYPE, record.radioType);
                    cellJson.put(SdkConstants.KEY_REGISTERED, record.registered);
                    cellJson.put(SdkConstants.KEY_PRIMARY, record.primary);
                    cellJson.put(SdkConstants.KEY_CELL_ID, record.cellId);
                    cellJson.put(SdkConstants.KEY_SIGNAL_DBM, record.signalDbm);
                    // NR is tested before LTE; GSM, WCDMA and TD-SCDMA fall through with only the
                    // common keys.
                    if (record instanceof NrCellRecord){
                        cellJson.put(SdkConstants.KEY_NR_ARFCN, ((NrCellRecord)record).nrarfcn);
                        cellJson.put(SdkConstants.KEY_NR_CSI_RSRP, ((NrCellRecord)record).csiRsrp);

                        cellJson.put(SdkConstants.KEY_NR_CSI_RSRQ, ((NrCellRecord)record).csiRsrq);
                        cellJson.put(SdkConstants.KEY_NR_CSI_SINR, ((NrCellRecord)record).csiSinr);
                        cellJson.put(SdkConstants.KEY_NR_SS_RSRP, ((NrCellRecord)record).ssRsrp);

                        cellJson.put(SdkConstants.KEY_NR_SS_RSRQ, ((NrCellRecord)record).ssRsrq);
                        cellJson.put(SdkConstants.KEY_NR_SS_SINR, ((NrCellRecord)record).ssSinr);
                        cellJson.put(SdkConstants.KEY_NR_MCC, ((NrCellRecord)record).mcc);

                        cellJson.put(SdkConstants.KEY_NR_MNC, ((NrCellRecord)record).mnc);
                        cellJson.put(SdkConstants.KEY_NR_TAC, ((NrCellRecord)record).tac);
                        cellJson.put(SdkConstants.KEY_NR_NCI, ((NrCellRecord)record).nci);
                        cellJson.put(SdkConstants.KEY_NR_PCI, ((NrCellRecord)record).pci);
                    }else if (record instanceof LteCellRecord){
                        cellJson.put(SdkConstants.KEY_LTE_BANDWIDTH, ((LteCellRecord)record).bandwidth);
                        cellJson.put(SdkConstants.KEY_LTE_EARFCN, ((LteCellRecord)record).earfcn);
                        cellJson.put(SdkConstants.KEY_LTE_RSSNR, ((LteCellRecord)record).rssnr);
                        cellJson.put(SdkConstants.KEY_LTE_RSRQ, ((LteCellRecord)record).rsrq);
                        cellJson.put(SdkConstants.KEY_LTE_RSRP, ((LteCellRecord)record).rsrp);
                        cellJson.put(SdkConstants.KEY_LTE_CQI, ((LteCellRecord)record).cqi);
                        cellJson.put(SdkConstants.KEY_LTE_MCC, ((LteCellRecord)record).mcc);
                        cellJson.put(SdkConstants.KEY_LTE_MNC, ((LteCellRecord)record).mnc);
                        cellJson.put(SdkConstants.KEY_LTE_TAC, ((LteCellRecord)record).tac);
                        cellJson.put(SdkConstants.KEY_LTE_CI, ((LteCellRecord)record).cellIdentity);
                        cellJson.put(SdkConstants.KEY_LTE_PCI, ((LteCellRecord)record).pci);
                    }
                    cellInfos.put(cellJson);
                }
            }
            jsonObj.put(SdkConstants.KEY_LATITUDE, latitude);
            jsonObj.put(SdkConstants.KEY_LONGITUDE, longitude);
            // With the org.json put(String, Object) on Android, a null networkOperator removes the
            // key rather than writing null.
            jsonObj.put(SdkConstants.KEY_NETWORK_OPERATOR, networkOperator);
            jsonObj.put(SdkConstants.KEY_LAST_SCAN_TIME, lastScanTime);
            jsonObj.put(SdkConstants.KEY_SCAN_TIME, scanTime);
            jsonObj.put(SdkConstants.KEY_CELL_LIST, cellInfos);
        } catch (Exception ignored) {
        }
        // Any exception from put, such as a NaN coordinate, is swallowed, so the returned object
        // may lack the keys that follow the failing one.
        return jsonObj;
    }

}
