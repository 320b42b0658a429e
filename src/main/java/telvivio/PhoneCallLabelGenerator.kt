/*
 * Summarises phone calls into counts and total durations by direction, first per day and then over
 * a period. generateDailyLabel splits the day's phone-call actions by type into missed, received
 * and made calls, and packs the three counts and two duration sums into a PhoneCallLabel.
 * aggregateLongTermLabel adds those five fields across every PhoneCallLabel result, so the
 * long-term label has the same shape as the daily one.
 */
package telvivio

import app.label2.OpenLabel
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.PhoneCallAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.PhoneCallLabelResult.PhoneCallLabel
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class PhoneCallLabelGenerator : BaseLabelGenerator() {
    override val labelId: Int = 323
    /**
     * The only action id requested, exposed through actionIds.
     */
    private val relatedLabelIds = listOf(11)
    override val shortTermResultClass: Class<*> = PhoneCallLabel::class.java
    /**
     * Long-term results use the same class as short-term ones.
     */
    private val longTermResultClass: Class<*> = PhoneCallLabel::class.java
    private val tagPrefix =
        "UserProfileTagPrefix_PhoneCallLabelGenerator"

    override val labelName: String
        get() = tagPrefix
    override val actionIds: List<Int>
        get() = relatedLabelIds

    override fun generateDailyLabel(date: Long, actions: List<BaseAction>): JsonConvertible? {

        val phoneCallActions = mutableListOf<PhoneCallAction>()
        actions.forEach {
            if (it is PhoneCallAction) {
                phoneCallActions.add(it)
            }
        }
        // With no call actions the day gets no label at all, rather than one of zeros.
        if (phoneCallActions.isEmpty()) {
            Log2.debug(labelName, "onGenerateShortTermLabel: phoneCallActions is empty!")
            return null
        }

        // 当前短周期的未接来电
        val missedCalls = phoneCallActions.filter {
            // Any type other than 0, 1 or 2 lands in none of the three lists and is not counted.
            it.type == 2
        }

        // 当前短周期接听的来电情况
        val receivedCalls = phoneCallActions.filter {
            it.type == 1
        }
        // 当前短周期拨打的电话情况
        val makeCalls = phoneCallActions.filter {
            it.type == 0
        }

        // Missed calls add only a count; their durations are never summed.
        val missedCallsNum = missedCalls.size
        val receivedCallsNum = receivedCalls.size
        // Durations are summed as they stand in mDuration, with no unit conversion here.
        val receivedCallsDuration = receivedCalls.sumOf { it.mDuration }

        val makeCallsNum = makeCalls.size
        val makeCallsDuration = makeCalls.sumOf { it.mDuration }

        val shortTermLabel = PhoneCallLabel(
            missedCallsNum,
            receivedCallsNum,
            makeCallsNum,
            receivedCallsDuration,
            makeCallsDuration
        )
        if (Log2.LogConfig.isDebugging()) {
            Log2.debug(
                labelName,
                "onGenerateShortTermLabel:for date:$date, short term label:$shortTermLabel"
            )
        }

        return shortTermLabel
    }

    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        days: Int,
        date: Long
    ): JsonConvertible? {
        // 取出短期分析结果
        val shortTermResultList = shortTermLabelResults.filterIsInstance<PhoneCallLabel>()
        // A window with fewer matching results simply adds fewer terms; the days argument is never
        // used to scale the sums.
        if (shortTermResultList.isEmpty()) {
            Log2.debug(labelName, "shortTermResultList is empty!")
            return null
        }
        // Each field is summed on its own, so a 7-day window with 2 missed calls a day gives 14
        // missed calls.
        val missedCallsNum = shortTermResultList.sumOf { it.missedCalls }
        val receivedCallsNum = shortTermResultList.sumOf { it.receivedCalls }
        val makeCallsNum = shortTermResultList.sumOf { it.makeCalls }
        val receivedCallsDuration = shortTermResultList.sumOf { it.receivedCallsDuration }
        val makeCallsDuration = shortTermResultList.sumOf { it.makeCallsDuration }
        val longTermResult =
            PhoneCallLabel(
                missedCallsNum,
                receivedCallsNum,
                makeCallsNum,
                receivedCallsDuration,
                makeCallsDuration
            )
        Log2.debug(labelName, "for date:$date, long term label:$longTermResult")
        return longTermResult
    }

    /**
     * Neither label is turned into OpenLabel records; null is returned for any input.
     */
    override fun toLabelRecords(date: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        return null
    }
}
