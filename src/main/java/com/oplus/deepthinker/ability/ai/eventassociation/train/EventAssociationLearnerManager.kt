/*
 * Tracks which rule learners are switched on and runs their training. Each rule toggle from the
 * data link listener updates enabledLearnerIds. When the set really changes, it schedules one
 * delayed TrainManager.updateJob call. The train manager copies the set into its job arguments,
 * and train() later receives those arguments, filters them by the private data switch and trains
 * each loaded learner in turn. The constructor registers the instance on the event bus.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.train

import android.content.Context
import android.os.PersistableBundle
import androidx.annotation.Keep
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.RuleLearnerLoader
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.AbstractSubscriber
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.IListener
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkFinishedEvent
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import org.greenrobot.eventbus.Subscribe

@Keep
class EventAssociationLearnerManager(
        val context: Context
) : AbstractSubscriber(){

    /**
     * Keeps insertion order. The listener changes it, and getEnableLearnerIds returns it as is.
     */
    private val enabledLearnerIds: MutableSet<Int> = LinkedHashSet()

    private val updateJobCallback = Runnable {
        TrainManager.updateJob(context, "eventAssociation")
    }

    private val listener = object : IListener{
        override fun onchange(ruleId:Int, isOn:Boolean){
            // Adding an id that is already present, or removing one that is absent, gives false,
            // so repeated callbacks do not schedule the job again.
            val changed:Boolean = if(isOn && !enabledLearnerIds.contains(ruleId)){
                enabledLearnerIds.add(ruleId);
                true
            } else if( !isOn && enabledLearnerIds.contains(ruleId)){
                enabledLearnerIds.remove(ruleId)
                true
            } else {
                false
            }

            if (changed) {
                val myHandler = ExecutorsHelper.getInstance().handler
                // While a post is pending, further changes are absorbed, so three toggles within
                // 5000 ms lead to a single updateJob call.
                if (!myHandler.hasCallbacks(updateJobCallback)) {
                    myHandler.postDelayed(
                        updateJobCallback,
                        DELAY_MILLIS
                    );
                }
            }
        }
    }

    init {
        EventManager.registerSubscriber(this)
    }

    @Subscribe
    @Keep
    fun handleDataLinkFinishedEvent(event: DataLinkFinishedEvent) {
        OplusLog.d(TAG, "event $event")
        subscriberInit()
    }

    fun train(args: PersistableBundle?){
        val isIntelligentSwitchOn = PrivateDataSwitchManager.getInstance(context).readSwitchStatus()
        // This local list shadows the field. With the switch off, only ids accepted by
        // EventAssociationUtils.isExcludedId are kept. Null args give an empty learner list.
        val enabledLearnerIds = if(isIntelligentSwitchOn){
            args?.getIntArray(ENABLED_LEARNER)?.toList() ?: listOf()
        } else {
            OplusLog.w(TAG, "isIntelligentSwitchOn is off.")
            args?.getIntArray(ENABLED_LEARNER)?.filter {
                EventAssociationUtils.isExcludedId(it)
            }
        }
        val learners = RuleLearnerLoader(context).getLearners(enabledLearnerIds?.toList() ?: listOf())
        OplusLog.i(TAG, "start Train, enable learners:" + enabledLearnerIds?.toList())
        for(learner in learners){
            // Learners train one after another on the calling thread, and each is timed in
            // milliseconds.
            val start = System.currentTimeMillis()
            learner.train()
            val end = System.currentTimeMillis()
            OplusLog.printI(TAG, "for learner:${learner.tag}, train cost:" + (end -start) + "ms")
        }
    }

    override fun getSubscribeEvents(): List<Int> {
        return DataLinkEvent.ASSOCIATION_MINING_EVENTS
    }

    override fun getIdentifier(): String {
        return TAG
    }

    override fun getListener(): IListener {
        return listener;
    }

    /**
     * Returns the live set, so a caller that does not copy it sees later listener changes.
     */
    fun getEnableLearnerIds(): Set<Int>{
        OplusLog.d(TAG, "enabled learners:" + enabledLearnerIds)
        return enabledLearnerIds
    }

    companion object{
        const val TAG = "EventAssociationLearnerManager"
        const val ENABLED_LEARNER = "enabled_learner"
        const val DELAY_MILLIS:Long = 5000
    }
}
