/*
 * Checks and manages this app's notification listener component, DtNotificationListenerService.
 * openNotificationListenSettings first makes sure the service is running, toggling its component
 * off and on when it is not found among the running services. It then opens the system screen for
 * granting listener access, trying the per-listener detail screen first and falling back to the
 * general listener settings screen when that launch throws. Each launch uses
 * startActivityForResult when a request code is given and startActivity otherwise.
 */
package com.oplus.elvivia.ability.notificationlistener.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import com.oplus.elvivia.ability.notificationlistener.DtNotificationListenerService
import com.oplus.elvivia.internal.api.utils.OplusLog

object NotificationListenerUtil {
    const val TAG = "NotificationListenerUtil"
    /**
     * Flattened package/class form of the service component, passed to both settings screens as
     * the component to show.
     */
    private const val COMPONENT = "com.oplus.elvivia/com.oplus.elvivia.ability.notificationlistener.DtNotificationListenerService"
    private const val FRAGMENT_ARGS = ":settings:fragment_args_key"
    private const val FRAGMENT_ARGS_SHOW = ":settings:show_fragment_args"

    @JvmStatic
    fun isNotificationListenerEnabled(context: Context): Boolean {
        // Reports whether listener access is granted to this app's service component; it does not
        // check whether the service is running.
        val cn = ComponentName(context, DtNotificationListenerService::class.java)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val isEnable = notificationManager.isNotificationListenerAccessGranted(cn)
        OplusLog.i(TAG, "isNotificationListenerEnabled: granted=$isEnable")
        return isEnable
    }

    @JvmStatic
    private fun getOpenBelow11Intent(): Intent {
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        val componentName = COMPONENT

        // The component is put both as a plain extra and inside a Bundle stored under the
        // show-fragment-args key.
        intent.putExtra(FRAGMENT_ARGS, componentName)
        val bundle = Bundle()
        bundle.putString(FRAGMENT_ARGS, componentName)
        intent.putExtra(FRAGMENT_ARGS_SHOW, bundle)
        return intent
    }

    @JvmStatic
    private fun getOpenUp11Intent(): Intent {
        val intent = Intent("android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS")
        val componentName = COMPONENT
        intent.putExtra("android.provider.extra.NOTIFICATION_LISTENER_COMPONENT_NAME", componentName)
        return intent
    }

    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun openNotificationListenSettings(activity: Activity, requestCode: Int?) {
        // Runs before any launch, so a stopped listener is restarted even if opening settings then
        // fails.
        runNotificationService(activity)

        try {
            // No SDK level is checked, so the detail screen is always tried first. Exceptions
            // thrown by the fallback launch inside openUp11 reach the catches below and are only
            // logged.
            openUp11(requestCode, activity)
        } catch (exception: ActivityNotFoundException) {
            OplusLog.e(TAG, "[openNotificationListenSettings] ActivityNotFoundException --> ${exception.message}")
        } catch (exception: SecurityException) {
            OplusLog.e(TAG, "[openNotificationListenSettings] SecurityException --> ${exception.message}")
        }
    }

    @JvmStatic
    private fun openBelow11(requestCode: Int?, activity: Activity) {
        val intent = getOpenBelow11Intent()
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
    }

    @JvmStatic
    private fun openUp11(requestCode: Int?, activity: Activity) {
        try {
            val intent = getOpenUp11Intent()
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        } catch (exception: ActivityNotFoundException) {
            OplusLog.e(TAG, "[openNotificationListenSettings] ActivityNotFoundException --> ${exception.message}")
            // An ActivityNotFoundException or SecurityException from the detail screen sends the
            // same request code to the general listener settings screen.
            openBelow11(requestCode, activity)
        } catch (exception: SecurityException) {
            OplusLog.e(TAG, "[openNotificationListenSettings] SecurityException --> ${exception.message}")
            openBelow11(requestCode, activity)
        }
    }

    @JvmStatic
    fun runNotificationService(context: Context?) {
        if (context == null) {
            OplusLog.e(TAG, "[runNotificationService] --> context is null")
            return
        }

        try {
            val cn = ComponentName(context, DtNotificationListenerService::class.java)
            val mgr = context.packageManager
            // Returns silently when there is no PackageManager, whereas a null context is logged
            // as an error.
            if (mgr == null) {
                return
            }
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Integer.MAX_VALUE asks for every running service the call will report; the loop
            // compares each entry with this app's listener component.
            val runningServices = am.getRunningServices(Integer.MAX_VALUE)
            var isRunning = false
            if (runningServices != null) {
                for (service in runningServices) {
                    if (service.service == cn) {
                        isRunning = true
                        break
                    }
                }
            }
            OplusLog.i(TAG, "[runNotificationService] --> running status=$isRunning")
            if (!isRunning) {
                OplusLog.i(TAG, "[runNotificationService] --> restart notificationComponent")
                // The component is disabled and then re-enabled only when the listener was not
                // found running; both calls use DONT_KILL_APP so the app process stays alive.
                mgr.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP)
                mgr.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP)
            }
        } catch (e: SecurityException) {
            OplusLog.e(TAG, "[runNotificationService] --> SecurityException")
        }
    }

    @JvmStatic
    fun stopNotificationService(context: Context) {
        val cn = ComponentName(context, DtNotificationListenerService::class.java)
        val mgr = context.packageManager
        OplusLog.i(TAG, "[stopNotificationService] --> stopNotificationService")
        // Leaves the component disabled. Unlike runNotificationService, this method does not catch
        // a SecurityException, so it reaches the caller.
        mgr.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
    }
}
