/*
 * Runs on handler 1 after every requested SIM has answered. It reads all cells, parses the
 * registered ones, records and filters them, and then either calls locate directly or passes them
 * to handleCells. poiDraftSwitch selects the direct path and also decides whether failures report
 * a result code. When no usable cell is found and assist cells are on, each cell's poi ids are
 * checked against the entered route, the last poi and the last known location, and a poi request
 * is made when the location lies inside or near that poi's polygons.
 */
package com.lorleza.geek.sdk.wifi;

import android.location.Location;
import android.telephony.CellInfo;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.event.EventType;
import com.lorleza.geek.sdk.location.LocationHelper;
import com.lorleza.geek.sdk.model.ApInfo;
import com.lorleza.geek.sdk.model.CellInfo2;
import com.lorleza.geek.sdk.model.GeoPoint;
import com.lorleza.geek.sdk.storage.DataStore;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.CoordinateConverter;
import com.lorleza.geek.sdk.util.DebugLog;
import com.lorleza.geek.sdk.util.GeometryUtils;
import com.lorleza.geek.sdk.util.Logger2;

import java.util.List;

// 双卡刷新完成后处理当前基站；没有可用基站时按辅助基站的 poi 尝试发起请求
final class CellScanResultTask implements Runnable {

    final CellInfoManager manager;
    final boolean poiDraftSwitch;

    CellScanResultTask(CellInfoManager manager, boolean poiDraftSwitch) {
        this.manager = manager;
        this.poiDraftSwitch = poiDraftSwitch;
    }

    @Override
    public final void run() {
        List<CellInfo2> cellList;
        try {
            Logger2.log(R.string.geek_sdk_log_533);
            // Without location permission or any cell info, cellList stays null and the run ends,
            // reporting 12008 only when poiDraftSwitch is set.
            if (CommonUtils.hasLocationPermission(SdkController.getInstance().appContext)) {
                List<CellInfo> allCellInfo = manager.telephonyManager.getAllCellInfo();
                if (allCellInfo != null && !allCellInfo.isEmpty()) {
                    cellList = manager.parseRegisteredCells(allCellInfo);
                } else {
                    Logger2.log(R.string.geek_sdk_log_534);
                    cellList = null;
                }
            } else {
                cellList = null;
            }
            if (cellList == null || cellList.isEmpty()) {
                if (poiDraftSwitch) {
                    SdkController.getInstance().notifyResult(false, 112, 12008);
                }
                return;
            }
            // recordAndFilterCells may remove still-blocked cells, so usability is judged on the
            // filtered list.
            manager.recordAndFilterCells(cellList);
            for (CellInfo2 cell : cellList) {
                Logger2.log(R.string.geek_sdk_log_805, new Object[]{cell});
            }
            if (CellInfoManager.hasUsableCell(cellList)) {
                // With poiDraftSwitch, handleCellRecords filters the list and locate is called
                // with both flags true, bypassing the snapshot logic of handleCells. An emptied
                // list reports 12008 instead.
                if (poiDraftSwitch) {
                    CellInfoManager.handleCellRecords(cellList);
                    if (cellList.isEmpty()) {
                        SdkController.getInstance().notifyResult(false, 112, 12008);
                        return;
                    }
                    SdkController.getInstance();
                    SdkController.init(EventType.START_SCENE_RECOGNITION);
                    ApScanManager.getInstance().locate(cellList, true, true);
                    return;
                }
                manager.handleCells(cellList);
                return;
            }
            // Reaching here means no usable cell. With poiDraftSwitch, 12006 is reported, and the
            // assist-cell pass below still runs.
            if (poiDraftSwitch) {
                SdkController.getInstance().notifyResult(false, 112, 12006);
            }
            CellInfoManager.getInstance();
        } catch (Exception e) {
            return;
        }
        try {
            if (SdkConfig.assistCellSwitch == 0) {
                return;
            }
            // Walks every parsed cell, usable or not, and each non-empty poi id it carries. A poi
            // is skipped when it equals the entered route's poi or ApScanManager.lastPoiId, or
            // when there is no last known location.
            for (CellInfo2 cell : cellList) {
                if (cell != null) {
                    List<String> poiIds = cell.poiIds;
                    if (poiIds != null) {
                        Logger2.log("assist cell the cell can not match cache");
                        for (String poiId : poiIds) {
                            Logger2.log("assist cell ： " + cell.key + " , poiId : " + poiId);
                            if (!TextUtils.isEmpty(poiId)) {
                                ApInfo apInfo = ApScanManager.getInstance().findEnteredRoute();
                                String currentPoiId;
                                String message;
                                if (apInfo != null && !TextUtils.isEmpty(currentPoiId = apInfo.poiId) && currentPoiId.equals(poiId)) {
                                    message = "assist cell the cell has been identified";
                                } else {
                                    String lastPoiId = ApScanManager.getInstance().lastPoiId;
                                    if (!TextUtils.isEmpty(lastPoiId) && lastPoiId.equals(poiId)) {
                                        message = "assist cell same as the poi last time";
                                    } else {
                                        Location location = LocationHelper.getInstance().getLastKnownLocation(SdkController.getInstance().appContext, null);
                                        if (location == null) {
                                            continue;
                                        }
                                        long currentTimeMillis = System.currentTimeMillis();
                                        long time = location.getTime();
                                        long age = currentTimeMillis - time;
                                        // The location must be younger than getScanIntervalMs, for
                                        // example under 60000 ms with the default config. An older
                                        // fix only logs its age.
                                        if (age < CellInfoManager.getScanIntervalMs()) {
                                            double longitude = location.getLongitude();
                                            double latitude = location.getLatitude();
                                            Logger2.log("assist cell getLastKnownLocation"
                                                    + longitude + " , " + latitude + " , update time ： "
                                                    + CommonUtils.formatTime(time));
                                            // When the location already falls in a store, or
                                            // isPoiInStore holds for the poi, nothing is requested
                                            // and only a message is logged.
                                            if (ApScanManager.getInstance().isLocationInStore(longitude, latitude)) {
                                                message = "assist cell current location is int the store";
                                            } else if (!ApScanManager.getInstance().isPoiInStore(poiId)) {
                                                // The polygons for this poi come from DataStore, and
                                                // the fix is converted with toMapCoordinate before
                                                // the inside and distance tests.
                                                List<List<GeoPoint>> polygons = DataStore.getPoiPolygons(poiId);
                                                double[] converted = CoordinateConverter.toMapCoordinate(longitude, latitude);
                                                GeoPoint point = new GeoPoint(converted[1], converted[0]);
                                                if (GeometryUtils.isInsidePolygons(point, polygons)) {
                                                    Logger2.log("assist cell meet logic start request");
                                                    ApScanManager.getInstance().requestPoi(poiId);
                                                    continue;
                                                }
                                                // Outside the polygons, the rounded distance is
                                                // compared with getScanRetryCount, item 1 of
                                                // scanIntervalConfig with a default of 10. With that
                                                // default, a distance of 8 leads to a request and 25
                                                // does not. A distance of -1 also leads to a
                                                // request.
                                                int distance = Math.round(GeometryUtils.distanceToPolygons(point.latitude, point.longitude,
                                                        polygons));
                                                DebugLog.log(R.string.geek_sdk_log_485, new Object[]{Integer.valueOf(distance)});
                                                if (distance == -1 || distance <= CellInfoManager.getScanRetryCount()) {
                                                    Logger2.log("assist cell meet logic start request");
                                                    ApScanManager.getInstance().requestPoi(poiId);
                                                    continue;
                                                }
                                                message = "assist cell more than not meet logic";
                                            } else {
                                                message = "assist cell current poi is int the store";
                                            }
                                        } else {
                                            message = "getLastKnownLocation more than  : " + age;
                                        }
                                    }
                                }
                                Logger2.log(message);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
