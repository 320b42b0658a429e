/*
 * Lets callers subscribe by fingerprint to the city and province event types, then passes the
 * results that CityFenceManager reports on to those subscribers. At construction it registers
 * itself as the manager's callback. addSubscriber stores the config, indexes the fingerprint under
 * each of its event types, asks the manager to replay state for that subscriber and starts the
 * manager. removeSubscriber undoes the indexing and stops the manager once no subscriber is left.
 * Results come back through the two notifySubscriber overloads and are forwarded to the event
 * fountain context.
 */
package com.oplus.deepthinker.ability.ai.cityfence

import android.content.Context
import android.util.ArraySet
import android.util.SparseArray
import androidx.annotation.Keep
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PermissionUtils
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig

@Keep
class CityFenceRecognizer(private val mContext: Context, private val mEventFountainContext: IEventFountainContext) : IEventRecognizer, CityFenceCallback {
    /**
     * The only events this recognizer offers: the two type constants below, each with a null
     * second argument.
     */
    private val mSupportEventSet: Set<Event> = setOf(Event(CITY_TYPE, null), Event(PROVINCE_TYPE, null))
    /**
     * Config per fingerprint; its emptiness decides when the manager is stopped.
     */
    private val mSubscribeMap = LinkedHashMap<String, EventConfig>()
    /**
     * Event type to subscribed fingerprints; every set stored here is an ArraySet built in
     * addSubscriber, which the casts elsewhere rely on.
     */
    private val mEventFingerprintMap = SparseArray<Set<String>>()

    fun init() {
    }

    override fun release() {
    }

    override fun getAvailableEvent(): Set<Event> {
        return mSupportEventSet
    }

    /**
     * Returns 256 and registers nothing when the location permission check fails; otherwise
     * returns 1 after indexing the fingerprint.
     */
    override fun addSubscriber(fingerprint: String, eventConfig: EventConfig): Int {
        OplusLog.i(TAG, "addSubscriber #fingerprint $fingerprint, ${eventConfig.allEvents}")
        if (!PermissionUtils.checkLocationPermissionGrant(mContext)) {
            OplusLog.w(TAG, "PERMISSION_NOT_GRANT")
            return 256
        }
        mSubscribeMap.put(fingerprint, eventConfig)
        // Each event id is used as a SparseArray key, so a fingerprint can be listed under several
        // types and is added once per type.
        for (eachEvent in eventConfig.allEvents) {
            if (mEventFingerprintMap[eachEvent] != null) {
                (mEventFingerprintMap[eachEvent] as ArraySet<String>).add(fingerprint)
            } else {
                val subSet = ArraySet<String>()
                subSet.add(fingerprint)
                mEventFingerprintMap.put(eachEvent, subSet)
            }
        }
        // Both manager calls are skipped if getInstance returns null; start is called on every
        // successful add, not just the first.
        CityFenceManager.getInstance(mContext)?.replayCurrentState(fingerprint, eventConfig)
        CityFenceManager.getInstance(mContext)?.start()
        return 1
    }

    override fun removeSubscriber(fingerprint: String?) {
        // An unknown or null fingerprint removes nothing and only logs.
        if (mSubscribeMap.remove(fingerprint) != null) {
            OplusLog.i(TAG, "removeSubscriber #fingerprint $fingerprint")
            // Emptied sets stay in the array; only the fingerprint is taken out of each.
            for (i in 0 until mEventFingerprintMap.size()) {
                (mEventFingerprintMap.valueAt(i) as ArraySet<String?>).remove(fingerprint)
            }
            if (mSubscribeMap.isEmpty()) {
                CityFenceManager.getInstance(mContext)?.stop()
            }
        } else {
            OplusLog.i(TAG, "removeSubscriber #fingerprint $fingerprint not register yet.")
        }
    }

    override fun notifySubscriber(result: DeviceEventResult) {
        OplusLog.d(TAG, "notifySubscriber，result = $result")
        // Copies the set so the loop runs over a snapshot, unaffected by subscribers added or
        // removed while notifying.
        val fingerprintSet = ArraySet(mEventFingerprintMap[result.eventType])
        for (f in fingerprintSet) {
            mEventFountainContext.notifySubscriber(f, result)
        }
    }

    override fun notifySubscriber(fingerprint: String, result: DeviceEventResult) {
        OplusLog.d(TAG, "notifySubscriber, fingerprint = $fingerprint, result = $result")
        mEventFountainContext.notifySubscriber(fingerprint, result)
    }

    companion object {
        private const val TAG = "CityFenceRecognizer"
        const val CITY_TYPE = 10010
        const val PROVINCE_TYPE = 10011
        const val BUNDLE_KEY_NEW = "new"
        const val BUNDLE_KEY_OLD = "old"
    }

    /**
     * Runs after the property initializers above, so the maps exist before the manager can call
     * back into this object.
     */
    init {
        val cityFenceManager = CityFenceManager.getInstance(mContext)
        cityFenceManager?.setCallback(this)
    }
}
