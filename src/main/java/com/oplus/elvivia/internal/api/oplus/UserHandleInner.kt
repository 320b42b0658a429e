/*
 * Reports whether the calling process runs as the system user. It reads the user id from
 * Process.myUserHandle() through reflection and compares it with UserHandle.USER_SYSTEM.
 */
package com.oplus.elvivia.internal.api.oplus

import android.os.Process
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.lang.reflect.InvocationTargetException

object UserHandleInner {
    private const val TAG = "UserHandleInner"

    @JvmStatic
    fun currentIsSystemUser(): Boolean {
        try {
            val clazz = Class.forName("android.os.UserHandle")
            val identifier = clazz.getMethod("getIdentifier").invoke(Process.myUserHandle())
            val userSystem = clazz.getField("USER_SYSTEM").get(clazz)
            OplusLog.d(
                TAG, "currentIsSystemUser " + " identifier: " + identifier + "  userSystem: " + userSystem
            )
            // Both values come back boxed, and Kotlin == calls equals, so the ids are compared by
            // value; a process in a secondary user gets false.
            return identifier == userSystem
        } catch (e: ClassNotFoundException) {
            OplusLog.e("UserHandleInner", "currentIsSystemUser", e)
        } catch (e: NoSuchMethodException) {
            OplusLog.e("UserHandleInner", "currentIsSystemUser", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e("UserHandleInner", "currentIsSystemUser", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e("UserHandleInner", "currentIsSystemUser", e)
        }
        // Reached only after a caught reflection error, so a failed lookup reads as not the system
        // user.
        return false
    }
}
