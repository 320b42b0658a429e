package com.oplus.deepthinker.internal.api.utils

import android.content.Context
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager

/**
 * App facts that the platform's own abilities computed.
 */
object AppUtils {
    /**
     * The app type the app-type ability assigned to the package (4 is a game), or 0 when unknown.
     */
    @JvmStatic
    fun getAppType(context: Context, pkg: String): Int {
        return IOplusElviViaManager.getInstance(context).getAppType(pkg)
    }
}
