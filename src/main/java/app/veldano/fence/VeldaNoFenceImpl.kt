/*
 * Subscribes a near-field fence to capability events and decides whether each incoming
 * NearFieldEvent is forwarded through sendFenceBundle or sendControllerBundle. The setters
 * configure fence type, direction, shop, tag and query flag, and they must run before onCreate,
 * because the subscription category is computed from the fence type. Incoming events are first
 * gated by their receive reason, then routed by fence type to a direct path, a shop-filtered path
 * or a tag-filtered path. All three paths end in processFence, which compares the fence's own
 * ENTER/EXIT state with the event's state.
 */
package app.veldano.fence

import android.os.Bundle
import android.os.Parcelable
import com.oplus.elvivia.ability.ai.awareness.integrate.capability.veldano.VeldaNoConfigManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldRecommendShopData
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.NearFieldFence
import capability.CapabilityEventReceiver
import fence.BaseFenceHandler
import app.query2.CapabilityEvent2

class VeldaNoFenceImpl(private val awarenessFence: AwarenessFence) : BaseFenceHandler(),
    CapabilityEventReceiver {

    /**
     * Read by buildCategory and by the routing in processCapabilityEvent. onDestroy recomputes the
     * category from this field, so changing it after onCreate can make the unsubscribe differ from
     * the subscribe.
     */
    private var fenceType: Int = 0
    /**
     * The fence's own direction. It stays UNKNOWN until setState is called, and while it is
     * UNKNOWN, processFence only logs a warning.
     */
    private var state: Int = 0
    /**
     * Compared against each recommended shop's brandId on the type 9 path.
     */
    private var shopId: Int = 0
    /**
     * A value of 0 means no tag is set, and the type 16 path then skips every event.
     */
    private var fenceTagId: Int = 0
    /**
     * Must be true for events whose receive reason is 0 to be processed.
     */
    private var queried: Boolean = false

    init {
        OplusLog.d("VeldaNoFenceImpl", "init near field fence")
        this.state = NearFieldFence.State.UNKNOWN.value
    }

    /**
     * Returns the fixed category only when fenceType appears in the config's available list. A
     * null result makes onCreate and onDestroy return 64 without touching the controller.
     */
    private fun buildCategory(): CapabilityEventCategory? {
        val fenceType = this.fenceType
        if (VeldaNoConfigManager.getInstance().getAvailableTypeList().toSet().contains(fenceType)) {
            return CapabilityEventCategory(10060001)
        }
        return null
    }

    /**
     * Branch order matters: equality is checked before 9 and 16. For example, fenceType 9 with
     * eventType 9 takes the direct path and skips the shop filter. Payloads that are not a
     * NearFieldEvent are only logged.
     */
    private fun processCapabilityEvent(capabilityEvent: CapabilityEvent2<*>) {
        val any: Any? = capabilityEvent.get()
        val size: Int = capabilityEvent.size()
        OplusLog.d(
            "VeldaNoFenceImpl",
            "processCapabilityEvent: event = $any, eventId = $size"
        )
        if (any is NearFieldEvent) {
            when {
                // type 6 accepts every near field event type
                this.fenceType == any.eventType || this.fenceType == 6 -> {
                    OplusLog.i("VeldaNoFenceImpl", "processVeldaNoEventFence, eventType = " + any.eventType + ", fenceType = " + this.fenceType)
                    val bundle = Bundle()
                    bundle.putParcelable("near_field_event", any as Parcelable?)
                    processFence(any, bundle)
                }
                this.fenceType == 9 -> {
                    OplusLog.i("VeldaNoFenceImpl", "processVeldaNoEventFenceForRecommend, eventType = " + any.eventType + ", fenceType = " + this.fenceType)
                    processRecommendEvent(any)
                }
                this.fenceType == 16 -> {
                    OplusLog.i("VeldaNoFenceImpl", "processVeldaNoEventFenceForTag, eventType = " + any.eventType + ", fenceType = " + this.fenceType)
                    processTagEvent(any)
                }
                else -> {
                    OplusLog.i("VeldaNoFenceImpl", "no process NearFieldEvent, eventType = " + any.eventType + ", fenceType = " + this.fenceType)
                }
            }
        }
    }

    /**
     * For example, an ENTER fence receiving an ENTER event sends the fence bundle, and receiving
     * an EXIT event sends the controller bundle.
     */
    private fun processEnterFence(event: NearFieldEvent, event2: Bundle) {
        val j = event.state
        when (j) {
            NearFieldFence.State.ENTER.value -> sendFenceBundle(event2)
            NearFieldFence.State.EXIT.value -> sendControllerBundle(event2)
            else -> {
                OplusLog.d("VeldaNoFenceImpl", "processVeldaNoEventEnterFence, no process event state for $event")
            }
        }
    }

    /**
     * Mirror of processEnterFence: an EXIT fence sends the fence bundle on an EXIT event and the
     * controller bundle on an ENTER event.
     */
    private fun processExitFence(event: NearFieldEvent, event2: Bundle) {
        val j = event.state
        when (j) {
            NearFieldFence.State.ENTER.value -> sendControllerBundle(event2)
            NearFieldFence.State.EXIT.value -> sendFenceBundle(event2)
            else -> {
                OplusLog.d("VeldaNoFenceImpl", "processVeldaNoEventExitFence, no process event state for $event")
            }
        }
    }

    private fun processFence(event: NearFieldEvent, event2: Bundle) {
        when (this.state) {
            NearFieldFence.State.ENTER.value -> processEnterFence(event, event2)
            NearFieldFence.State.EXIT.value -> processExitFence(event, event2)
            else -> {
                OplusLog.w("VeldaNoFenceImpl", "processCapabilityEvent: unsupported near field fence state: " + this.state)
            }
        }
    }

    /**
     * Null extras or a missing list return silently. For example, with shopId 5 and brandIds [5,
     * 7, 5], two shops are kept.
     */
    private fun processRecommendEvent(event: NearFieldEvent) {
        val bundle = event.extras
        if (bundle != null) {
            val parcelableArrayList = bundle.getParcelableArrayList<NearFieldRecommendShopData>("recommend_shop_list")
            if (parcelableArrayList != null) {
                if (parcelableArrayList.isNotEmpty()) {
                    // keep only the recommended shops that belong to this fence
                    val newList = mutableListOf<NearFieldRecommendShopData>()
                    parcelableArrayList.forEach { veldaNoRecommendShopData ->
                        if (shopId == veldaNoRecommendShopData.brandId) {
                            newList.add(veldaNoRecommendShopData)
                        }
                    }
                    if (newList.isNotEmpty()) {
                        OplusLog.i("VeldaNoFenceImpl", "newShopList size: " + newList.size + ", poiId: " + newList[0].poiId)
                        // Writes the filtered list back under the same key in the extras bundle
                        // before the event is wrapped in bundle2.
                        bundle.putParcelableArrayList("recommend_shop_list", newList as ArrayList<out Parcelable?>)
                        val bundle2 = Bundle()
                        bundle2.putParcelable("near_field_event", event as Parcelable?)
                        processFence(event, bundle2)
                    } else {
                        OplusLog.i("VeldaNoFenceImpl", "no newShopList")
                    }
                } else {
                    OplusLog.i("VeldaNoFenceImpl", "no shopList")
                }
            }
        }
    }

    /**
     * Proceeds only when tag_list contains a nonzero fenceTagId. For example, fenceTagId 8 with
     * tags [3, 8] is processed, while fenceTagId 0 never is.
     */
    private fun processTagEvent(event: NearFieldEvent) {
        val bundle = event.extras
        if (bundle != null) {
            val integerArrayList = bundle.getIntegerArrayList("tag_list")
            if (integerArrayList != null) {
                if (this.fenceTagId == 0 || !integerArrayList.contains(this.fenceTagId)) {
                    OplusLog.i("VeldaNoFenceImpl", "no processVeldaNoEventFenceForTag, fenceTagId: " + this.fenceTagId + ", tagList: " + integerArrayList)
                } else {
                    OplusLog.i("VeldaNoFenceImpl", "processVeldaNoEventFenceForTag, fenceTagId: " + this.fenceTagId + ", tagList: " + integerArrayList)
                    val bundle2 = Bundle()
                    bundle2.putParcelable("near_field_event", event as Parcelable?)
                    processFence(event, bundle2)
                }
            }
        }
    }

    fun setShopId(shopId: Int) {
        this.shopId = shopId
    }

    fun setState(state: Int) {
        this.state = state
    }

    fun setFenceTagId(fenceTagId: Int) {
        this.fenceTagId = fenceTagId
    }

    /**
     * A missing NearFieldEvent or missing extras yields reason -1, and the event is dropped. Any
     * reason other than 0 is processed at once. Reason 0 is processed only after setQueried(true).
     */
    override fun onCapabilityEventReceive(event: CapabilityEvent2<*>) {
        val veldaNoEvent: NearFieldEvent? =
            if (event.get() is NearFieldEvent) event.get() as NearFieldEvent? else null
        val bundle: Bundle? = veldaNoEvent?.extras
        // Bundle.getInt returns 0 for an absent key, so extras without this key count as reason 0,
        // not -1.
        val reason: Int = bundle?.getInt("capabilityEventReceiveReason") ?: -1
        if (reason == -1) {
            OplusLog.w(
                "VeldaNoFenceImpl",
                "onCapabilityEventReceive: reason invalid, not process."
            )
        } else if (reason != 0 || this.queried) {
            processCapabilityEvent(event)
        } else {
            OplusLog.w(
                "VeldaNoFenceImpl",
                "onCapabilityEventReceive: init but without query, not process."
            )
        }
    }

    /**
     * Returns the controller's subscribe result, or 64 when there is no category or no
     * fenceController.
     */
    override fun onCreate(): Int {
        val capabilityEventCategory = buildCategory()
        OplusLog.d("VeldaNoFenceImpl", "onCreate: subscription = $capabilityEventCategory")
        if (capabilityEventCategory == null) return 64
        return fenceController?.subscribeEvent(capabilityEventCategory, this) ?: 64
    }

    /**
     * Returns the controller's unsubscribe result, or 64 when there is no category or no
     * fenceController.
     */
    override fun onDestroy(): Int {
        val capabilityEventCategory = buildCategory()
        OplusLog.d("VeldaNoFenceImpl", "onDestroy: subscription = $capabilityEventCategory")
        if (capabilityEventCategory == null) return 64
        return fenceController?.unsubscribeEvent(capabilityEventCategory, this) ?: 64
    }

    fun setFenceType(fenceType: Int) {
        this.fenceType = fenceType
    }

    fun setQueried(queried: Boolean) {
        this.queried = queried
    }

    companion object {
    }
}
