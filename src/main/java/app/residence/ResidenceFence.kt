package app.residence

import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.util.ArraySet
import androidx.annotation.VisibleForTesting
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import fence.FenceNotifier
import residence.ResidenceLabel
import java.util.Collections

/**
 * ResidenceFence - residence detection via geo-fence and WiFi BSSID matching.
 *
 * Detection strategy:
 * 1. Geo-fence enter/exit events
 * 2. WiFi scan BSSID matching against known labels
 * 3. Combined: report detection if ANY of geo-fence OR WiFi detects presence
 *
 * The reported flag ensures that once a detection is reported, no further
 * detection is reported until an exit has been reported.
 * A 5-minute delay is added before a WiFi-only exit is reported.
 */
class ResidenceFence(

    private val residenceType: String,
    private val labelList: List<ResidenceLabel>,
    private val notifyMask: Int,
    private val notifyTag: String?,
    private val notifier: FenceNotifier,
    looper: Looper

) {

    /** Whether a residence result has been reported (enter detected, exit pending) */
    private var reported: Boolean = false

    /** True if wifi based result is enter */
    private var wifiMatched: Boolean = false

    /** True if geo based result is enter */
    private var geoInside: Boolean = false

    /** Handler for delayed WiFi exit processing */
    private val handler: ResidenceHandler = ResidenceHandler(this, looper)

    /**
     * Check if any of the scanned BSSIDs match the known residence labels.
     *
     * @param set set of bssid
     * @return True if any bssid matches
     */
    private fun matchesLabelBssid(set: Set<String>): Boolean {
        // In debug builds, a scan containing the prefix gets the fixed test entry added to a copy,
        // so the caller's set is untouched.
        val expandedSet = if (OplusLog.isDebugging() && set.any { it.contains("68:93:20:86") }) {
            set.toMutableSet().apply {
                add("10e63097")
                OplusLog.i(TAG, "isDebugging and add test bssid")
            }
        } else {
            set
        }

        for (label in labelList) {
            val labels: ArraySet<String>? = label.getBssidSet()
            // A label with a null or empty BSSID set never matches. One BSSID shared with any
            // label is enough.
            if (!labels.isNullOrEmpty() && !Collections.disjoint(labels, expandedSet)) {
                return true
            }
        }

        return false
    }

    /**
     * Notify the fence result to the subscriber.
     * Only sends notification if the state is included in the notify mask
     * and a notify tag is set.
     *
     * @param state  NOTIFY_STATE_ENTER or NOTIFY_STATE_EXIT
     * @param reason notification reason (REASON_WIFI or REASON_GEO)
     */
    private fun notifyResult(state: Int, reason: String) {

        // notifyMask is a bitmask. Mask 3 passes enter (1) and exit (2), while mask 1 drops exits.
        // Callers still flip reported when a state is filtered out.
        val isMatch: Boolean = (notifyMask and state) > 0
        if (isMatch) {
            if (null != notifyTag) {
                val info: Bundle = Bundle()
                info.putString("residence_type", residenceType)
                info.putInt("result_state", state)
                notifier.notifySubscriber(notifyTag, info)
                OplusLog.i(TAG, "TYPE:$residenceType notifyFinalResult state=$state reason=$reason")
            }
        }
    }

    /**
     * Delayed WiFi exit check (triggered by [MSG_DELAY_CHECK] after 5 minutes).
     * If still outside both geo-fence and WiFi after the delay, report exit.
     */
    @VisibleForTesting
    fun onWifiDelayCheck() {
        // Both sources are rechecked when the delay fires. A WiFi match or geo enter within the 5
        // minutes leaves the queued message to do nothing.
        if (reported && !wifiMatched && !geoInside) {
            notifyResult(NOTIFY_STATE_EXIT, REASON_WIFI)
            reported = false
        }
    }

    /**
     * Handle geo-fence state change events.
     *
     * @param state [GEO_STATE_ENTER] or [GEO_STATE_EXIT]
     */
    fun onGeoFenceChanged(state: Int) {
        OplusLog.d(TAG, "TYPE:$residenceType onGeoFenceChanged state=$state")
        when (state) {
            GEO_STATE_ENTER -> {
                if (!reported) {
                    notifyResult(NOTIFY_STATE_ENTER, REASON_GEO)
                    reported = true
                }
                geoInside = true
            }

            GEO_STATE_EXIT -> {
                // The exit is held back while WiFi still matches. reported stays true until the
                // WiFi path reports the exit.
                if (reported && geoInside && !wifiMatched) {
                    notifyResult(NOTIFY_STATE_EXIT, REASON_GEO)
                    reported = false
                }
                geoInside = false
            }

            else -> {}
        }
    }

    /**
     * Handle WiFi scan success events.
     * Matches scanned BSSIDs against known residence labels.
     *
     * @param bssidSet set of bssid
     */
    fun onWifiScanSuccess(bssidSet: Set<String>) {

        OplusLog.d(TAG, "TYPE:$residenceType onWifiScanSuccess bssidSet.size=" + bssidSet.size)
        val isLabel: Boolean = matchesLabelBssid(bssidSet)
        if (isLabel) {
            if (!reported) {

                // Whichever source detects presence first reports the enter. The other source then
                // only updates its own flag.
                notifyResult(NOTIFY_STATE_ENTER, REASON_WIFI)
                reported = true
            }

            wifiMatched = true
            return
        }

        // Scheduled only on a matched-to-unmatched change while outside the geo-fence. Later
        // failing scans find wifiMatched false and queue nothing more.
        if (reported && wifiMatched && !geoInside) {
            handler.sendEmptyMessageDelayed(MSG_DELAY_CHECK, MSG_DELAY)
        }
        wifiMatched = false
    }

    /**
     * Looper-bound handler for delayed WiFi exit processing.
     */
    class ResidenceHandler(residenceFence: ResidenceFence, looper: Looper)
        : StaticHandler<ResidenceFence>(residenceFence, looper) {

        override fun processMessage(msg: Message, residenceFence: ResidenceFence) {
            // Any other message is only logged.
            if (msg.what == MSG_DELAY_CHECK) {
                OplusLog.i(TAG, "MSG_DELAY_CHECK")
                residenceFence.onWifiDelayCheck()
            } else {
                OplusLog.e(TAG, "ResidenceFenceHandler error msg: ${msg.what}")
            }
        }
    }

    companion object {
        private const val TAG = "ResidenceFence"

        private const val NOTIFY_STATE_ENTER = 1
        private const val NOTIFY_STATE_EXIT = 2

        private const val GEO_STATE_ENTER = 1
        private const val GEO_STATE_EXIT = 2

        private const val REASON_WIFI = "reason_wifi"
        private const val REASON_GEO = "reason_geo"

        private const val MSG_DELAY_CHECK = 0
        /**
         * 300000 ms = 5 minutes.
         */
        private const val MSG_DELAY = 300000L
    }

}
