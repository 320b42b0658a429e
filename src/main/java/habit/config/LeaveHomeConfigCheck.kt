/*
 * Reports whether leave-home training may run by loading the newest LeaveHomeConfig for its config
 * name through RusUtils. A missing config counts as not trainable; otherwise isEnableToTrain
 * decides.
 */
package habit.config

import android.content.Context

import com.oplus.elvivia.internal.api.rus.RusUtils
import com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig.LeaveHomeConfig

class LeaveHomeConfigCheck(private val mContext: Context) : TrainingConfigCheck {
    override fun isTrainable(): Boolean {
        val newestConfig = RusUtils.getNewestConfig(
            mContext,
            "sys_elvivia_leavehome_config",
            LeaveHomeConfig::class.java
        )
        return newestConfig != null && newestConfig.isEnableToTrain
    }
}
