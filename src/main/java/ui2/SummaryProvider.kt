package ui2

import android.content.Context
import com.oplus.elvivia.R

/**
 * Summary text of the enhanced-service switch on domestic builds.
 */
class SummaryProvider(context: Context?) {
    val summary: String? = context?.getString(R.string.additional_function_summary)
}
