/*
 * A PhoneStateListener that passes signal-strength changes on to a platform listener class,
 * created by reflection with the given Looper. If that class or its Looper constructor is
 * unavailable, the delegate stays null and callbacks are dropped after logging.
 */
package com.oplus.elvivia.internal.api.oplus;

import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class OplusPhoneStateListenerInner extends PhoneStateListener {

    private Object phoneStateListener;

    public OplusPhoneStateListenerInner(@NonNull final Looper looper) {
        try {
            Class<?> clazz = Class.forName(getListenerClassName());
            Constructor<?> constructor = clazz.getConstructor(Looper.class);
            phoneStateListener = constructor.newInstance(looper);
        } catch (IllegalArgumentException | ReflectiveOperationException | SecurityException e) {
            OplusLog.e("OplusPhoneStateListenerInner", "OplusPhoneStateListenerInner", e);
        }
    }

    @Override
    public void onSignalStrengthsChanged(final SignalStrength signalStrength) {
        // The class and method are resolved again on every callback instead of being cached.
        if (phoneStateListener != null) {
            try {
                Class<?> clazz = Class.forName(getListenerClassName());
                Method method = clazz.getMethod("onSignalStrengthsChanged", SignalStrength.class);
                method.invoke(phoneStateListener, signalStrength);
            } catch (IllegalArgumentException | ReflectiveOperationException | SecurityException e) {
                OplusLog.e("OplusPhoneStateListenerInner", "onSignalStrengthsChanged", e);
            }
        }
    }

    /**
     * The one place that gives the delegate class name, used by both the constructor and the
     * callback.
     */
    private String getListenerClassName() {
        String className = "android.telephony.OplusPhoneStateListener";
        return className;
    }

}
