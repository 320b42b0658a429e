/*
 * Reacts to awareness-fence events that carry a NearFieldEvent by taking a snapshot of the
 * surroundings and emitting it as one EventPacket of type 63. The snapshot holds the event's POI
 * fields, up to 100 Wi-Fi scan results, the last passive location fix and up to 100 registered
 * cells. The fence callback is registered when the collector is added to its tunnel and
 * unregistered when it is removed. The callback passes qualifying events to collectInfo, which
 * calls the POI, Wi-Fi, location and cell builders in that order. A preference store named
 * nf_time_info, keyed by POI id, limits reports to one per POI per 30 days and is pruned at most
 * once every 7 days.
 */
package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.Parcelable
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

import androidx.annotation.Keep

import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.LocationProto
import com.oplus.elvivia.datum.VeldaNoInfoProto
import com.oplus.elvivia.datum.VeldaNoPoiProto
import com.oplus.elvivia.datum.VeldaNoStationProtoItem
import com.oplus.elvivia.datum.VeldaNoWifiProtoItem
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PermissionUtils
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.utils.StringUtils
import client.DeepThinkerApi as DeepThinkerClient
import com.oplus.deepthinker.sdk.app.awareness.AwarenessClient
import com.oplus.deepthinker.sdk.app.awareness.AwarenessManagerFactory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack as AwarenessFenceCallback
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import com.oplus.deepthinker.sdk.app.awareness.fence.factory.AwarenessFenceFactory

import java.util.Objects

/**
 * Declares the single event type 63 to the base class through eventTypes, and produces packets
 * only of that type.
 */
class VeldaNoInfoCollector @Keep constructor(context: Context, looper: Looper) :
    BaseCollector("VeldaNoInfoCollector", eventTypes, context, looper) {
    /**
     * Built once in init and reused for every register and unregister call, so the same fence and
     * callback pair is always used.
     */
    private val fence: AwarenessFence
    private val fenceCallback: AwarenessFenceCallback
    private val awarenessClient: AwarenessClient

    /**
     * Fix time of the last location read by collectLocation, sent as the packet's exTimestamp. It
     * stays 0 until a fix is read, and it keeps its old value when a later call gets no fix.
     */
    private var lastLocationTime: Long = 0

    private inner class VeldaNoFenceCallback : AwarenessFenceCallback() {
        /**
         * Ignores every state other than 0, missing extras, and extras whose "near_field_event"
         * entry is absent or not a NearFieldEvent.
         */
        override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
            if (fenceState.state == 0) {
                val bundle = fenceState.extras ?: return
                val parcelable: Parcelable? = bundle.getParcelable("near_field_event")
                if (parcelable is NearFieldEvent) {
                    collectInfo(parcelable)
                }
            }
        }
    }

    /**
     * The value, not the ordinal, goes into VeldaNoWifiProtoItem.encryption, so the numbers must
     * stay stable.
     */
    enum class EncryptionType(val value: Int) {
        ENCRYPTION_NULL(0),
        ENCRYPTION_WEP(1),
        ENCRYPTION_WPA_PSK(2),
        ENCRYPTION_WPA(3)
    }

    /**
     * Sorts newest first by passing the second argument's timestamp first. For timestamps 5 and 9,
     * compare returns positive, so 9 sorts ahead of 5.
     */
    class CellTimestampComparator : Comparator<CellInfo> {
        override fun compare(o: CellInfo, o1: CellInfo): Int {
            return compareValues(o1.timestampMillis, o.timestampMillis)
        }
    }

    /**
     * Sorts strongest first. Levels are dBm, so -40 sorts before -80, and subList(0, 100) keeps
     * the strongest networks.
     */
    class WifiLevelComparator : Comparator<ScanResult> {
        override fun compare(o: ScanResult, o1: ScanResult): Int {
            return compareValues(o1.level, o.level)
        }
    }

    init {
        // The fence and callback are created before the client, but registration waits for
        // onAddedToTunnel.
        fence = AwarenessFenceFactory.create(6)
        fenceCallback = VeldaNoFenceCallback()
        awarenessClient = AwarenessManagerFactory.create(
            context,
            IOplusElviViaManager.getInstance(context) as DeepThinkerClient
        )
    }

    /**
     * Requires both a POI id and a category id. The id also serves as the throttle key, so events
     * with the same id share one 30-day window.
     */
    private fun collectInfo(veldaNoEvent: NearFieldEvent) {
        val poiId: String? = veldaNoEvent.getPoiId()
        if (poiId == null || veldaNoEvent.getCategoryId() == null) {
            return
        }
        val newBuilder: VeldaNoInfoProto.Builder = VeldaNoInfoProto.newBuilder()
        val sharedPrefManager = SharedPrefManager(context, "nf_time_info")
        val currentTimeMillis: Long = System.currentTimeMillis()
        // A missing key reads as 0, so the first event for a POI always passes the interval check.
        val lastTime: Long = sharedPrefManager.readLong(poiId, 0L)
        // Each POI is reported at most once every 30 days
        if (currentTimeMillis - lastTime < 2592000000L) {
            OplusLog.d("VeldaNoInfoCollector", "collect info, time interval not reach!")
            return
        }
        OplusLog.d(
            "VeldaNoInfoCollector",
            "collect info, last time:" + lastTime + ", current time:" + currentTimeMillis
        )
        // All four builders run even when some return null. Each one that returns null simply
        // leaves its field unset in the proto.
        val poiProto: VeldaNoPoiProto? = buildPoiProto(veldaNoEvent)
        val wifiItems = collectWifiInfo()
        val veldaNoLocation = collectLocation()
        val stationItems = collectCellInfo()
        if (poiProto != null) {
            newBuilder.setVeldaNoPoi(poiProto)
        }
        if (wifiItems != null) {
            newBuilder.addAllVeldaNoWifi(wifiItems)
        }
        if (veldaNoLocation != null) {
            newBuilder.setVeldaNoLocation(veldaNoLocation)
        }
        if (stationItems != null) {
            newBuilder.addAllVeldaNoStation(stationItems)
        }
        // The packet's main timestamp is the collection time, and its extra timestamp is the
        // location fix time from collectLocation.
        producePackets(
            63,
            listOf<EventPacket>(
                EventPacket.newBuilder().setTimestamp(currentTimeMillis)
                    .setExTimestamp(lastLocationTime).setVeldaNoInfoProto(newBuilder).build()
            )
        )
        // Once a week, drop POI timestamps older than 30 days
        val clearOldPoiLastTime: Long = sharedPrefManager.readLong("clear_old_poi", 0L)
        // Compares with "greater than". For example, a last prune at 0 and a current time of
        // 604800001 ms triggers pruning, while exactly 604800000 ms does not.
        if (currentTimeMillis - clearOldPoiLastTime > 604800000L) {
            val allEntries: Map<String, *>? = sharedPrefManager.allEntries
            if (allEntries != null && !allEntries.isEmpty()) {
                for ((key, value) in allEntries) {
                    // Only Long values are checked. The "clear_old_poi" entry is itself a Long, so
                    // it can be removed here, but it is written back on the next step.
                    val time = value as? Long?
                    if (time != null && currentTimeMillis - time > 2592000000L) {
                        sharedPrefManager.removeNoCommit(key)
                    }
                }
            }
            // The prune time is written before the current POI, so the current POI's fresh
            // timestamp is never pruned in this call.
            sharedPrefManager.writePref("clear_old_poi", currentTimeMillis)
        }
        sharedPrefManager.writePref(poiId, currentTimeMillis)
        // Collects the removals and writes into one apply, so the throttle update happens only
        // after the packet is produced.
        sharedPrefManager.apply()
    }

    /**
     * Needs both READ_PHONE_STATE and ACCESS_FINE_LOCATION. If either is missing, no fence is
     * registered, and no events arrive until the collector is added to the tunnel again.
     */
    private fun registerFence() {
        if (!PermissionUtils.checkPermissionListGrant(context, phonePermissions)) {
            OplusLog.i("VeldaNoInfoCollector", "VeldaNoInfoCollector need permission")
            return
        }
        awarenessClient.registerFence(fence, fenceCallback)
    }

    /**
     * Runs without a permission check, even when registerFence returned early.
     */
    private fun unregisterFence() {
        awarenessClient.unregisterFence(fenceCallback)
    }

    /**
     * Returns null when permissions, the WifiManager or the scan results are missing. It returns
     * an empty list when the scan holds no results.
     */
    private fun collectWifiInfo(): MutableList<VeldaNoWifiProtoItem>? {
        if (!PermissionUtils.checkPermissionListGrant(context, wifiPermissions)) {
            OplusLog.w(
                "VeldaNoInfoCollector",
                "please grant ACCESS_FINE_LOCATION or ACCESS_WIFI_STATE permission"
            )
            return null
        }
        val wifiManager: WifiManager? =
            context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager == null) {
            OplusLog.w("VeldaNoInfoCollector", "onReceive wifiManager is null!")
            return null
        }
        val scanResults = wifiManager.getScanResults()
        if (scanResults == null) {
            return null
        }
        // The count logged and used for the 100-item limit is taken after null entries are
        // removed.
        val validScanResults = scanResults.filterNotNull()
        OplusLog.d("VeldaNoInfoCollector", "valid wifiInfo size:" + validScanResults.size)
        // Keep only the 100 strongest networks
        val scanResultList = if (validScanResults.size > 100) {
            // The list is sorted only when it holds more than 100 results. Otherwise the scan
            // order is kept unchanged.
            validScanResults.sortedWith(WifiLevelComparator()).subList(0, 100)
        } else {
            validScanResults
        }
        val wifiItems: MutableList<VeldaNoWifiProtoItem> = ArrayList<VeldaNoWifiProtoItem>(
            scanResultList.size
        )
        for (wifiInfo in scanResultList) {
            val caps = wifiInfo.capabilities
            // The order of checks decides the type. "[WPA2-PSK-CCMP]" gives 2, "[WPA2-EAP-CCMP]"
            // gives 3, and a string with none of the substrings stays 0. "WPA2-PSK" needs its own
            // check because it does not contain "WPA-PSK".
            var encrypt: Int = EncryptionType.ENCRYPTION_NULL.value
            if (caps.contains("WEP")) {
                encrypt = EncryptionType.ENCRYPTION_WEP.value
            } else if (caps.contains("WPA-PSK") || caps.contains("WPA2-PSK")) {
                encrypt = EncryptionType.ENCRYPTION_WPA_PSK.value
            } else if (caps.contains("WPA")) {
                encrypt = EncryptionType.ENCRYPTION_WPA.value
            }
            // A null SSID or BSSID becomes an empty string, because the builder setters take
            // non-null strings.
            val wifiItem: VeldaNoWifiProtoItem = VeldaNoWifiProtoItem.newBuilder()
                .setWifiSsid(Objects.toString(wifiInfo.SSID, ""))
                .setWifiBssid(Objects.toString(wifiInfo.BSSID, ""))
                .setEncryption(encrypt)
                .setChannel(wifiInfo.channelWidth)
                .setWifiLevel(wifiInfo.level)
                .build()
            wifiItems.add(wifiItem)
            OplusLog.d(
                "VeldaNoInfoCollector",
                "ssid:" + wifiInfo.SSID + ",bssid:" + wifiInfo.BSSID + ",encrypt:" + encrypt + ",channel:" + wifiInfo.channelWidth + ",level:" + wifiInfo.level
            )
        }
        return wifiItems
    }

    /**
     * Coordinates are turned into strings with 4 decimal places. A null result, or a null
     * coordinate on the event, becomes an empty string.
     */
    private fun buildPoiProto(veldaNoEvent: NearFieldEvent): VeldaNoPoiProto {
        val latitudeStr: String? =
            StringUtils.convertFloatToString(veldaNoEvent.getLatitude()?.toDouble(), 4)
        val longitudeStr: String? =
            StringUtils.convertFloatToString(veldaNoEvent.getLongitude()?.toDouble(), 4)
        return VeldaNoPoiProto.newBuilder().setType(veldaNoEvent.getEventType())
            .setState(veldaNoEvent.getState())
            .setName(Objects.toString(veldaNoEvent.getName(), ""))
            .setCategoryId(Objects.toString(veldaNoEvent.getCategoryId(), ""))
            .setPoiId(Objects.toString(veldaNoEvent.getPoiId(), ""))
            .setCategoryName(Objects.toString(veldaNoEvent.getCategoryName(), ""))
            .setLatitude(Objects.toString(latitudeStr, ""))
            .setLongitude(Objects.toString(longitudeStr, "")).build()
    }

    /**
     * Reads only the cached passive fix and does not request a new one, so it returns null when no
     * provider has a fix yet.
     */
    private fun collectLocation(): LocationProto? {
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            OplusLog.d(
                "VeldaNoInfoCollector",
                "please grant ACCESS_FINE_LOCATION or ACCESS_WIFI_STATE permission"
            )
            return null
        }
        val locationManager: LocationManager? =
            context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (locationManager != null) {
            val locationData: Location? =
                locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            if (locationData != null) {
                // Returns null without updating lastLocationTime if either coordinate cannot be
                // converted.
                val latitude: String =
                    StringUtils.convertFloatToString(locationData.getLatitude(), 4) ?: return null
                val longitude: String =
                    StringUtils.convertFloatToString(locationData.getLongitude(), 4) ?: return null
                val locationProto: LocationProto = LocationProto.newBuilder()
                    .setLatitudeString(latitude)
                    .setLongitudeString(longitude)
                    .setAccuracy(Objects.toString(
                            StringUtils.convertFloatToString(locationData.getAccuracy(), 4), ""
                        ))
                    .build()
                // Updated only after the proto is fully built, so a failed conversion above leaves
                // the old fix time in place.
                lastLocationTime = locationData.getTime()
                OplusLog.d(
                    "VeldaNoInfoCollector",
                    "location latitude:" + locationData.getLatitude() + ",longitude:" + locationData.getLongitude() + ",accuracy:" + locationData.getAccuracy()
                )
                return locationProto
            }
        }
        OplusLog.i("VeldaNoInfoCollector", "getLocationData is null")
        return null
    }

    /**
     * Needs both READ_PHONE_STATE and ACCESS_FINE_LOCATION. It returns null for missing
     * permissions, a missing TelephonyManager or a null cell list.
     */
    private fun collectCellInfo(): MutableList<VeldaNoStationProtoItem>? {
        if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED
            || context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED
        ) {
            OplusLog.d(
                "VeldaNoInfoCollector",
                "please grant READ_PHONE_STATE or ACCESS_FINE_LOCATION permission"
            )
            return null
        }
        val telephonyManager: TelephonyManager? =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (telephonyManager == null) {
            OplusLog.d("VeldaNoInfoCollector", "onReceive telephonyManager is null!")
            return null
        }
        val cells = telephonyManager.getAllCellInfo()
        if (cells == null) {
            return null
        }
        // Keeps only registered cells, so neighbour cells that the device is not registered on are
        // dropped before the 100-item limit.
        val cellInfos = cells.filter { it != null && it.isRegistered() }
        OplusLog.d("VeldaNoInfoCollector", "valid cell info size:" + cellInfos.size)
        // Keep only the 100 most recent cells
        val validCellInfo = if (cellInfos.size > 100) {
            // The list is sorted only when more than 100 cells are registered. Otherwise the list
            // order is kept.
            cellInfos.sortedWith(CellTimestampComparator()).subList(0, 100)
        } else {
            cellInfos
        }
        val stationItems: MutableList<VeldaNoStationProtoItem> = ArrayList<VeldaNoStationProtoItem>(
            validCellInfo.size
        )
        // Each branch maps its cell type to MNC, LAC and CID slots. Cells of any other type are
        // logged but not added, so the result can be shorter than validCellInfo.
        for (it in validCellInfo) {
            if (it is CellInfoLte) {
                val cellIdentityLte = it.cellIdentity
                val stationProto: VeldaNoStationProtoItem = VeldaNoStationProtoItem.newBuilder()
                    .setMnc(Objects.toString(cellIdentityLte.mncString, ""))
                    .setLac(cellIdentityLte.tac)
                    .setCid(cellIdentityLte.ci).setType("Lte")
                    .setRssi(it.cellSignalStrength.rssi).build()
                stationItems.add(stationProto)
            } else if (it is CellInfoNr) {
                // The cast is needed because CellInfoNr.getCellIdentity is declared as the general
                // CellIdentity type.
                val cellIdentityNr = it.cellIdentity as CellIdentityNr
                val stationProto: VeldaNoStationProtoItem = VeldaNoStationProtoItem.newBuilder()
                    .setMnc(Objects.toString(cellIdentityNr.mncString, ""))
                    .setLac(cellIdentityNr.tac)
                    .setCid(cellIdentityNr.pci).setType("Nr")
                    .setRssi(it.cellSignalStrength.dbm).build()
                stationItems.add(stationProto)
            } else if (it is CellInfoWcdma) {
                val cellIdentityWcdma = it.cellIdentity
                val stationProto: VeldaNoStationProtoItem = VeldaNoStationProtoItem.newBuilder()
                    .setMnc(Objects.toString(cellIdentityWcdma.mncString, ""))
                    .setLac(cellIdentityWcdma.lac)
                    .setCid(cellIdentityWcdma.cid).setType("wcDma")
                    .setRssi(it.cellSignalStrength.dbm).build()
                stationItems.add(stationProto)
            } else if (it is CellInfoGsm) {
                val cellIdentityGsm = it.cellIdentity
                val stationProto: VeldaNoStationProtoItem = VeldaNoStationProtoItem.newBuilder()
                    .setMnc(Objects.toString(cellIdentityGsm.mncString, ""))
                    .setLac(cellIdentityGsm.lac)
                    .setCid(cellIdentityGsm.cid).setType("Gsm")
                    .setRssi(it.cellSignalStrength.rssi).build()
                stationItems.add(stationProto)
            } else if (it is CellInfoCdma) {
                val cellIdentityCdma = it.cellIdentity
                // Sets no MNC or LAC, so these fields keep their proto defaults for this cell
                // type.
                val stationProto: VeldaNoStationProtoItem = VeldaNoStationProtoItem.newBuilder()
                    .setCid(cellIdentityCdma.basestationId)
                    .setType("Cdma").setRssi(it.cellSignalStrength.dbm).build()
                stationItems.add(stationProto)
            } else if (it is CellInfoTdscdma) {
                val cellIdentityTdscdma = it.cellIdentity
                val stationProto: VeldaNoStationProtoItem = VeldaNoStationProtoItem.newBuilder()
                    .setMnc(Objects.toString(cellIdentityTdscdma.mncString, ""))
                    .setLac(cellIdentityTdscdma.lac).setCid(cellIdentityTdscdma.cid)
                    .setType("Tdscdma").setRssi(it.cellSignalStrength.dbm).build()
                stationItems.add(stationProto)
            }
            OplusLog.d("VeldaNoInfoCollector", "station:" + it)
        }
        OplusLog.d("VeldaNoInfoCollector", "station proto item num:" + stationItems.size)
        return stationItems
    }

    /**
     * Registering the fence is the only setup step. Without it, collectInfo is never reached.
     */
    override fun onAddedToTunnel() {
        registerFence()
        OplusLog.i("VeldaNoInfoCollector", "VeldaNoInfoCollector init success!")
    }

    /**
     * Unregisters with the callback alone, which detaches the fence registered with it.
     */
    override fun onRemovedFromTunnel() {
        unregisterFence()
        OplusLog.i("VeldaNoInfoCollector", "VeldaNoInfoCollector remove success!")
    }

    /**
     * The permission lists are shared between registerFence and collectWifiInfo. collectLocation
     * and collectCellInfo check their permissions one by one instead.
     */
    companion object {
        private val eventTypes = setOf<Int>(63)
        private val phonePermissions = arrayListOf<String>(
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )
        private val wifiPermissions = arrayListOf<String>(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_WIFI_STATE
        )

        /**
         * Exposes the same set that is passed to the base-class constructor, so callers can see
         * the event types before an instance exists.
         */
        fun getEventTypes(): Set<Int> {
            return eventTypes
        }
    }
}
