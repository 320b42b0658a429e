/*
 * Stand-in for com.oplus.app.OplusWindowInfo (OEM framework): one visible window as reported by the
 * OEM window manager.
 */
package com.oplus.app;

public class OplusWindowInfo {
    public int windowingMode;
    public int type;
    public String packageName;

    public OplusWindowInfo() {
    }

    public OplusWindowInfo(int windowingMode, int type, String packageName) {
        this.windowingMode = windowingMode;
        this.type = type;
        this.packageName = packageName;
    }
}
