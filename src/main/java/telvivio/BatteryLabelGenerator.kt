/*
 * Turns a day's battery actions into a short-term label, then folds several of those labels into a
 * long-term label with two scores. For each day, generateDailyLabel keeps only BatteryAction
 * items. It merges the intervals of charge actions (type 1) and sums the level drops of discharge
 * actions (type 0). For the long term, aggregateLongTermLabel pools every day's charge intervals
 * and level totals. It divides both by daySpan and buckets the results against the companion
 * thresholds.
 */
package telvivio

import app.label2.OpenLabel
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BatteryAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.BatteryLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.mergeIntervals
import util.math.NumberComparator

class BatteryLabelGenerator : BaseLabelGenerator()
{
	private val chargeActionComparator = ChargeActionComparator()
	private val startTimeComparator = StartTimeComparator()

	override val labelId: Int
		get() = 303

	private val relatedEvents = listOf(3)

	override val requiredLabels: List<Int>
		get() = relatedEvents

	override val shortTermResultClass: Class<out JsonConvertible>
		get() = BatteryLabelResult.BatteryShortTermLabel::class.java

	private val longTermClass = BatteryLabelResult.BatteryLongTermLabel::class.java

	override val labelName: String
		get() = TAG

	private val labelTagPrefix get() = labelName

	override val timeWindows: List<Int>
		get() = listOf(30, 7)

	override fun generateDailyLabel(time: Long, actions: List<BaseAction>): JsonConvertible?
	{
		val batteryActions = ArrayList<BatteryAction>()
		for (action in actions)
		{
			if (action is BatteryAction)
			{
				batteryActions.add(action)
			}
		}
		// Actions of any other class are dropped; if none remain, no short-term label is produced
		// for the day.
		if (batteryActions.isEmpty())
		{
			Log2.warn(labelTagPrefix, "onGenerateShortTermLabel: actions is empty")
			return null
		}
		return this.buildShortTermLabel(batteryActions)
	}



	override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>, daySpan: Int, time: Long): JsonConvertible?
	{
		val shortTermLabels = ArrayList<BatteryLabelResult.BatteryShortTermLabel>()
		for (label in shortTermLabelResults)
		{
			if (label is BatteryLabelResult.BatteryShortTermLabel)
			{
				shortTermLabels.add(label)
			}
		}
		// An empty input, or one with only other label classes, gives null rather than a label
		// with zero scores.
		if (shortTermLabels.isEmpty())
		{
			return null
		}
		return buildLongTermLabel(shortTermLabels, daySpan)
	}

	/**
	 * Always returns null, so this label yields no OpenLabel records.
	 */
	override fun toLabelRecords(time: Long, labelResult: JsonConvertible): List<OpenLabel>?
	{
		return null
	}

	// 长期标签更新时，根据多日短期标签数据进行生成
	private fun buildLongTermLabel(
		shortTermLabels: List<BatteryLabelResult.BatteryShortTermLabel>,
		daySpan: Int): BatteryLabelResult.BatteryLongTermLabel
	{
		var totalDuration = 0L
		val totalActionList = ArrayList<SimplePair<Long, Long>>()
		for (label in shortTermLabels)
		{
			totalActionList.addAll(label.chargeActions)
			totalDuration += label.batteryTotalActionLevel
		}
		// Intervals from all days are pooled and passed to mergeIntervals with 60000 ms, so
		// frequency counts merged charge spans, not raw actions.
		val mergedActions = totalActionList.mergeIntervals(60000L)
		// Example: 9 merged spans over daySpan 3 give a frequency of 3.0, which is label 2.
		// Exactly 4.0 gives label 1, because the ranges share their bounds and the earlier branch
		// wins.
		val frequency = mergedActions.size.toDouble() / daySpan.toDouble()
		// totalDuration holds summed battery level drops, not times, so averageRate is the mean
		// drop per day.
		val averageRate = totalDuration.toDouble() / daySpan.toDouble()
		val frequencyLabel = when
		{
			frequency >= HIGH_FREQUENCY_THRESHOLD ->
			{
				1
			}
			frequency in LOW_FREQUENCY_THRESHOLD..HIGH_FREQUENCY_THRESHOLD ->
			{
				2
			}
			frequency < LOW_FREQUENCY_THRESHOLD ->
			{
				3
			}
			else ->
			{
				-1
			}
		}
		// Example: a total drop of 390 over 3 days gives 130.0, which the 130..180 branch takes as
		// label 3, and exactly 80.0 gives label 2. The else branch is reached only for NaN, such
		// as a zero total over daySpan 0.
		val averageRateLabel = when
		{
			averageRate >= HIGH_BATTERY_THRESHOLD ->
			{
				4
			}
			averageRate in MIDDLE_BATTERY_THRESHOLD..HIGH_BATTERY_THRESHOLD ->
			{
				3
			}
			averageRate in LOW_BATTERY_THRESHOLD..MIDDLE_BATTERY_THRESHOLD ->
			{
				2
			}
			averageRate < LOW_BATTERY_THRESHOLD ->
			{
				1
			}
			else ->
			{
				-1
			}
		}
		return BatteryLabelResult.BatteryLongTermLabel(frequencyLabel, averageRateLabel)
	}

	// 短期标签更新时，需要从多个行为结果中生成一条短期标签
	private fun buildShortTermLabel(userSequences: List<BatteryAction>): BatteryLabelResult.BatteryShortTermLabel
	{
		val chargeActions = ArrayList<BatteryAction>()
		val dischargeActions = ArrayList<BatteryAction>()
		for (action in userSequences)
		{
			// Actions whose type is neither 1 nor 0 go into neither list and are ignored.
			if (action.type == 1)
			{
				chargeActions.add(action)
			}
		}
		for (action in userSequences)
		{
			if (action.type == 0)
			{
				dischargeActions.add(action)
			}
		}

		// Charge actions are ordered by start time before their intervals go to mergeIntervals.
		val chargeActionsSorted = chargeActions.sortedWith(chargeActionComparator)
		val mergeActionList = ArrayList<SimplePair<Long, Long>>()
		for (action in chargeActionsSorted)
		{
			mergeActionList.add(SimplePair(action.mStartTimeStamp, action.mEndTimeStamp))
		}
		val mergedActions = mergeActionList.mergeIntervals(60000L)

		val dischargeActionsSorted = dischargeActions.sortedWith(startTimeComparator)
		var totalActionLevel = 0L
		for (action in dischargeActionsSorted)
		{
			val beginLevel = action.beginLevel
			val endLevel = action.endLevel
			// Only drops count: a begin of 80 and an end of 55 adds 25, while a rise from 40 to 60
			// or a missing level adds nothing, so the total never decreases.
			if ((beginLevel != null && endLevel != null) && (beginLevel - endLevel >= 0))
			{
				totalActionLevel += (beginLevel - endLevel)
			}
		}
		return BatteryLabelResult.BatteryShortTermLabel(mergedActions, totalActionLevel)
	}

	companion object
	{
		private const val TAG = "UserProfileTagPrefix_BatteryLabelGenerator"
		private const val HIGH_BATTERY_THRESHOLD = 180.0
		private const val MIDDLE_BATTERY_THRESHOLD = 130.0
		private const val LOW_BATTERY_THRESHOLD = 80.0
		private const val HIGH_FREQUENCY_THRESHOLD = 4.0
		private const val LOW_FREQUENCY_THRESHOLD = 2.0
	}

	/**
	 * Orders actions by mStartTimeStamp via NumberComparator; StartTimeComparator below uses the
	 * same key.
	 */
	class ChargeActionComparator : Comparator<BatteryAction>
	{
		override fun compare(
			action1: BatteryAction,
			action2: BatteryAction): Int
		{
			return NumberComparator.compareValues(action1.mStartTimeStamp, action2.mStartTimeStamp)
		}
	}

	class StartTimeComparator : Comparator<BatteryAction>
	{
		override fun compare(
			action1: BatteryAction,
			action2: BatteryAction): Int
		{
			return NumberComparator.compareValues(action1.mStartTimeStamp, action2.mStartTimeStamp)
		}
	}

}
