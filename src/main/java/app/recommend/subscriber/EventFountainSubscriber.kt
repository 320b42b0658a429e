/*
 * Declares the callback that candidate producers call with a business id, a nullable candidate
 * list, a bundle and the current events.
 */
package app.recommend.subscriber

import android.os.Bundle
import com.oplus.elvivia.ability.ai.eventassociation.data.CandidatesUnderCondition
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext
import entity.BaseEntity

interface EventFountainSubscriber {
    fun notifySubscriber(
        eventFountainContext: IEventFountainContext,
        businessId: Int,
        candidates: List<CandidatesUnderCondition>?,
        extraTips: Bundle,
        curEvents: List<BaseEntity>
    )

    /**
     * The implementation here uses this value to address its reply and to decide equality.
     */
    fun getFingerprint(): String
}
