package com.oplus.deepthinker.sdk.app.awareness.app;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult;

/**
 * Callback of the app recommendation: each new recommendation, sent under "app_result", is
 * handed to onAppResultChanged.
 */
public abstract class AwarenessAppCallBack extends EventCallback {
    private final String tag;

    public AwarenessAppCallBack(String tag) {
        this.tag = tag;
    }

    public abstract void onAppResultChanged(AppResult result);

    @Override
    public void onEventStateChanged(DeviceEventResult result) {
        Bundle extra = result == null ? null : result.getExtraData();
        if (extra == null) {
            return;
        }
        extra.setClassLoader(AppResult.class.getClassLoader());
        AppResult appResult = extra.getParcelable("app_result");
        if (appResult != null) {
            onAppResultChanged(appResult);
        }
    }

    @Override
    public String toString() {
        return tag + "@" + Integer.toHexString(hashCode());
    }
}
