/*
 * Stand-in for com.oplus.app.OplusAppEnterInfo (OEM framework): what the app-switch observer is told
 * when an app or activity comes to the front.
 */
package com.oplus.app;

import android.content.Intent;
import android.os.Bundle;

public class OplusAppEnterInfo {
    public Intent intent;
    public Bundle extension;
    public String targetName;
    public boolean firstStart;
    public boolean multiApp;
    public int windowMode;
    public String launchedFromPackage;

    @Override
    public String toString() {
        return "OplusAppEnterInfo{targetName=" + targetName + ", firstStart=" + firstStart
                + ", multiApp=" + multiApp + ", windowMode=" + windowMode
                + ", launchedFromPackage=" + launchedFromPackage + "}";
    }
}
