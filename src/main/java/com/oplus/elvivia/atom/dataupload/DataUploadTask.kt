/*
 * Runs one scheduled upload pass. Data goes to DCS only when both the cloud upload flag and the
 * user experience plan switch are on; otherwise both values are logged. Permission data and API
 * tracking data are uploaded on every run that has a context, whatever the flags say.
 */
package com.oplus.elvivia.atom.dataupload

import android.content.Context
import android.os.PersistableBundle
import com.oplus.elvivia.atom.dataupload.apitrack.UploadUtils
import com.oplus.elvivia.atom.dataupload.utils.DataUploadProcessorUtils
import com.oplus.elvivia.atom.dataupload.utils.metisDataToDcs
import com.oplus.elvivia.internal.api.data.cloud.DataCloudManager
import com.oplus.elvivia.internal.api.permission.PermissionController
import com.oplus.elvivia.internal.api.proton.learn.task.AbstractTask
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.internal.inner.privatedata.manager.UserExperiencePlanSwitchManager

class DataUploadTask : AbstractTask() {
    override fun doTask(context: Context?, bundle: PersistableBundle?) {
        // A null context ends the run with nothing uploaded.
        if (context == null) {
            return
        }
        val uploadFlag = DataCloudManager.getInstance(context).getDataToDCSFlag()
        // Comparing with == true makes a null manager count as the switch being off.
        val userExperiencePlanSwitch = UserExperiencePlanSwitchManager.getInstance(context)?.isSwitchOn == true
        if (uploadFlag && userExperiencePlanSwitch) {
            OplusLog.i("DataUploadTask", "data upload task result: ${DataUploadProcessorUtils.uploadDataToDcs(context)}")
            metisDataToDcs(context)
        } else {
            OplusLog.i("DataUploadTask", "uploadFlag is $uploadFlag, userExperiencePlanSwitch is $userExperiencePlanSwitch")
        }
        PermissionController.uploadPermissionToDcs(context)
        UploadUtils.uploadApiTrackingData(context)
    }

    companion object {
    }
}
