/*
 * Holds one module's name, an ignore-switch flag and the backup items that module supports. Both
 * plugins get a list of these from BackupRestoreHelper.getBackupConfigBeans and pass it to
 * getNeedBackupRestoreList to obtain the items they run.
 */
package com.oplus.elvivia.internal.backuprestore;

import java.util.List;

/**
 * Backup configuration of one module: module_name, is_ignore_switch, support_backup_restore_list.<br>
 */
public class ModuleBackupConfig {
    private boolean ignoreSwitch;
    private String moduleName;
    /**
     * Each element names a handler class; the list is null until it is set or filled in.
     */
    private List<BackupItemConfig> supportBackupRestoreList;

    public boolean isIgnoreSwitch() {
        return ignoreSwitch;
    }

    public String getModuleName() {
        return moduleName;
    }

    public List<BackupItemConfig> getSupportBackupRestoreList() {
        // Returns the stored list itself, so changes made by the caller affect this config.
        return supportBackupRestoreList;
    }

    public void setIgnoreSwitch(boolean ignoreSwitch) {
        this.ignoreSwitch = ignoreSwitch;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setSupportBackupRestoreList(List<BackupItemConfig> supportBackupRestoreList) {
        this.supportBackupRestoreList = supportBackupRestoreList;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, which prints each BackupItemConfig through
        // BackupItemConfig.toString.
        return new StringBuffer().append("BackupConfigBean [")
                .append("module_name:").append(moduleName).append(", ")
                .append("is_ignore_switch:").append(ignoreSwitch).append(", ")
                .append("support_backup_restore_list:").append(supportBackupRestoreList)
                .append("]")
                .toString();
    }
}
