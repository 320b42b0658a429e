/*
 * Deferred feature 405 with an empty enabled-event list and collector event 32, the only collector
 * value among these configs that is neither 3 nor in the 800s.
 */
package app.config2

import association.EventAssociationFeature

/**
 * 空闲状态特征配置 | Idle state feature config.
 */
public class IdleStateConfig : EventAssociationFeature() {

    override fun getEventCode(): Int = 405

    override fun getEnabledEvents(): List<Int> = emptyList()

    override fun getCollectorEvent(): Int = 32

    override fun isDeferredEnabled(): Boolean = true
}
