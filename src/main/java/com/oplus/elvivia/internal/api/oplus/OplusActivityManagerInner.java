/*
 * Reflection wrapper that asks a platform activity-manager class, loaded by name once per process,
 * for the component of the top activity. If the class or its constructor is missing, the failure
 * is logged; getTopActivityComponentName then returns null when the class is absent or reflection
 * fails.
 */
package com.oplus.elvivia.internal.api.oplus;

import android.content.ComponentName;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OplusActivityManagerInner {

    /**
     * Null when the class is absent on this build; both members check it.
     */
    private static Class<?> oplusActivityManagerClass;
    private static final String TAG = "OplusActivityManagerInner";

    static {
        try {
            oplusActivityManagerClass = Class.forName("android.app.OplusActivityManager");
            OplusLog.i(TAG, "oplusActivityManager : " + oplusActivityManagerClass);
        } catch (ClassNotFoundException e) {
            OplusLog.e(TAG, "oplusActivityManager", e);
        }
    }

    private Object oplusActivityManager;

    public OplusActivityManagerInner() {
        try {
            if (null != oplusActivityManagerClass) {
                // The instance stays null if construction throws, while the class field stays set.
                oplusActivityManager = oplusActivityManagerClass.getConstructor().newInstance();
            }
            OplusLog.d(TAG, "OplusActivityManagerInner : " + oplusActivityManager);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            OplusLog.e(TAG,"tryRegister", e);
        }
    }

    @SuppressWarnings("JavaReflectionMemberAccess")
    public ComponentName getTopActivityComponentName() {
        try {
            if (null != oplusActivityManagerClass) {
                Method method = oplusActivityManagerClass.getMethod("getTopActivityComponentName");
                return (ComponentName) method.invoke(oplusActivityManager);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            OplusLog.e("OplusActivityManagerInner", "getTopActivityComponentName: ", e);
        }
        return null;
    }
}
