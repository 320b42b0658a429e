/*
 * Checks runtime permissions held by the given context, either one at a time, as a list, or as the
 * location set.
 */
package com.oplus.elvivia.internal.api.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

object PermissionUtils {
    private const val TAG = "PermissionUtils"

    @JvmStatic
    fun checkLocationPermissionGrant(context: Context): Boolean {
        val coarseLocationPermission = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val fineLocationPermission = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val backgroundLocationPermission = context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        OplusLog.d(
            TAG,
            "checkPermissionGrant, coarseLocationPermission=$coarseLocationPermission, fineLocationPermission=$fineLocationPermission, backgroundLocationPermission=$backgroundLocationPermission",
        )

        return !(!coarseLocationPermission && !fineLocationPermission) && backgroundLocationPermission
    }

    @JvmStatic
    fun checkPermissionGrant(context: Context, permission: String): Boolean {
        OplusLog.d(TAG, "checkPermissionGrant, checkPermission $permission")
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun checkPermissionListGrant(context: Context, permissions: ArrayList<String>): Boolean {
        for (checkPermission in permissions) {
            if (context.checkSelfPermission(checkPermission) == PackageManager.PERMISSION_DENIED) {
                OplusLog.d(TAG, "checkPermissionListGrant, checkPermission $checkPermission is PERMISSION_DENIED")
                return false
            }
        }

        return true
    }
}
