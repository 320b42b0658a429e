/*
 * Turns one day's BatteryAction records into per-slot charge and discharge statistics, then merges
 * many such days into daily and weekly habit labels. buildShortTermLabel makes one SlotInfo per
 * interval of the day and has accumulateRecords count charging slots, note charge start levels and
 * spread each discharge drop over the slots it crosses. buildLongTermLabel runs buildSlotLabels
 * twice over the same short-term labels, once keyed by slot index and once by week day plus slot
 * index, turning summed counts into a charge probability and a mean consumption per key.
 */
package battery.habit

import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BatteryAction
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.ChargeDischargeLabelResult.ChargeDischargeLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.ChargeDischargeLabelResult.ChargeDischargeShortTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.ChargeDischargeLabelResult.ResultWrapper
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.ChargeDischargeLabelResult.SlotInfo
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.ChargeDischargeLabelResult.SlotLabel
import app.log.Log2

/**
 * 电池相关的习惯管理
 * intervalMinutes：每个间隔的分钟数
 */
class BatteryHabitManager(intervalMinutes: Int = 30) {

    // 处理异常输入
    private var intervalMinutes: Int = if (intervalMinutes <= 0) 30 else intervalMinutes

    /**
     * Day arrays have 1440 / intervalMinutes entries, 48 for the default 30; week arrays have
     * 10080 / intervalMinutes, 336 for 30.
     */
    private var dayBatteryConsumption: FloatArray = FloatArray(1440 / this.intervalMinutes)
    private var dayChargeLevel: FloatArray = FloatArray(1440 / this.intervalMinutes)
    private var dayChargeSessions: IntArray = IntArray(1440 / this.intervalMinutes)
    private var dayStartChargeLevels = Array(1440 / this.intervalMinutes) { IntArray(100) }
    private var dayStartLevelCount: IntArray = IntArray(1440 / this.intervalMinutes)

    private var dayDischargeCount: IntArray = IntArray(1440 / this.intervalMinutes)

    private var weekBatteryConsumption: FloatArray = FloatArray(10080 / this.intervalMinutes)
    private var weekChargeLevel: FloatArray = FloatArray(10080 / this.intervalMinutes)
    private var weekChargeSessions: IntArray = IntArray(10080 / this.intervalMinutes)
    private var weekStartChargeLevels = Array(10080 / this.intervalMinutes) { IntArray(15) }
    private var weekStartLevelCount: IntArray = IntArray(10080 / this.intervalMinutes)

    private var weekDischargeCount: IntArray = IntArray(10080 / this.intervalMinutes)

    private var dayDischargeLevel: IntArray = IntArray(1440 / this.intervalMinutes)
    private var weekDischargeLevel: IntArray = IntArray(10080 / this.intervalMinutes)

    companion object {
        private const val TAG = "UserProfileTagPrefix_BatteryHabitManager"
    }

    /**
     * 为每个槽构建标签
     */
    private fun buildSlotLabels(
        type: Int,
        shortTermLabels: List<ChargeDischargeShortTermLabel>
    ): ResultWrapper? {
        // Slots from every label that share a key fold into one SlotInfo: type 0 keys by slot
        // index alone, so slot 10 of every day merges; type 1 keys by label.day and slot index.
        // Slots failing checkOk are skipped, and any other type adds no keys and so returns null.
        val timeSlotMap = mutableMapOf<String, SlotInfo>()
        for (label in shortTermLabels) {
            for (slotInfo in label.slotInfoList) {
                if (!slotInfo.checkOk()) {
                    continue
                }

                val id: String = when (type) {
                    0 -> {
                        "${slotInfo.slotIndex}"
                    }
                    1 -> {
                        "${label.day}:${slotInfo.slotIndex}"
                    }
                    else -> {
                        continue
                    }
                }

                // The id is built from an Int, so for types 0 and 1 it is never empty and this
                // check always passes.
                if (id.isNotEmpty()) {
                    var entry = timeSlotMap[id]
                    if (null == entry) {
                        // The first slot seen for a key creates an empty SlotInfo with the same
                        // index and stores it in the map; plus then folds each matching slot in.
                        entry = SlotInfo(slotInfo.slotIndex).apply {
                            timeSlotMap[id] = this
                        }
                    }
                    entry.plus(slotInfo)
                }
            }
        }

        if (timeSlotMap.isEmpty()) {
            return null
        }

        val slotLabels = mutableMapOf<String, SlotLabel>()
        // Daily averages divide by the number of labels; weekly ones by whole weeks, at least 1.
        // Example: 20 labels give 2, and 3 labels give 1.
        val totalSize = when (type) {
            0 -> shortTermLabels.size
            else -> maxOf(1, shortTermLabels.size / 7)
        }

        for ((timeSlot, info) in timeSlotMap) {
            // Example: a merged chargeNum of 7 over 10 labels gives 7 * 100 / 10 = 70.
            val chargeProb = (info.chargeNum * 100 / totalSize) // 充电概率（0~100）
            // Mean discharge for this key per label (daily view) or per week (weekly view).
            val totalConsumption = info.batteryConsumption / totalSize
            val chargeLevels = info.startChargeLevelList
            slotLabels[timeSlot] = SlotLabel(chargeProb, chargeLevels, totalConsumption)
        }

        return if (slotLabels.isNotEmpty()) {
            ResultWrapper(slotLabels)
        } else {
            null
        }
    }

    /*
    compute slot position(index) in day of timestamp
     */
    private fun slotPosition(timestamp: Long, intervalMinutes: Int): Float {
        // A non-positive interval returns -1, which the callers' bounds and span checks then skip.
        if (intervalMinutes <= 0) {
            return -1f
        }
        // Position from local hour and minute only, seconds dropped: 13:45 with 30-minute slots is
        // 825 / 30 = 27.5, which truncates to slot 27.
        val minuteOfDay = CalendarUtils.getHourOfDay(timestamp) * 60 + CalendarUtils.getMinuteOfHour(timestamp)
        return (1f * minuteOfDay) / intervalMinutes
    }

    /*
    compute all the characteristics value in one day for all the slot then update the characteristics value
     */
    private fun accumulateRecords(
        batteryActions: List<BatteryAction>,
        slotInfoList: MutableList<SlotInfo>
    ) {

        // charge - begin
        val chargeActions = batteryActions.filter { it.type == 1 }
        for (chargeAction in chargeActions) {
            var startSlotIdx = slotPosition(chargeAction.mStartTimeStamp, intervalMinutes).toInt()
            // A charge action with no begin level is skipped entirely, before any slot is counted.
            val startLevel = chargeAction.beginLevel ?: continue
            if (startSlotIdx < 0 || startSlotIdx >= slotInfoList.size) {
                continue
            }
            // The start level is noted only for actions flagged isStatusChangeFirst, and before
            // the end check, so it is kept even when the end slot is rejected below.
            if (chargeAction.isStatusChangeFirst) {
                slotInfoList[startSlotIdx].updateStartChargeLevelList(startLevel)
            }

            val endSlotIdx = slotPosition(chargeAction.mEndTimeStamp, intervalMinutes).toInt()
            // A charge that ends on the next day maps to an earlier minute of day, so startSlotIdx
            // > endSlotIdx and only the start level, if any, is recorded.
            if (endSlotIdx < 0 || endSlotIdx >= slotInfoList.size || startSlotIdx > endSlotIdx) {
                continue
            }
            // Each slot from start to end inclusive gains one charge count: 10:10 to 11:40 with
            // 30-minute slots gives positions 20.33 and 23.33, so slots 20 to 23.
            while (startSlotIdx <= endSlotIdx) {
                slotInfoList[startSlotIdx].apply {
                    updateChargeNum()
                }
                ++startSlotIdx
            }
        }
        // charge - end

        // discharge - begin
        val dischargeActions = batteryActions.filter { it.type == 0 }
        for (dischargeAction in dischargeActions) {
            // Discharge keeps the fractional positions so the level drop can be split by the time
            // spent in each slot.
            val startSlotPosition = slotPosition(dischargeAction.mStartTimeStamp, intervalMinutes)
            val endSlotPosition = slotPosition(dischargeAction.mEndTimeStamp, intervalMinutes)
            val startLevel = dischargeAction.beginLevel ?: continue
            val endLevel = dischargeAction.endLevel ?: continue
            val slotSpan = endSlotPosition - startSlotPosition
            // A span of zero or less covers a discharge inside the same minute and one that ends
            // after midnight, whose end position wraps below the start.
            if (slotSpan <= 0f) {
                continue
            }

            val startSlotIdx = startSlotPosition.toInt()
            val endSlotIdx = endSlotPosition.toInt()
            val levelSpan = startLevel - endLevel
            // A flat or rising level adds nothing, and so does either end falling outside the slot
            // list.
            if (levelSpan <= 0 || startSlotIdx < 0 || startSlotIdx >= slotInfoList.size ||
                endSlotIdx < 0 || endSlotIdx >= slotInfoList.size) {
                continue
            }

            // The drop is shared by the time spent in each slot. Example: 19.5 to 22.5 with a drop
            // of 6 gives slots 19 and 22 one each and slots 20 and 21 two each. The shares add up
            // to the full drop; a drop within one slot goes to that slot whole.
            if (startSlotIdx == endSlotIdx) {
                slotInfoList[startSlotIdx].updateBatteryConsumption(1f * levelSpan)
                continue
            }
            slotInfoList[startSlotIdx].updateBatteryConsumption(
                ((startSlotIdx + 1) - startSlotPosition) * 1f * levelSpan / slotSpan
            )
            slotInfoList[endSlotIdx].updateBatteryConsumption(
                (endSlotPosition - endSlotIdx) * 1f * levelSpan / slotSpan
            )
            for (i in startSlotIdx + 1 until endSlotIdx) {
                slotInfoList[i].updateBatteryConsumption(1f * levelSpan / slotSpan)
            }
        }
        // discharge - end
    }

    /**
     * 生成习惯
     */
    fun buildLongTermLabel(
        shortTermLabels: List<ChargeDischargeShortTermLabel>
    ): ChargeDischargeLongTermLabel? {
        // 组装新的列表
        val dayResult: ResultWrapper? = buildSlotLabels(
            0,
            shortTermLabels
        )

        // 组装新的列表
        val weekResult: ResultWrapper? = buildSlotLabels(
            1,
            shortTermLabels
        )

        // Both views read the same slots that pass checkOk, so they are null together and a label
        // comes back only when some slot passed.
        return if (dayResult != null || weekResult != null) {
            ChargeDischargeLongTermLabel(dayResult, weekResult)
        } else {
            null
        }
    }

    /**
     * 根据一天的动作记录生成短期标签
     */
    fun buildShortTermLabel(
        timestamp: Long,
        actions: List<BaseAction>
    ): ChargeDischargeShortTermLabel? {
        // An empty list gives null, but a list holding no BatteryAction still yields a label whose
        // slots are all empty.
        if (actions.isEmpty()) {
            return null
        }
        Log2.debug(TAG, "calBatteryShortResult: action size:${actions.size}")

        val slotInfoList = mutableListOf<SlotInfo>()

        // 每天 1440 / intervalMinutes 个slot
        val slots = 1440 / intervalMinutes
        // An interval that does not divide 1440 leaves a tail: with 7 there are 205 slots, and
        // minutes 1435 to 1439 fall at index 205, which accumulateRecords drops.
        for (i in 0 until slots) {
            val slot = SlotInfo(i)
            slotInfoList.add(slot)
        }

        // 累积统计数据
        accumulateRecords(actions.filterIsInstance<BatteryAction>(), slotInfoList)

        // The label's day comes only from timestamp, not from the actions, and it becomes part of
        // the weekly key in buildSlotLabels.
        val dayOfWeek = CalendarUtils.getDayOfWeek(timestamp)

        return ChargeDischargeShortTermLabel(slotInfoList, dayOfWeek)
    }
}
