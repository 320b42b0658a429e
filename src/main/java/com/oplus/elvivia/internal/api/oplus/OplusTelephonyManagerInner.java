package com.oplus.elvivia.internal.api.oplus;

import android.content.Context;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static reflection calls into OplusOSTelephonyManager. The class is looked up once, when this
 * class loads.
 */
public class OplusTelephonyManagerInner {
    private static String TAG = "OplusTelephonyManagerInner";
    /**
     * When this is null, both methods return 0 without throwing.
     */
    private static Class<?> oplusOSTelephonyManagerClass;

    static {
        try {
            oplusOSTelephonyManagerClass = Class.forName("android.telephony.OplusOSTelephonyManager");
            OplusLog.i(TAG, "oplusOSTelephonyManager : " + oplusOSTelephonyManagerClass);
        } catch (ClassNotFoundException e) {
            OplusLog.e(TAG, "oplusOSTelephonyManager", e);
        }
    }

    /**
     * Reads the default data subscription ID through OplusOSTelephonyManager.
     * @param context Context
     * @return the subscription ID for the default SIM for data, 0 if it cannot be read
     */
    public static int getDefaultDataSubId(Context context) {
        // Returned unchanged when the class is absent or the call fails.
        int result = 0;
        try {
            if (null != oplusOSTelephonyManagerClass) {
                Method oplusGetDefaultDataSubIdMethod =
                        oplusOSTelephonyManagerClass.getMethod("oplusgetDefaultDataSubId", Context.class);
                // Static method, so the Class object passed as receiver is ignored by invoke.
                result = (Integer) oplusGetDefaultDataSubIdMethod.invoke(oplusOSTelephonyManagerClass, context);
            }
            OplusLog.i(TAG, "getDefaultDataSubId : " + result);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            OplusLog.e(TAG, "getDefaultDataSubId", e);
        }
        return result;
    }

    /**
     * Reads the slot index for a subscription ID through OplusOSTelephonyManager.
     * @param context Context
     * @param subId subscription ID
     * @return the slot index for corresponding sub ID, 0 if it cannot be read
     */
    public static int getSlotId(Context context, int subId) {
        // A 0 here cannot be told apart from slot index 0, since failure also yields 0.
        int result = 0;
        try {
            if (null != oplusOSTelephonyManagerClass) {
                Method oplusGetDefaultDataSubIdMethod =
                        oplusOSTelephonyManagerClass.getMethod("oplusgetSlotId", Context.class, int.class);
                result = (Integer) oplusGetDefaultDataSubIdMethod.invoke(oplusOSTelephonyManagerClass, context, subId);
            }
            OplusLog.i(TAG, "getSlotId : " + result);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            OplusLog.e(TAG, "getSlotId", e);
        }
        return result;
    }
}
