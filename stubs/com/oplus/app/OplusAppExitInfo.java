/*
 * Stand-in for com.oplus.app.OplusAppExitInfo (OEM framework): what the app-switch observer is told
 * when an app or activity leaves the front, and what resumes in its place.
 */
package com.oplus.app;

import android.os.Bundle;

public class OplusAppExitInfo {
    public Bundle extension;
    public String targetName;
    public boolean hasResumingActivity;
    public String resumingPackageName;
    public String resumingActivityName;
    public boolean isResumingFirstStart;
    public boolean isResumingMultiApp;
    public int resumingWindowMode;

    @Override
    public String toString() {
        return "OplusAppExitInfo{targetName=" + targetName + ", resumingPackageName="
                + resumingPackageName + ", resumingActivityName=" + resumingActivityName + "}";
    }
}
