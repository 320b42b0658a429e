/*
 * Reads PowerManager.getMaximumScreenBrightnessSetting through reflection on the given
 * PowerManager and returns it as an Int. If the class lookup, method lookup, access or the invoked
 * call fails, the exception is logged and 0 is returned. Callers cannot tell that fallback apart
 * from a real value of 0.
 */
package com.oplus.elvivia.internal.api.oplus

import android.os.PowerManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.JvmStatic

object PowerManagerInner {
    @JvmStatic
    fun getMaximumScreenBrightnessSetting(powerManager: PowerManager): Int {
        try {
            val getMaximumScreenBrightnessSettingClazz = Class.forName("android.os.PowerManager");
            val method = getMaximumScreenBrightnessSettingClazz.getMethod(
                "getMaximumScreenBrightnessSetting"
            )
            // The boxed Integer returned by invoke is cast straight to Int.
            val maximumScreenBrightnessInt = method.invoke(powerManager) as Int;
            OplusLog.i("PowerManagerInner", "getMaximumScreenBrightnessSetting  " + maximumScreenBrightnessInt)
            return maximumScreenBrightnessInt;
        } catch (e: ClassNotFoundException) {
            OplusLog.e("PowerManagerInner",  "getMaximumScreenBrightnessSetting", e)
        } catch (e: NoSuchMethodException) {
            OplusLog.e("PowerManagerInner",  "getMaximumScreenBrightnessSetting", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e("PowerManagerInner", "getMaximumScreenBrightnessSetting", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e("PowerManagerInner",  "getMaximumScreenBrightnessSetting", e)
        }
        return 0
    }
}
