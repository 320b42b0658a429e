/*
 * Fetches event association results through the ElviVia ability provider and regroups their
 * candidate lists by the kind of triggering event. The returned Bundle carries a JSON string under
 * common_result, which is parsed into a list of entities. An entity with a single TIME or WEEKDAY
 * event, or with two events, has its candidates re-serialized under TIME, WEEKDAY or TIME&WEEKDAY.
 * The context and args given at construction drive the call, and the Bundle passed to
 * getLabelBundleResult is not read.
 */
package userprofile.label

import android.content.Context
import android.os.Bundle
import app.elvivia.feature.ElviViaAbilityProvider
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationEntity
import label.LabelBundleProvider

/**
 * 根据Metis的相关信息能力，获取到时间习惯/星期习惯，然后返回其中的结果
 */
data class MetisIntentHabitOpenLabel(
    private val context: Context,
    private val args: Bundle
) :
    LabelBundleProvider {
    companion object {
        private const val TAG = "MetisIntentHabitOpenLabel"
    }

    override fun getLabelBundleResult(bundle: Bundle?): Bundle? {
        // The constructor's args are forwarded unchanged as the arguments of the ability call.
        val eventAssociationBundle: Bundle =
            ElviViaAbilityProvider.getInstance(context).call(
                "ability_event_association",
                "",
                args
            )
        OplusLog.d(
            TAG,
            "getMetisIntentHabit: eventAssociationBundle $eventAssociationBundle"
        )
        // This stays null when the JSON is malformed, so a parse failure yields an empty Bundle
        // rather than an exception.
        var eventAssociationList: List<EventAssociationEntity?>? = null
        try {
            eventAssociationList = Gson().fromJson(
                eventAssociationBundle.getString("common_result", ""),
                EventAssociationListToken().type
            )
        } catch (e: JsonSyntaxException) {
            OplusLog.e(TAG, "getMetisIntentHabit: json parse error:$e")
        }
        val result = Bundle()
        if (eventAssociationList != null) {
            for (eventAssociationEntity in eventAssociationList) {
                // Only an entity triggered by exactly one event, keyed TIME, fills the TIME entry,
                // and a later matching entity overwrites an earlier one's value.
                if (eventAssociationEntity!!.curEvents.size == 1 && eventAssociationEntity.curEvents.containsKey(
                        "TIME"
                    )
                ) {
                    result.putString(
                        "TIME",
                        Gson().toJson(eventAssociationEntity.candidates)
                    )
                }
                if (eventAssociationEntity.curEvents.size == 1 && eventAssociationEntity.curEvents.containsKey(
                        "WEEKDAY"
                    )
                ) {
                    result.putString(
                        "WEEKDAY",
                        Gson().toJson(eventAssociationEntity.candidates)
                    )
                }
                // Any two-event entity counts as TIME&WEEKDAY, without checking which keys it
                // holds.
                if (eventAssociationEntity.curEvents.size == 2) {
                    result.putString(
                        "TIME&WEEKDAY",
                        Gson().toJson(eventAssociationEntity.candidates)
                    )
                }
            }
        }
        // An empty Bundle, not null, comes back when nothing parsed or nothing matched.
        return result
    }
}
