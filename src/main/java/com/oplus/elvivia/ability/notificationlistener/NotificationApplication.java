/*
 * Module entry point for the notification listener feature. It reports the tag
 * "feature.notificationlistener" and passes the enable and deferral checks straight to the base
 * class. On creation it runs the base setup first, then, in the main process only, loads stored
 * registrations and initialises the listener settings helper with this application.
 */
package com.oplus.elvivia.ability.notificationlistener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oplus.elvivia.ability.notificationlistener.utils.NottifiListenerSettingUtils;
import com.oplus.elvivia.internal.api.module.ModuleApplication;
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

/**
 * notification application
 */
public class NotificationApplication extends ModuleApplication {
    private static final String TAG = "NotificationApplication";

    public NotificationApplication() {
        OplusLog.i(TAG, "NotificationApplication");
    }

    public NotificationApplication(@NonNull Context context) {
        super(context);
        OplusLog.i(TAG, "NotificationApplication with context");
    }

    @Override
    @NonNull
    public String getTag() {
        return "feature.notificationlistener";
    }

    @Override
    public boolean isEnable() {
        return super.isEnable();
    }

    @Override
    public boolean isDeferred() {
        return super.isDeferred();
    }

    @Override
    public void onCreate() {
        OplusLog.i(TAG, "onCreate");
        super.onCreate();
        // Registration loading and settings init run only in the main process; every other process
        // gets just the base onCreate.
        if (MultiProcessManager.getInstance().isMainProcess()) {
            RegistrationMatchesImpl.loadRegistrationFromSP(this);
            NottifiListenerSettingUtils.init(this);
        }
    }
}
