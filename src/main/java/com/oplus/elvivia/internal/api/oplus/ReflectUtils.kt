/*
 * Helpers that reach platform-specific system APIs. Most go through reflection, and
 * setOplusWorkManagerWrapper goes through OplusWorkManagerWrapper directly. They register a
 * process observer, add battery, scene and temperature constraints to a JobInfo.Builder, map OS
 * version codes to numbers, read user IDs and fetch the activity manager service proxy. The
 * reflective helpers catch the reflection exceptions they expect, log them and return a fallback
 * (null, 0 or -1) or simply do nothing. The UserHandle class is looked up once and shared by
 * getMyUserId and getUserId.
 */
package com.oplus.elvivia.internal.api.oplus

import android.app.job.JobInfo
import android.text.TextUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.wrapper.app.IProcessObserver
import config.JobSceneModes
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.jvm.JvmStatic

object ReflectUtils {
    private const val TAG: String = "ReflectUtils"

    // Combined into a single flag mask when registering the process observer
    private val observerFlags = listOf(2, 4, 8)

    /**
     * Kotlin's default lazy is synchronized, so the lookup runs once on first access. If the class
     * is missing, it stays null for the life of the process.
     */
    private val userHandleClass: Class<*>? by lazy{
        var userHandleClazz: Class<*>? = null

        try {
            userHandleClazz = Class.forName("android.os.UserHandle")
            OplusLog.i(TAG,"userHandle  clazz: $userHandleClazz")
        }catch (e: ClassNotFoundException) {
            OplusLog.e(TAG,"userHandle", e)
        }

        userHandleClazz
    }

    @JvmStatic
    fun registerProcessObserverByOplusAms(observer: IProcessObserver) {
        try {
            val oplusActivityManagerClazz = Class.forName("android.app.OplusActivityManager")
            val getInstanceMethod = oplusActivityManagerClazz.getMethod("getInstance")
            // A null receiver works because getInstance is invoked as a static method.
            val oplusActivityManager = getInstanceMethod.invoke(null )
            OplusLog.i(TAG,"getOplusAms : $oplusActivityManager")

            // getDeclaredMethod finds only methods declared on this class itself, not inherited
            // ones. Here Int::class.java is the primitive int type.
            val registerProcessMethod = oplusActivityManagerClazz.getDeclaredMethod("registerProcessObserver",
                IProcessObserver::class.java,
                Int::class.java)
            // The flags 2, 4 and 8 are distinct bits, so their sum, 14, equals their bitwise OR.
            registerProcessMethod.invoke(oplusActivityManager, observer, observerFlags.sum())
        } catch (e: ClassNotFoundException) {
            OplusLog.e(TAG,"registerProcessObserverByOplusAms exception", e)
        }catch (e: NoSuchMethodException) {
            OplusLog.e(TAG,"registerProcessObserverByOplusAms exception", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG,"registerProcessObserverByOplusAms exception", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG,"registerProcessObserverByOplusAms exception", e)
        }
    }

    @JvmStatic
    fun setOplusJobInfo(builder: JobInfo.Builder) {
        try {
            val oplusJobInfoBuilderClazz = Class.forName("com.oplus.app.job.OplusJobInfo\$Builder")
            val oplusJobInfoBuilderCons = oplusJobInfoBuilderClazz.getConstructor(JobInfo.Builder::class.java)
            val oplusJobInfoBuilder = oplusJobInfoBuilderCons.newInstance(builder)

            val setRequiresBattIdleMethod: Method = oplusJobInfoBuilderClazz.getMethod("setRequiresBattIdle", Boolean::class.javaPrimitiveType)
            setRequiresBattIdleMethod.invoke(oplusJobInfoBuilder, true)

            val setRequiresProtectSceneMethod: Method = oplusJobInfoBuilderClazz.getMethod("setRequiresProtectScene", Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            val oplusJobInfoClazz = Class.forName("com.oplus.app.job.OplusJobInfo")
            // The argument to Field.get is ignored for static fields; the value is read from the
            // class.
            val sceneModeGame: Int = oplusJobInfoClazz.getField("SCENE_MODE_GAME").get(oplusJobInfoClazz) as Int
            val sceneModeVideo: Int = oplusJobInfoClazz.getField("SCENE_MODE_VIDEO_CALL").get(oplusJobInfoClazz) as Int
            // The two scene constants are combined into one bitmask, so a single call protects
            // both scenes.
            val combineScene: Int = sceneModeGame or sceneModeVideo
            setRequiresProtectSceneMethod.invoke(oplusJobInfoBuilder, true, combineScene)

            val setHasTemperatureConstraintMethod: Method = oplusJobInfoBuilderClazz.getMethod("setHasTemperatureConstraint", Boolean::class.javaPrimitiveType)
            setHasTemperatureConstraintMethod.invoke(oplusJobInfoBuilder, true)
            OplusLog.i(TAG,"setOplusJobInfo  oplusBuilder : $oplusJobInfoBuilder")
        } catch (e: ClassNotFoundException) {
            OplusLog.e(TAG,"setOplusJobInfo", e)
        }catch (e: NoSuchMethodException) {
            OplusLog.e(TAG,"setOplusJobInfo", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG,"setOplusJobInfo", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG,"setOplusJobInfo", e)
        } catch(e: InstantiationException) {
            OplusLog.e(TAG,"setOplusJobInfo", e)
        } catch(e: NoSuchFieldException) {
            OplusLog.e(TAG,"setOplusJobInfo", e)
        }
    }

    @JvmStatic
    fun setOplusWorkManagerWrapper(builder: JobInfo.Builder, oplusJobSchedulerExtra: String?) {
        OplusWorkManagerWrapper.setOplusJob(builder, true)
        OplusWorkManagerWrapper.setRequiresBattIdle(builder, true, 0)
        OplusWorkManagerWrapper.setRequiresProtectScene(
            builder, true,
            JobSceneModes.SCENE_MODE_VIDEO_CALL or JobSceneModes.SCENE_MODE_GAME
        )
        OplusWorkManagerWrapper.setHasTemperatureConstraint(builder, true)
        if (!TextUtils.isEmpty(oplusJobSchedulerExtra)) {
            OplusWorkManagerWrapper.setOplusExtraStr(builder, oplusJobSchedulerExtra)
        }
        OplusLog.i(
            TAG,
            "setOplusWorkManagerWrapper : builder: " + builder + ", oplusJobSchedulerExtra: " + oplusJobSchedulerExtra
        )
    }

    @JvmStatic
    fun getOsdkVersion(code: String): Int {
        when (code) {
            "OS_13_0" -> return 26
            "OS_13_1" -> return 27
            "OS_13_2" -> return 29
            "OS_14_0" -> return 30
            "OS_15_0" -> return 34
            "OS_16_0" -> return 37
            "OS_16_1" -> return 38
            "OS_13_1_1" -> return 28
            "OS_14_0_1" -> return 31
            "OS_14_0_2" -> return 32
            "OS_14_1_0" -> return 33
            "OS_15_0_1" -> return 35
            "OS_15_0_2" -> return 36
            else -> return 0
        }
    }

    @JvmStatic
    fun getMyUserId(): Int {
        try {
            // myUserId is static, so the class passed as the receiver is ignored by invoke.
            val myUserId = userHandleClass?.getMethod("myUserId")?.invoke(userHandleClass) as Int
            OplusLog.i(TAG,"getMyUserId : $myUserId")
            return  myUserId
        } catch (e: NoSuchMethodException) {
            OplusLog.e(TAG,"getMyUserId", e)
        }catch (e: IllegalAccessException) {
            OplusLog.e(TAG,"getMyUserId", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG,"getMyUserId", e)
        }
        return 0
    }

    @JvmStatic
    fun getAMSProxy():Any? {
        try {
            val activityManagerClazz = Class.forName("android.app.ActivityManager")
            val getServiceMethod = activityManagerClazz.getMethod("getService")
            val amProxy = getServiceMethod.invoke(activityManagerClazz)
            OplusLog.i(TAG, "AMSProxy : $amProxy")
            return amProxy;
        } catch (e: ClassNotFoundException) {
            OplusLog.e(TAG, "getAMSProxy", e)
        } catch (e: NoSuchMethodException) {
            OplusLog.e(TAG, "getAMSProxy", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG, "getAMSProxy", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG, "getAMSProxy", e)
        }
        return null
    }
    @JvmStatic
    fun getUserId(userId:Int): Int {
        try {
            val getUserIdMethod = userHandleClass?.getMethod("getUserId", Int::class.java)
            return getUserIdMethod?.invoke(userHandleClass, userId) as Int
        }catch (e: NoSuchMethodException) {
            OplusLog.e(TAG,"getUserId", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG,"getUserId", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG,"getUserId", e)
        }
        return -1
    }
}
