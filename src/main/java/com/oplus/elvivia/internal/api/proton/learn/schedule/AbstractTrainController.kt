package com.oplus.elvivia.internal.api.proton.learn.schedule

import com.oplus.elvivia.internal.api.datalink.featurecontrol.AbstractElviViaFeature

/**
 * Any model which needs to be trained should extends from [AbstractTrainController].
 * Define [modelName], [classPath], [event], [relatedEvents] to distinguish model features,
 * especially [event] and [relatedEvents].
 */
abstract class AbstractTrainController : AbstractElviViaFeature() {

    /**
     * The controller name that represents it specially. [identifier]
     * is generated from this name by adding `proton_` as its prefix.
     */
    abstract val modelName: String

    /**
     * Class path related to this controller.
     */
    abstract val classPath: String

    /**
     * Event related to this model, used as default [publishEvent].
     */
    abstract val event: Int

    /**
     * Other events related to this model, included to default [subscribeEvents].
     */
    abstract val relatedEvents: List<Int>

    /**
     * For example, a modelName of "foo" gives the identifier "proton_foo".
     */
    override fun getIdentifier(): String? = "proton_$modelName"

    /**
     * Event 10000 is always appended after relatedEvents, so it is subscribed even when
     * relatedEvents is empty.
     */
    override fun getSubscribeEvents(): List<Int> = relatedEvents + 10000

    override fun getPublishEvent(): Int = event
}
