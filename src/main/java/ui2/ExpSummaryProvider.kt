package ui2

import android.content.Context
import com.oplus.elvivia.R

/**
 * Summary text of the enhanced-service switch on export builds.
 */
class ExpSummaryProvider(context: Context?) {
    val summary: String? = context?.getString(R.string.additional_function_summary_exp)
}
