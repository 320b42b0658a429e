package com.oplus.deepthinker.pcshare.core.userprofile.label.open.user

import android.os.Bundle
import com.google.gson.Gson
import label.LabelBundleProvider

/**
 * Open label 26: per day of week (index 0 is Sunday), days with a commute and days observed.
 * Answered as its JSON under "learn_result".
 */
data class WorkDayOpenLabel(
    val numOfCommuteInfo: IntArray,
    val totalDayByWeekday: IntArray
) : LabelBundleProvider {
    override fun getLabelBundleResult(extras: Bundle?): Bundle? =
        Bundle().apply { putString("learn_result", Gson().toJson(this@WorkDayOpenLabel)) }
}
