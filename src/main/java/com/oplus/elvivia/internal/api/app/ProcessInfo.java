/*
 * Immutable snapshot of one process: pid, uid, package, process name, importance, and a user id
 * derived from the uid; equality and hashing use only pid, uid and package.
 */
package com.oplus.elvivia.internal.api.app;

import androidx.annotation.Nullable;

import com.oplus.elvivia.internal.api.utils.MathUtils;

public class ProcessInfo {
    private int importance = 100;
    private int pid;
    private String pkg;
    private String processName;
    private int uid;
    /**
     * Stays -10000 unless the constructor receives a positive uid, so a non-positive uid leaves
     * this marker value in place.
     */
    private int userId = -10000;

    private ProcessInfo() {
    }

    /**
     * Returns the default placeholder: pid and uid 0, null package and name, importance 100,
     * userId -10000; ProcessManager lookups return it for invalid input.
     */
    public static ProcessInfo genEmptyProcessInfo() {
        return new ProcessInfo();
    }

    /**
     * Two infos are equal when pid, uid and package match; importance and process name are
     * ignored; for a non-ProcessInfo argument Object.equals applies, which is false here.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof ProcessInfo) {
            ProcessInfo other = (ProcessInfo) o;
            if (this.pid == other.pid && this.uid == other.uid && MathUtils.safeEquals(this.pkg, other.pkg)) {
                return true;
            }
            return false;
        }
        return super.equals(o);
    }

    public int getImportance() {
        return this.importance;
    }

    public int getPid() {
        return this.pid;
    }

    public String getPkg() {
        return this.pkg;
    }

    public String getProcessName() {
        return this.processName;
    }

    public int getUid() {
        return this.uid;
    }

    /**
     * Combines the same three fields equals uses, keeping the equals/hashCode contract; e.g. pid
     * 1, uid 2, null package gives 31 * (31 * 1 + 2) + 0 = 1023.
     */
    @Override
    public int hashCode() {
        return 31 * (31 * this.pid + this.uid) + (this.pkg == null ? 0 : this.pkg.hashCode());
    }

    public ProcessInfo(int pid, int uid, String pkg, String processName, int importance) {
        this.pid = pid;
        this.uid = uid;
        // Integer division by 100000 gives the user id, e.g. uid 1010123 gives userId 10; uid 0 or
        // negative keeps the default.
        if (uid > 0) {
            this.userId = uid / 100000;
        }
        this.pkg = pkg;
        this.processName = processName;
        this.importance = importance;
    }
}
