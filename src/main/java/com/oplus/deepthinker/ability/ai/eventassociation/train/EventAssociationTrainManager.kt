/*
 * Schedules eventAssociation training. onInit sets up subscribers and creates the learner manager.
 * The default arguments carry the current enabled learner ids, and each run goes through a
 * LearnerTrainTask into the learner manager's train method. The learner manager field is lateinit,
 * so getDefaultTrainArgs and getDefaultTrainImpl can be used only after onInit.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.train

import android.content.Context
import android.os.PersistableBundle
import androidx.annotation.Keep
import association.EventAssociationManager
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain
import com.oplus.elvivia.internal.api.proton.learn.schedule.ModelTrainManager
import com.oplus.elvivia.internal.api.proton.learn.schedule.PeriodicStrategy
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainStrategy
import config.holder.EventMonitor

/**
 * model train manager of Event Fountain
 */
@Keep
class EventAssociationTrainManager(context: Context) : ModelTrainManager(context, "eventAssociation") {
    private lateinit var eventAssociationLearnerManager : EventAssociationLearnerManager

    public override fun getDefaultTrainArgs(): List<PersistableBundle> {
        val result = ArrayList<PersistableBundle>()
        val args =  PersistableBundle()
        args.putString("model_name", "eventAssociation")
        args.putIntArray(EventAssociationLearnerManager.ENABLED_LEARNER,
                                eventAssociationLearnerManager.getEnableLearnerIds().toIntArray())
        result.add(args)
        return result
    }

    override fun getDefaultTrainImpl(): AbstractTrain<*> {
        return LearnerTrainTask(eventAssociationLearnerManager)
    }

    override fun isJobInfoChanged(oldBundle: PersistableBundle?, newBundle: PersistableBundle?): Boolean {
        val oldEnabledLearner = oldBundle?.getIntArray("enabled_learner")?.toList() ?: listOf()
        val newEnabledLearner = newBundle?.getIntArray("enabled_learner")?.toList() ?: listOf()

        // Order and duplicates are ignored: old [1, 2] against new [2, 1] counts as unchanged. A
        // null bundle counts as an empty list, so null against [] is unchanged too.
        return !(oldEnabledLearner.size == newEnabledLearner.size &&
                oldEnabledLearner.containsAll(newEnabledLearner))
    }

    override fun getCustomStrategy(args: PersistableBundle): TrainStrategy {
        // Repeats every DEFAULT_TRAIN_PERIOD, which is 86,400,000 ms, with the given args.
        val periodicStrategy = PeriodicStrategy.Builder().setBundle(args)
                .setTaskId(-584168057)
                .setPeriodTimeMills(DEFAULT_TRAIN_PERIOD)
                .build()
        return periodicStrategy
    }

    override fun getCustomTrainImpl(args: PersistableBundle): AbstractTrain<*> {
        return getDefaultTrainImpl()
    }

    public override fun onInit() {
        super.onInit()
        val associationManager = EventAssociationManager()
        associationManager.initSubscribers(mContext)
        // Created after the subscribers are set up. Building it registers it on the event bus.
        eventAssociationLearnerManager = EventAssociationLearnerManager(mContext)
        EventMonitor.getInstance(mContext).subscriberInit()
    }

    companion object{
        const val DEFAULT_TRAIN_PERIOD = 1000 * 60 * 60 * 24L    //1天
    }
}
