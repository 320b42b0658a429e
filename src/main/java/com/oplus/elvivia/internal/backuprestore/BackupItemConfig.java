/*
 * Plain data holder for one backup item, filled from JSON by Gson through the @SerializedName
 * keys; both plugins read className to build the item's handler, and the backup plugin hands
 * condition to it as the backup path.
 */
package com.oplus.elvivia.internal.backuprestore;

import com.google.gson.annotations.SerializedName;

/**
 * One backup item: class_name, enable, condition.<br>
 */
public class BackupItemConfig {
    /**
     * Fully qualified class name; the plugins load it with Class.forName and a no-arg constructor,
     * and skip the item unless the instance is an AbstractBackupPlugin.
     */
    @SerializedName("class_name")
    private String className;
    // Is the backup function from the class enable.
    @SerializedName("enable")
    private boolean enable;
    // Backup path.
    @SerializedName("condition")
    private String condition;

    public String getClassName() {
        return className;
    }

    public String getCondition() {
        return condition;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "BackupRestoreBean{"
                + "mClassName='" + className + '\''
                + ", mIsEnable=" + enable
                + ", mCondition='" + condition + '\''
                + '}';
    }
}
