package com.oplus.elvivia.internal.api.datalink.skeleton.scheduler

import android.os.Bundle
import com.oplus.elvivia.internal.api.datalink.skeleton.publisher.AbstractPublisher
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.AbstractSubscriber
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.IListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Data-link pub/sub: a subscriber of event 326 (a user-profile label event that no feature
 * publishes, so its publisher tag must start with user_profile_label_) hears the publisher's
 * state, first when it subscribes (replay of the existing state) and then on each publish.
 */
@RunWith(RobolectricTestRunner::class)
class SchedulerManagerTest {

    private class Publisher : AbstractPublisher() {
        var enabled = true
        override fun getIdentifier(): String = "user_profile_label_test"
        override fun isEnabled(): Boolean = enabled
        override fun getPublishEvent(): Int = 326
    }

    private class Subscriber(private val seen: MutableList<Pair<Int, Boolean>>) : AbstractSubscriber() {
        override fun getIdentifier(): String = "test_subscriber"
        override fun isEnabled(): Boolean = true
        override fun getSubscribeEvents(): List<Int> = listOf(326)
        override fun getListener(): IListener = object : IListener {
            override fun onchange(event: Int, state: Boolean) {
                seen.add(event to state)
            }

            override fun onchange(event: Int, data: Bundle) {}
        }
    }

    private fun waitFor(seen: List<*>, size: Int) {
        val deadline = System.currentTimeMillis() + 20_000
        while (seen.size < size && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
    }

    @Test
    fun subscriberHearsPublisher() {
        val seen = CopyOnWriteArrayList<Pair<Int, Boolean>>()
        val publisher = Publisher()
        publisher.publisherInit()
        Subscriber(seen).subscriberInit()
        waitFor(seen, 1)
        assertEquals(326 to true, seen.last())

        publisher.enabled = false
        publisher.publish(false)
        waitFor(seen, 2)
        assertEquals(326 to false, seen.last())
    }
}
