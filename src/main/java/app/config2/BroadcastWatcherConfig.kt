/*
 * Feature 407 listening to event 18 with collector event 3 and the half-hour task; it overrides
 * the broadcast list only to return an empty one, unlike ScreenBroadcastConfig.
 */
package app.config2

import association.EventAssociationFeature
import com.oplus.elvivia.internal.api.observers.BroadcastConfig

/**
 * 广播状态特征配置 | Broadcast state feature config.
 */
public class BroadcastWatcherConfig : EventAssociationFeature() {

    override fun getEventCode(): Int = 407

    override fun getEnabledEvents(): List<Int> = listOf(18)

    override fun getCollectorEvent(): Int = 3

    override fun getBroadcastConfigs(): List<BroadcastConfig> = emptyList()

    override fun needHalfHour(): Boolean = true
}
