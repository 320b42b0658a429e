/*
 * Answers foreground queries from the process-wide AcProcessForegroundMonitor singleton, and
 * returns the isShowAcPage flag fixed at construction.
 */
package com.calnotec

import com.heytap.usercenter.accountsdk.a_2
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor

internal class AcForegroundState(private val isShowAcPage: Boolean) : a_2 {
    override fun isForeground(): Boolean {
        return AcProcessForegroundMonitor.getInstance().isForeground()
    }

    override fun isShowAcPage(): Boolean {
        return isShowAcPage
    }
}
