/*
 * Feature 410, collector event 3, with the half-hour task; its associated events match its enabled
 * ones except that 38 stands where 18 does.
 */
package app.config2

import association.EventAssociationFeature

/**
 * 活动状态特征配置 | Activity state feature config.
 */
public class ActivityStateConfig : EventAssociationFeature() {

    override fun getEventCode(): Int = 410

    override fun getEnabledEvents(): List<Int> = listOf(6, 15, 18, 30)

    override fun getAssociatedEvents(): List<Int> = listOf(6, 15, 38, 30)

    override fun getCollectorEvent(): Int = 3

    override fun needHalfHour(): Boolean = true
}
