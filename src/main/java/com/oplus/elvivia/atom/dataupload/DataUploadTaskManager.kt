/*
 * Registers the DataUpload training schedule with a period of 86400000 ms (one day). It supplies
 * DataUploadTask as the work for each run and gates the schedule on the data cloud feature flag.
 * During init in the main process, when the flag is on, it also adds an hourly check. That check
 * reports POI statistics if the private data switch is on. On CN builds it also uploads ODin
 * events and the user experience plan switch state.
 */
package com.oplus.elvivia.atom.dataupload

import android.content.Context
import androidx.annotation.Keep
import com.oplus.elvivia.atom.dataupload.poitrack.POIStatisticManager
import com.oplus.elvivia.internal.api.odin.track.ODinEventUploadHelper
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain
import com.oplus.elvivia.internal.api.proton.learn.schedule.SimpleTrainManager
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import user.experience.UserExpPlanSwitchUploadHelper

class DataUploadTaskManager @Keep constructor(context: Context?) : SimpleTrainManager(context, "DataUpload", 86400000L) {
    /**
     * Built on first access, which happens at the addPeriodTask call in onInit.
     */
    private val checkReportRunnable: NamedRunnable by lazy {
        object : NamedRunnable("checkReport") {
            override fun execute() {
                OplusLog.i("DataUploadTaskManager", "checkReport")
                if (PrivateDataSwitchManager.getInstance(mContext).readSwitchStatus()) {
                    POIStatisticManager(mContext).reportPOIStatisticIfNeed()
                } else {
                    OplusLog.i("DataUploadTaskManager", "privateDataSwitch is false")
                }
                if (OSUtils.isCNVersion(mContext)) {
                    // An ODin upload failure is caught and logged, so the switch report that
                    // follows still runs.
                    runCatching {
                        ODinEventUploadHelper().uploadEventIfNeeded(mContext)
                    }.onFailure { OplusLog.e("DataUploadTaskManager", "checkReport:upload odin event failed:${it.message}") }
                    UserExpPlanSwitchUploadHelper(mContext).reportUserExpPlanSwitchIfNeeded()
                }
            }
        }
    }

    override fun getDefaultTrainImpl(): AbstractTrain<*> {
        OplusLog.d("DataUploadTaskManager", "data upload task train impl.")
        // Each call returns a new DataUploadTask instance.
        return DataUploadTask()
    }

    override fun isEnabled(): Boolean {
        val datacloudEnable = ElviViaFeatureController.getInstance(mContext).isDataCloudEnable
        OplusLog.i("DataUploadTaskManager", "isEnabled = $datacloudEnable")
        return (datacloudEnable)
    }

    override fun onInit() {
        super.onInit()
        // Only the main process schedules the check, so other processes do not add their own
        // copies of the hourly report.
        if (MultiProcessManager.getInstance().isMainProcess && isEnabled()) {
            // Both 3600000 values are one hour in milliseconds.
            ExecutorsHelper.getInstance().addPeriodTask("DataUploadTaskManager", checkReportRunnable, 3600000L, 3600000L)
        }
    }

    companion object {
    }
}
