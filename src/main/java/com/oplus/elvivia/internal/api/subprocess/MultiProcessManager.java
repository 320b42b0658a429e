/*
 * Process-wide singleton that records whether the current process is the main app process.
 * mainProcess starts true and changes only when setProcessName compares a name with the main
 * package name.
 */
package com.oplus.elvivia.internal.api.subprocess;

public class MultiProcessManager {
    private static final String MAIN_PROCESS = "com.oplus.elvivia";
    private static volatile MultiProcessManager instance;
    private volatile boolean mainProcess = true;
    private volatile String processName;

    private MultiProcessManager() {
    }

    public static MultiProcessManager getInstance() {
        if (instance == null) {
            synchronized (MultiProcessManager.class) {
                if (instance == null) {
                    instance = new MultiProcessManager();
                }
            }
        }
        return instance;
    }

    public boolean isMainProcess() {
        return this.mainProcess;
    }

    /**
     * Must run before anything reads isMainProcess at startup, such as WorkFlowManager's
     * constructor; otherwise a subprocess is treated as main.
     */
    public void setProcessName(String nowProcess) {
        this.processName = nowProcess;
        this.mainProcess = MAIN_PROCESS.equals(nowProcess);
    }
}
