/*
 * Module entry point for the PSS sample listener. The context constructor creates a
 * SampleDataListener, and onCreate registers it with the application context when the OS version
 * code is at least 34, then runs the base setup.
 */
package com.oplus.elvivia.ability.psslistener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.module.ModuleApplication;
import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

/**
 * sampledata application
 */
public class PssApplication extends ModuleApplication {
    private static final String TAG = "PssApplication";
    private SampleDataListener mSampleDataListener = null;

    public PssApplication() {
        OplusLog.i(TAG, "PssApplication");
    }

    /**
     * Only this constructor creates the listener; with the no-argument constructor it stays null
     * and onCreate registers nothing.
     */
    public PssApplication(@NonNull Context context) {
        super(context);
        mSampleDataListener = new SampleDataListener();
        OplusLog.i(TAG, "PssApplication with context");
    }

    @NonNull
    @Override
    public String getTag() {
        return "feature.psslistener";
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
        int currentVersion = OSUtils.getVersionCode();
        // Below version 34 the method returns early, so neither the listener registration nor
        // super.onCreate runs.
        if (currentVersion < 34) {
            OplusLog.i(TAG, "current osVersion do not support pss,version is " + currentVersion);
            return;
        }

        if (mSampleDataListener != null) {
            mSampleDataListener.registerListener(getApplicationContext());
        }
        super.onCreate();
    }
}
