package com.oplus.elvivia.internal.api;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.backup.sdk.component.plugin.AbstractPlugin;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.backuprestore.BackupRestoreHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Subclasses supply the module name and the backup and restore logic. init must run before any
 * file method, because createBackupRestoreFileDescriptor uses the plugin and root path that init
 * stores.
 */
public abstract class AbstractBackupPlugin {
    private static final String TAG = "AbstractBackupPlugin";
    private AbstractPlugin mAbstractPlugin;
    private String mElviViaBackupRootPath;

    public abstract void backupData(Context context, String str);

    public abstract void cancel(Context context) throws ClassNotFoundException;

    public abstract long estimateSize(Context context);

    public abstract String getModuleName();

    public abstract void restoreData(Context context) throws ClassNotFoundException;

    private void initElviViaBackupRootPath(String backupPath) {
        // An empty path leaves the root path unset, so file paths built afterwards have no valid
        // root.
        if (TextUtils.isEmpty(backupPath)) {
            OplusLog.w(TAG, "backup and restore rootPath is empty !!!");
            return;
        }

        // For example, "/bk" and module "m" give "/bk/" + SETTING_DATA_PATH + "/m". Every file
        // this plugin touches lives below this path.
        mElviViaBackupRootPath = backupPath +
                File.separator +
                BackupRestoreHelper.SETTING_DATA_PATH +
                File.separator +
                getModuleName();
        OplusLog.i(TAG, "mElviViaBackupRootPath" + "  = " + mElviViaBackupRootPath);
    }


    /**
     * Checks if the file is valid by comparing it with the saved sha value.
     *
     * @param path relative path of the file to be checked. It only needs to be passed in here
     *             without passing in the absolute path,as the method will concatenate the
     *             absolute path of the module to be backed up and the relative path of the file
     *             from the saved sha file according to {@link AbstractBackupPlugin#getModuleName()}
     * @return true if the file is valid.false otherwise
     */
    public boolean checkFileSHA(String path) {
        FileDescriptor fdFile = createBackupRestoreFileDescriptor(path);
        // The hash file mirrors the data file's relative path under SHA_DIR, with ".sha" appended.
        // No separator is inserted between SHA_DIR and path. recordFileSHA must build the same
        // name so this check finds it.
        FileDescriptor fdSha = createBackupRestoreFileDescriptor(BackupRestoreHelper.SHA_DIR + path + ".sha");
        return BackupRestoreHelper.checkFileSha(path, fdFile, fdSha);
    }

    /**
     * Clear file data, but does not delete the file name.
     *
     * @param fileNames that needs to be cleared file data.
     */
    public void clearFileData(String[] fileNames) {
        // Each file is handled on its own. A null descriptor or an IOException on one file is
        // logged, and the loop moves on to the next.
        for (String fileName : fileNames) {
            FileDescriptor fd = createBackupRestoreFileDescriptor(fileName);
            if (fd == null) {
                OplusLog.w(TAG, "clearBackupData fileDescriptor[" + fileName + "] is null, continue.");
                continue;
            }
            // Closing this stream also closes fd, so each descriptor is used only once here.
            try (FileOutputStream out = new FileOutputStream(fd)) {
                byte[] buffer = "".getBytes(StandardCharsets.UTF_8);
                out.write(buffer, 0, buffer.length);
                out.flush();
                // Forces the written state to storage before the next file is handled.
                fd.sync();
                OplusLog.d(TAG, "clearBackupData success.");
            } catch (IOException e) {
                OplusLog.e(TAG, "clearBackupData " + "e" + " = " + e);
            }
        }
    }

    /**
     * Create a FileDescriptor under the module's backup root path.
     *
     * @param relativePath The relative path of the file to be written,
     *                     concatenated with the module name.
     * @return {@link FileDescriptor} representing the file.
     */
    public final FileDescriptor createBackupRestoreFileDescriptor(String relativePath) {
        // Throws NullPointerException if init has not been called.
        return mAbstractPlugin.getFileDescriptor(
                mElviViaBackupRootPath + File.separator + relativePath);
    }

    public final void init(AbstractPlugin abstractPlugin, String backUpPath) {
        mAbstractPlugin = abstractPlugin;
        initElviViaBackupRootPath(backUpPath);
    }

    /**
     * Record single file to generate sha file.
     *
     * @param path The relative path of the file to be written,
     *             concatenated with the module name.
     */
    public void recordFileSHA(String path) {
        // Must use the same naming as checkFileSHA, or later checks will not find the hash file.
        FileDescriptor fdFile = createBackupRestoreFileDescriptor(path);
        FileDescriptor fdSha = createBackupRestoreFileDescriptor(BackupRestoreHelper.SHA_DIR + path + ".sha");
        BackupRestoreHelper.writeSha2File(path, fdFile, fdSha);
    }
}
