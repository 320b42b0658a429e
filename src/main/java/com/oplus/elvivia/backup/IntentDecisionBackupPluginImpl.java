/*
 * Backs up and restores three predictor files kept under the app's files directory in
 * intent_decision. For backup, each local file is read into memory, written to the descriptor from
 * createBackupRestoreFileDescriptor under the same file name, and then recorded with
 * recordFileSHA. Restore only handles files whose checkFileSHA passes; it reads the backup copy
 * and overwrites the local file, creating the file and its directory when missing. estimateSize
 * adds up the local file lengths, and cancel clears the backup files.
 */
package com.oplus.elvivia.backup;

import android.content.Context;

import com.oplus.elvivia.internal.api.AbstractBackupPlugin;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Backup&Restore plugin of Intent Decision predictor files
 */
public class IntentDecisionBackupPluginImpl extends AbstractBackupPlugin {
    private static final String MODULE_NAME = "IntentDecision";
    private static final String TAG = "IntentDecisionBackupPluginImpl";
    private static final String INTENT_DECISION_DIR = "intent_decision";
    /**
     * The same names are used for the local files, the backup entries and the SHA records.
     */
    private static final String[] FILE_NAME_LIST = {"service_predictor.predictor",
            "intent_predictor.predictor", "app_predictor.predictor"};
    private static final int DEFAULT_BUFFER_SIZE = 4096;

    /**
     * Opens with append set to false, so an existing file is truncated and fully replaced; the
     * sync makes sure the data reaches storage before success is logged.
     */
    private void coverData(ByteArrayOutputStream backupData, File localFile) {
        try (FileOutputStream fos = new FileOutputStream(localFile, false)) {
            byte[] buffer = backupData.toByteArray();
            fos.write(buffer, 0, buffer.length);
            fos.flush();
            fos.getFD().sync();
            OplusLog.i(TAG, "restoreData success.");
        } catch (IOException e) {
            OplusLog.e(TAG, "coverData e = " + e);
        }
    }

    /**
     * Reads the whole backup entry into memory. The stream is returned after try-with-resources
     * has closed it, which works because closing a ByteArrayOutputStream has no effect on its
     * contents. Returns null when there is no descriptor or reading fails.
     */
    private ByteArrayOutputStream getBackupContentOutputStream(String fileName) {
        FileDescriptor backupFd = createBackupRestoreFileDescriptor(fileName);
        if (backupFd == null) {
            OplusLog.w(TAG, "getBackupContent. fd is null!");
            return null;
        }
        try (FileInputStream fis = new FileInputStream(backupFd);
                ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            int read;
            byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
            while ((read = fis.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, read);
            }
            return baos;
        } catch (Exception e) {
            OplusLog.e(TAG, "getBackupContent failed : " + e);
        }
        return null;
    }

    /**
     * Writes the in-memory copy to the backup descriptor; a null descriptor or an IOException is
     * only logged, and the caller carries on.
     */
    private void saveBackupData2File(ByteArrayOutputStream backupData, String fileName) {
        FileDescriptor fileDescriptor = createBackupRestoreFileDescriptor(fileName);
        if (fileDescriptor == null) {
            OplusLog.w(TAG, "saveBackupData2File fileDescriptor is null");
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(fileDescriptor)) {
            byte[] buffer = backupData.toByteArray();
            fos.write(buffer, 0, buffer.length);
            fos.flush();
            fos.getFD().sync();
            OplusLog.i(TAG, "saveBackupData2File success.");
        } catch (IOException e) {
            OplusLog.e(TAG, "saveBackupData2File e = " + e);
        }
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void backupData(Context context, String backupFilePath) {
        String localFile;
        String localD = context.getFilesDir().getPath();
        for (String fileName : FILE_NAME_LIST) {
            localFile = localD + File.separator + INTENT_DECISION_DIR + File.separator + fileName;
            OplusLog.i(TAG, "backupData localFile = " + localFile);
            // If the local file is missing, the FileInputStream constructor throws
            // FileNotFoundException, which the catch below logs before the loop moves to the next
            // name.
            try (FileInputStream fis = new FileInputStream(localFile);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
                File file = new File(localFile);
                if (!file.exists()) {
                    OplusLog.w(TAG, "backupData " + fileName + " is not exists, continue.");
                    continue;
                }
                int read;
                byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
                while ((read = fis.read(buf, 0, buf.length)) != -1) {
                    baos.write(buf, 0, read);
                }
                saveBackupData2File(baos, fileName);
                // The SHA is recorded after the write attempt so that restoreData can later check
                // this entry.
                recordFileSHA(fileName);
            } catch (IOException e) {
                OplusLog.e(TAG, "backupData e = " + e);
            }
        }
    }

    @Override
    public void restoreData(Context context) {
        for (String fileName : FILE_NAME_LIST) {
            // Files whose SHA check fails are skipped and left untouched locally.
            if (!checkFileSHA(fileName)) {
                continue;
            }

            ByteArrayOutputStream backupData = getBackupContentOutputStream(fileName);
            if (backupData == null) {
                OplusLog.w(TAG, "restoreData " + fileName + " is empty, continue.");
                continue;
            }
            String localD = context.getFilesDir().getPath();
            String localFile = localD + File.separator + INTENT_DECISION_DIR + File.separator +
                    fileName;
            OplusLog.i(TAG, "restoreData localFile = " + localFile);

            File localFd = new File(localFile);
            if (!localFd.exists()) {
                boolean isCreate = false;
                try {
                    // The intent_decision directory is created first if it is missing. An
                    // IOException is logged, and the file is not restored.
                    localFd.getParentFile().mkdirs();
                    isCreate = localFd.createNewFile();
                } catch (IOException e) {
                    OplusLog.e(TAG, "restoreData create predictorFile e = " + e);
                }
                if (isCreate) {
                    OplusLog.i(TAG, "create " + fileName + " is success");
                    coverData(backupData, localFd);
                } else {
                    OplusLog.i(TAG, "create " + fileName + " is failed.");
                }
            } else {
                OplusLog.i(TAG, fileName + " is exists");
                coverData(backupData, localFd);
            }
        }
    }

    /**
     * Sums the sizes of the predictor files that exist; for example, files of 1,000 and 2,000
     * bytes with the third missing give 3,000.
     */
    @Override
    public long estimateSize(Context context) {
        long size = 0;
        String localFile;
        String localD = context.getFilesDir().getPath();
        for (String fileName : FILE_NAME_LIST) {
            localFile = localD + File.separator + INTENT_DECISION_DIR + File.separator + fileName;
            File file = new File(localFile);
            if (!file.exists()) {
                continue;
            }
            size += file.length();
        }
        OplusLog.i(TAG, "estimateSize = " + size);
        return size;
    }

    @Override
    public void cancel(Context context) {
        clearFileData(FILE_NAME_LIST);
    }
}
