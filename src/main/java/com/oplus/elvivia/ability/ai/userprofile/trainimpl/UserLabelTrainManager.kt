/*
 * Sets up scheduled training for the UserLabel model on top of ModelTrainManager. Construction
 * loads the platform config and creates the label generator. In the main process only, it also
 * installs the Odin fetch schedule with a setup-wizard observer and, on non-light devices, a
 * DeviceInstantLabelEntry. The scheduler works per bundle through request_function_name.
 * getDefaultTrainArgs emits a label bundle and an Odin bundle, getCustomStrategy turns each name
 * into a timing rule, and getCustomTrainImpl turns it into the task to run. isJobInfoChanged
 * compares enabled label sets.
 */
package com.oplus.elvivia.ability.ai.userprofile.trainimpl

import android.content.Context
import android.net.Uri
import android.os.PersistableBundle
import androidx.annotation.Keep
import com.oplus.deepthinker.ability.ai.userprofile.deviceinstantlabel.DeviceInstantLabelEntry
import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain
import com.oplus.elvivia.internal.api.proton.learn.schedule.CycleStrategy
import com.oplus.elvivia.internal.api.proton.learn.schedule.ModelTrainManager
import com.oplus.elvivia.internal.api.proton.learn.schedule.PeriodicStrategy
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainStrategy
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SystemUtils
import config.PlatformConfigLoader
import app.odin.OdinFetchHelper
import app.odin.OdinLabelTrainTask
import userprofile.label2.TaskIdHolder

@Keep
class UserLabelTrainManager(context: Context) : ModelTrainManager(context, "UserLabel") {
    init {
        // Init blocks and property initialisers run in textual order, so the config is loaded
        // before UserLabelGeneratorManager below is built.
        PlatformConfigLoader().load(mContext)
    }

    /**
     * Shared by getDefaultTrainArgs, which reads its enabled labels, and by the default
     * UserLabelTrainTask.
     */
    private val userLabelGeneratorManager: UserLabelGeneratorManager = UserLabelGeneratorManager(mContext)
    private var deviceInstantLabelEntry: DeviceInstantLabelEntry? = null

    init {
        // Only the main process installs the Odin schedule and the instant label entry, so other
        // processes skip this setup.
        if (MultiProcessManager.getInstance().isMainProcess) {
            // Set odin first fetch schedule
            OdinFetchHelper.initOdinFetchSchedule(mContext, SetupWizardObserver());

            if (!OSUtils.isLight(context)) {
                OplusLog.printI(TAG, "init: is not light, init deviceInstantLabelEntry")
                deviceInstantLabelEntry = DeviceInstantLabelEntry(mContext)
                // The !! cannot fail, because the field was assigned on the line above.
                deviceInstantLabelEntry!!.init()
            }
        }
    }

    /**
     * The first bundle has no request_function_name, so both custom methods route it to their
     * default branch. The second names train_ODin_profile.
     */
    public override fun getDefaultTrainArgs(): List<PersistableBundle> {
        val labelBundleList = ArrayList<PersistableBundle>()

        val labelBundle = PersistableBundle()
        labelBundle.putString("model_name", "UserLabel")
        // Takes a snapshot of the list at call time; later toggles take effect only through a new
        // call.
        labelBundle.putIntArray("enabled_label", userLabelGeneratorManager.getEnabledLabels().toIntArray())
        labelBundleList.add(labelBundle)

        // train ODin profile
        val odinBundle = PersistableBundle()
        odinBundle.putString("model_name", "UserLabel")
        odinBundle.putString("request_function_name", "train_ODin_profile");
        labelBundleList.add(odinBundle)
        return labelBundleList
    }

    override fun getDefaultTrainImpl(): AbstractTrain<*> {
        return UserLabelTrainTask(userLabelGeneratorManager)
    }

    override fun getCustomTrainImpl(bundle: PersistableBundle): AbstractTrain<*>? {
        // Bundles without the key read as default_function and fall through to the default task.
        val requestFunctionName = bundle.getString("request_function_name", "default_function");
        // ODin data first fetch
        if ("first_fetch_ODin_profile" == requestFunctionName) {
            val odinBizTypeList = bundle.getStringArray("Odin_specify_business_type_list")
            // A missing business type list counts as all fetched. Types [a, b] with b not yet
            // fetched give false, so an OdinLabelTrainTask is returned; otherwise the result is
            // null.
            val allOdinFetched = odinBizTypeList?.all { odinBizType -> OdinFetchHelper.isOdinFirstFetched(mContext, odinBizType) } ?: true
            return if (!allOdinFetched) {
                OplusLog.printI(TAG, "getCustomTrainImpl>> allOdinFetched is false, return ODinLabelTrainTask.")
                OdinLabelTrainTask()
            } else {
                OplusLog.printI(TAG, "getCustomTrainImpl>> all odin data is completed first fetched, return null.")
                null
            }
        }
        // ODin data train schedule
        else if ("train_ODin_profile" == requestFunctionName) {
            return OdinLabelTrainTask();
        } else {
            return getDefaultTrainImpl();
        }
    }

    /**
     * Three rules. First fetch uses a CycleStrategy that executes immediately. The Odin and
     * default training both repeat every 86400000 ms, which is 24 hours, with flex factor 0. Only
     * the Odin one also sets network type 1. Each branch uses its own task id.
     */
    override fun getCustomStrategy(bundle: PersistableBundle): TrainStrategy {
        val requestFunctionName = bundle.getString("request_function_name", "default_function");
        if ("first_fetch_ODin_profile" == requestFunctionName) {
            return CycleStrategy.Builder()
                .setBundle(bundle)
                .setTaskId(-159656770)
                .setExecuteImmediately(true)
                .build();
        } else if ("train_ODin_profile" == requestFunctionName) {
            return PeriodicStrategy.Builder()
                .setBundle(bundle)
                .setTaskId(1312214052)
                .setPeriodTimeMills(86400000L)
                .setNetworkType(1)
                .setFlexFactor(0f)
                .build();
        } else {
            return PeriodicStrategy.Builder()
                .setBundle(bundle)
                .setTaskId(TaskIdHolder.getMagicValue())
                .setPeriodTimeMills(86400000L)
                .setFlexFactor(0f)
                .build();
        }
    }

    /**
     * Order does not matter: [1,2] against [2,1] gives false, while [1,2] against [1,3] gives true
     * because 3 is not in the old list. A null bundle or missing key counts as an empty list, so
     * null against [] gives false.
     */
    public override fun isJobInfoChanged(oldExtra: PersistableBundle?, newExtra: PersistableBundle?): Boolean {
        val oldBundleArr = oldExtra?.getIntArray("enabled_label")
        val oldBundleList = oldBundleArr?.toList() ?: emptyList()
        val newBundleArr = newExtra?.getIntArray("enabled_label")
        val newBundleList = newBundleArr?.toList() ?: emptyList()
        return oldBundleList.size != newBundleList.size || !oldBundleList.containsAll(newBundleList)
    }

    /**
     * Observer for setup wizard state
     */
    inner class SetupWizardObserver : ContentObserverAdapter() {
        /**
         * Every notification rechecks the wizard state, and the first Odin fetch is scheduled only
         * once setup reports finished. Notifications before that point do nothing.
         */
        public override fun onChange(selfChange: Boolean, uri: Uri?) {
            mContext?.let { context ->
                val isSetupWizardFinish = SystemUtils.isSetupWizardFinish(context)
                OplusLog.printI(TAG, "setupWizardFinishObserver result is $isSetupWizardFinish");
                // Schedule the job
                if (isSetupWizardFinish) {
                    OdinFetchHelper.scheduleFirstFetch(context)
                }
            }
        }
    }

    companion object {
        private const val TAG = "UserLabelTrainManager"
    }
}
