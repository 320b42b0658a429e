/*
 * Builds the candidate association features, keeps those whose event code is listed in the learner
 * id list from EventAssociationRusUtils, and calls pubSubscriberInit on each survivor. The steps
 * run in the order create, filter, initialise, so a feature that is filtered out is never
 * initialised.
 */
package association

import android.content.Context
import app.config2.ActivityStateConfig
import app.config2.AirplaneModeWatcherConfig
import app.config2.BroadcastWatcherConfig
import app.config2.ChargingStateConfig
import app.config2.DozeStateConfig
import app.config2.IdleStateConfig
import app.config2.PowerModeWatcherConfig
import app.config2.ScreenBroadcastConfig
import app.config2.ScreenStateConfig
import app.config2.SettingsChangeConfig
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationRusUtils
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

class EventAssociationManager {

    companion object {
        /**
         * Log lines from this class appear under this tag, even though it differs from the class
         * name.
         */
        private const val TAG = "RuleLearnerControllerManager"
    }

    /**
     * This is the only public entry point, and each call builds new feature instances.
     */
    fun initSubscribers(context: Context) {
        val allLearners = createLearners(context)
        val learners = filterLearners(context, allLearners)
        for (learner in learners) {
            learner.pubSubscriberInit()
        }
    }

    private fun filterLearners(context: Context, list: List<EventAssociationFeature>): List<EventAssociationFeature> {
        val instance = EventAssociationRusUtils.getInstance(context)
        // A null instance leads to an empty id list, which filters out every feature.
        val learnerList = instance?.getLearnerIdList() ?: emptyList()
        OplusLog.i(TAG, "getLearnerList: $learnerList")
        val filterList = mutableListOf<EventAssociationFeature>()
        for (learner in list) {
            // Matching is by event code alone, so two features sharing a code are kept or dropped
            // together.
            if (learner.getEventCode() in learnerList) {
                filterList.add(learner)
            }
        }
        return filterList
    }

    private fun createLearners(context: Context): MutableList<EventAssociationFeature> {
        val list = mutableListOf<EventAssociationFeature>().apply { add(ScreenBroadcastConfig()) }
        // ScreenBroadcastConfig is always a candidate, and the other nine are added only when
        // OSUtils.isCNVersion returns true.
        if (OSUtils.isCNVersion(context)) {
            list.add(PowerModeWatcherConfig())
            list.add(AirplaneModeWatcherConfig())
            list.add(SettingsChangeConfig())
            list.add(IdleStateConfig())
            list.add(ChargingStateConfig())
            list.add(BroadcastWatcherConfig())
            list.add(ScreenStateConfig())
            list.add(DozeStateConfig())
            list.add(ActivityStateConfig())
        }
        return list
    }
}
