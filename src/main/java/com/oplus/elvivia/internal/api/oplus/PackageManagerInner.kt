/*
 * Calls PackageManager.queryIntentActivitiesAsUser through reflection with the given intent, flags
 * and user ID, and returns the ResolveInfo list from the platform. If the class lookup, method
 * lookup, access or the invoked call fails, the exception is logged and null is returned. Callers
 * must therefore treat null as a failed lookup, not as an empty result.
 */
package com.oplus.elvivia.internal.api.oplus

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.JvmStatic

object PackageManagerInner {
    @JvmStatic
    fun queryIntentActivitiesAsUser(pm:PackageManager, intent: Intent, flags:Int, user:Int): List<ResolveInfo>? {
        try {
            val PackageManagerClazz = Class.forName("android.content.pm.PackageManager");
            // The two Int::class.javaPrimitiveType entries match a method declared with primitive
            // int parameters; invoke unboxes flags and user into them.
            val method = PackageManagerClazz.getMethod(
                "queryIntentActivitiesAsUser",
                Intent::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            // The result is cast without checking element types, so a non-ResolveInfo element
            // would only fail later, when it is read.
            val resolveInfo = method.invoke(pm, intent, flags, user) as List<ResolveInfo>;
            OplusLog.i("queryIntentActivitiesAsUser", " queryIntentActivitiesAsUser  " + resolveInfo)
            return resolveInfo;
        } catch (e: ClassNotFoundException) {
            OplusLog.e("queryIntentActivitiesAsUser", "queryIntentActivitiesAsUser", e)
        }catch (e: NoSuchMethodException) {
            OplusLog.e("queryIntentActivitiesAsUser", "queryIntentActivitiesAsUser", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e("queryIntentActivitiesAsUser", "queryIntentActivitiesAsUser", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e("queryIntentActivitiesAsUser", "queryIntentActivitiesAsUser", e)
        }
        return null
    }
}
