/*
 * Keeps a list of enabled user profile label ids in step with data-link switch events, and runs
 * label and attribute training on request. The instance registers itself with EventManager when
 * constructed. When an id's on/off state really changes the list, the listener edits it and posts
 * a delayed runnable that asks TrainManager to update the UserLabel job. A burst of changes inside
 * five seconds therefore leads to a single update. train reads the private data switch once and
 * passes it to both training steps.
 */
package com.oplus.elvivia.ability.ai.userprofile.trainimpl

import android.content.Context
import android.net.Uri
import android.os.PersistableBundle
import androidx.annotation.Keep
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
import userprofile.AttributeTrainer
import userprofile.LabelTrainer

class UserLabelGeneratorManager(private val context: Context) : AbstractSubscriber() {

    /**
     * Holds each id at most once, because the listener only adds absent ids and only removes
     * present ones. getEnabledLabels hands out this same list.
     */
    private val enabledLabels: MutableList<Int> = ArrayList()
    private val labelChangeListener: IListener = object : IListener {
        override fun onchange(eventId: Int, isOn: Boolean) {
            // Stays false for a repeated on for an enabled id, or off for a disabled one, so
            // nothing is scheduled.
            var ofLabelNum = false

            if (isOn && !enabledLabels.contains(eventId)) {
                enabledLabels.add(eventId)
                ofLabelNum = true
            } else if (!isOn && enabledLabels.contains(eventId)) {
                // On a MutableList<Int>, remove(eventId) removes the element equal to the id, not
                // the item at that index.
                enabledLabels.remove(eventId)
                ofLabelNum = true
            }

            if (ofLabelNum) {
                val handler = ExecutorsHelper.getInstance().handler
                // hasCallbacks keeps at most one pending run; further changes before it fires do
                // not push the delay back.
                if (!handler.hasCallbacks(trainRunnable)) {
                    handler.postDelayed(trainRunnable, RUN_TRAIN_JOB_DELAY_MILLISECONDS)
                }
            }
        }
    }
    /**
     * Kotlin initialises members in textual order, so this runnable exists before the init block
     * below registers the subscriber.
     */
    private val trainRunnable = Runnable { runTrainJob() }

    init {
        EventManager.registerSubscriber(this)
    }

    public override fun getIdentifier(): String {
        return "UserProfileTagPrefix_UserLabelGeneratorManager"
    }

    public override fun getSubscribeEvents(): List<Int> {
        return DataLinkEvent.USER_PROFILE_LABEL_EVENTS
    }

    public override fun getListener(): IListener {
        return labelChangeListener
    }

    fun getEnabledLabels(): MutableList<Int> {
        return enabledLabels
    }

    /**
     * With the switch off, only ids in supportedIdList survive: enabled_label [101, 304] becomes
     * [304], and [101] becomes empty so LabelTrainer is not called. With it on, the array passes
     * unfiltered. A missing key also ends in the empty-list log.
     */
    private fun trainForUserprofile(bundle: PersistableBundle?, isIntelligentSwitchOn: Boolean) {
        var enableLabelArr: IntArray? = bundle?.getIntArray("enabled_label")

        if (!isIntelligentSwitchOn) {
            OplusLog.w(TAG, "trainForUserprofile: isIntelligentSwitchOn is off")
            enableLabelArr?.let {
                enableLabelArr = enableLabelArr?.filter { k -> isSupportedLabel(k) }?.toIntArray()
            }
        }
        if (enableLabelArr != null && enableLabelArr!!.isNotEmpty()) {
            OplusLog.i(TAG, "train: final enable labels:" + enableLabelArr?.toList())
            LabelTrainer().train(enableLabelArr!!)
        } else {
            OplusLog.w(TAG, "train: enabledIdList empty")
        }
    }

    /**
     * Unlike label training, attribute training is skipped entirely while the switch is off.
     */
    private fun trainForAttribute(isIntelligentSwitchOn: Boolean) {
        if (!isIntelligentSwitchOn) {
            OplusLog.w(TAG, "trainForAttribute: isIntelligentSwitchOn is off")
            return
        }
        AttributeTrainer().startTraining(context)
    }

    private fun isSupportedLabel(id: Int): Boolean {
        return supportedIdList.contains(id)
    }

    @Subscribe
    @Keep
    fun handleDataLinkFinishedEvent(event: DataLinkFinishedEvent) {
        // Runs the base class subscriberInit again each time a data-link finished event arrives.
        subscriberInit()
    }

    private fun runTrainJob() {
        // Uses the same model name, UserLabel, under which UserLabelTrainManager registers.
        TrainManager.updateJob(context, "UserLabel")
    }

    fun train(bundle: PersistableBundle?) {
        // The switch is read once, so both steps act on the same value.
        val isIntelligentSwitchOn = PrivateDataSwitchManager.getInstance(context).readSwitchStatus()
        trainForUserprofile(bundle, isIntelligentSwitchOn)
        trainForAttribute(isIntelligentSwitchOn)
    }

    companion object {
        private const val TAG = "UserProfileTagPrefix_UserLabelGeneratorManager"
        private const val RUN_TRAIN_JOB_DELAY_MILLISECONDS = 5000L
        private val trainFinishUri: Uri = Uri.parse("content://com.oplus.proton.algorithm/userprofile_train_finish")

        // labels that are still trained while the intelligent switch is off
        private val supportedIdList = setOf(304)
    }
}
