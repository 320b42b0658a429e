/*
 * Reads the label from a task's description by task id, choosing the route by OS version. On OS 15
 * or later it asks OplusActivityTaskManager directly. On older versions it calls
 * getTaskDescription by reflection on the hidden ActivityTaskManager service. Every failure
 * returns an empty string instead of throwing.
 */
package com.oplus.elvivia.internal.api.systemservice

import android.app.ActivityManager
import android.app.OplusActivityTaskManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.lang.reflect.Method
import kotlin.jvm.JvmStatic

object ActivityTaskManagerWrapper {

    private val isOs15OrLater: Boolean =
        OSUtils.getVersionCode() >= ReflectUtils.getOsdkVersion("OS_15_0")

    /**
     * Resolved once, on first use; if lookup fails, the cached value stays null and is never
     * retried.
     */
    private val activityTaskManager: Any? by lazy {
        try {
            val activityTaskManagerClass = Class.forName("android.app.ActivityTaskManager")
            val getServiceMethod: Method = activityTaskManagerClass.getMethod("getService")
            getServiceMethod.invoke(activityTaskManagerClass)
        } catch (t: Throwable) {
            OplusLog.e("ActivityTaskManagerWrapper", "activityTaskManager get error", t)
            null
        }
    }

    @JvmStatic
    fun getTaskDescription(taskId: Int): String {
        return try {
            if (isOs15OrLater) {
                OplusActivityTaskManager.getInstance().getTaskDescriptionLabel(taskId) ?: ""
            } else {
                // A null service, a missing method or a result that is not a TaskDescription all
                // reduce to an empty label.
                val getTaskDescription: Method? = activityTaskManager?.javaClass?.getMethod("getTaskDescription",
                    Int::class.java)
                (getTaskDescription?.invoke(activityTaskManager, taskId) as? ActivityManager.TaskDescription)?.label ?: ""
            }
        } catch (e: Throwable) {
            OplusLog.e("ActivityTaskManagerWrapper", "getTaskDescription:failed:$e")
            ""
        }
    }
}
