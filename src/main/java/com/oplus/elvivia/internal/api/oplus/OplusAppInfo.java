/*
 * Flat copy of an app enter or exit record, so observers get one type for both. Each constructor
 * fills only its own fields; the rest keep Java defaults (null, false, 0).
 */
package com.oplus.elvivia.internal.api.oplus;

import android.content.Intent;
import android.os.Bundle;

import com.oplus.app.OplusAppEnterInfo;
import com.oplus.app.OplusAppExitInfo;

public class OplusAppInfo {
    public Intent intent;
    public Bundle extension;
    public String targetName;
    public boolean firstStart;
    public boolean multiApp;
    public int windowMode;
    public String launchedFromPackage;
    public String resumingPackageName;
    public String resumingActivityName;
    public boolean isResumingFirstStart;
    public boolean isResumingMultiApp;
    public int resumingWindowMode;
    public boolean hasResumingActivity;

    /**
     * Enter info sets intent, firstStart, multiApp, windowMode and launchedFromPackage; the
     * resuming fields and hasResumingActivity stay at their defaults.
     */
    public OplusAppInfo(OplusAppEnterInfo info) {
        this.targetName = info.targetName;
        this.extension = info.extension;
        this.firstStart = info.firstStart;
        this.intent = info.intent;
        this.launchedFromPackage = info.launchedFromPackage;
        this.multiApp = info.multiApp;
        this.windowMode = info.windowMode;
    }

    /**
     * Exit info sets hasResumingActivity and the resuming fields; intent, firstStart, multiApp,
     * windowMode and launchedFromPackage stay at their defaults.
     */
    public OplusAppInfo(OplusAppExitInfo info) {
        this.targetName = info.targetName;
        this.extension = info.extension;
        this.hasResumingActivity = info.hasResumingActivity;
        this.isResumingFirstStart = info.isResumingFirstStart;
        this.isResumingMultiApp = info.isResumingMultiApp;
        this.resumingActivityName = info.resumingActivityName;
        this.resumingPackageName = info.resumingPackageName;
        this.resumingWindowMode = info.resumingWindowMode;
    }
}
