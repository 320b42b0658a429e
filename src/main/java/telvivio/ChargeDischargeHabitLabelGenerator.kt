/*
 * Builds a charge/discharge habit label. Each day's non-empty action list goes to a new
 * BatteryHabitManager, which builds the short-term label. The long-term label is built from stored
 * short-term labels of the matching class, and only when at least ten of them exist. Both steps
 * return null when their input falls short, and no OpenLabel records are produced.
 */
package telvivio

import app.label2.OpenLabel
import app.log.Log2
import battery.habit.BatteryHabitManager
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.ChargeDischargeLabelResult.ChargeDischargeLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.ChargeDischargeLabelResult.ChargeDischargeShortTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class ChargeDischargeHabitLabelGenerator : BaseLabelGenerator()
{
	override val requiredLabels: List<Int>
		get() = relatedEvents

	override val labelId: Int
		get() = 332

	override val shortTermResultClass: Class<out JsonConvertible>
		get() = shortTermClass

	override val labelName: String
		get() = TAG

	private val labelTagPrefix get() = labelName

	private val relatedEvents = listOf(3)
	private val shortTermClass = ChargeDischargeShortTermLabel::class.java
	private val longTermClass = ChargeDischargeLongTermLabel::class.java

	override fun generateDailyLabel(time: Long, actions: List<BaseAction>): JsonConvertible?
	{
		if (actions.isEmpty())
		{
			Log2.warn(labelTagPrefix, "onGenerateShortTermLabel: actions is empty")
			return null
		}
		// Unlike the battery generator, this passes actions on unfiltered, whatever their
		// BaseAction type, and creates a fresh manager on each call.
		return BatteryHabitManager().buildShortTermLabel(time, actions)
	}


	override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>, daySpan: Int, time: Long): JsonConvertible?
	{
		val shortTermLabels = ArrayList<ChargeDischargeShortTermLabel>()
		for (label in shortTermLabelResults)
		{
			if (label is ChargeDischargeShortTermLabel)
			{
				shortTermLabels.add(label)
			}
		}
		// The count is taken after filtering, so 12 inputs of which 9 match still return null.
		if (shortTermLabels.size < 10)
		{
			Log2.warn(labelTagPrefix, "onGenerateLongTermLabel: shortTermLabels less than request")
			return null
		}

		return BatteryHabitManager().buildLongTermLabel(shortTermLabels)
	}

	/**
	 * Always null, so no records are emitted.
	 */
	override fun toLabelRecords(time: Long, labelResult: JsonConvertible): List<OpenLabel>?
	{
		return null
	}
	companion object
	{
		@JvmStatic
		private val TAG =
				"UserProfileTagPrefix_ChargeDischargeHabitLabelGenerator"
	}



}
