package event

import com.oplus.elvivia.internal.api.datalink.featurecontrol.AbstractElviViaFeature

/**
 * Base of the event feature configs: the event it publishes and the events it subscribes to.
 * [isSupported] stays open for configs that depend on the device or user.
 */
abstract class BaseEvent2 : AbstractElviViaFeature() {

    abstract val event: Int

    abstract val relatedEvents: List<Int>

    override fun getSubscribeEvents(): List<Int> = relatedEvents

    override fun getPublishEvent(): Int = event

    /** The data link lets only "user_profile_label_" publishers publish the label events 301-339. */
    override fun getIdentifier(): String? = "user_profile_label_$event"
}
