/*
 * Stores one Java-serialized object in a named file under a subdirectory of the app's internal
 * files directory, and reads it back. The constructor fixes both names; a missing context or name
 * marks the instance invalid, after which reads return null and writes do nothing. Writing creates
 * the directory on demand, overwrites the file and reports its size under the file name to
 * DataCloudProxy. Reading returns null when the file is absent or any error occurs.
 */
package com.oplus.deepthinker.internal.api.io;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.data.cloud.DataCloudProxy;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ObjectSerial {

    private static final String TAG = "ObjectSerial";
    private final Context context;

    private String fileName = "";
    private String filePath = "";

    /**
     * Cleared only by the constructor; once false, it stays false for the life of the instance.
     */
    private boolean valid = true;

    /**
     * Constructor
     *
     * @param context
     * @param parentDir Parent directory name where the files exist
     * @param name      File name
     */
    public ObjectSerial(Context context, String parentDir, String name) {
        this.context = context;
        // Paths are set only when every argument is present, so an invalid instance keeps empty
        // paths.
        if (context == null || TextUtils.isEmpty(parentDir) || TextUtils.isEmpty(name)) {
            valid = false;
        } else {
            setFilePaths(parentDir, name);
        }
    }

    /**
     * Returns true if the directory exists or mkdirs created it along with any missing parents;
     * false aborts the write.
     */
    private boolean ensureDirectory() {
        File dir = new File(filePath);
        if (dir.exists()) {
            OplusLog.d(TAG, filePath + " already exists");
            return true;
        } else if (dir.mkdirs()) {
            OplusLog.d(TAG, "Create " + filePath);
            return true;
        }

        OplusLog.w(TAG, "Failed to create " + filePath);
        return false;
    }

    /**
     * Returns 0 for a missing path or a directory, so the reported size falls back to 0 instead of
     * failing.
     */
    private long getFileLength(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return 0;
    }

    private void setFilePaths(String parentDir, String name) {
        File filesDir = context.getFilesDir();
        fileName = name;
        // Example: parentDir "cache" gives filePath "<filesDir>/cache"; fileName stays separate
        // and is joined on each read or write.
        filePath = filesDir.getPath() + File.separator + parentDir;
        OplusLog.d(TAG, "mSerialFileName= " + fileName + "  mSerialFilePath=" + filePath);
    }

    /**
     * serial read object
     *
     * @return Object
     */
    public Object serialReadObject() {
        if (!valid) {
            OplusLog.d(TAG, "serialReadObject return null because not valid");
            return null;
        }

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            // A missing file returns null without error.
            File file = new File(filePath, fileName);
            if (file.exists()) {
                String fileAbsolutePath = filePath + File.separator + fileName;
                fis = new FileInputStream(fileAbsolutePath);
                ois = new ObjectInputStream(fis);
                // If readObject throws, including on a corrupt stream or an unknown class, the
                // catch below leaves obj null.
                obj = ois.readObject();
            } else {
                OplusLog.d(TAG, "file is not exist");
            }
        } catch (Exception e) {
            OplusLog.e(TAG, "serialReadObject failed!" + e);
        } finally {
            // The wrapper stream closes before the file stream, and each close is tried
            // separately, so one failure does not skip the other.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    OplusLog.e(TAG, "close ois failed!" + e);
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    OplusLog.e(TAG, "close fis failed!" + e);
                }
            }
        }

        return obj;
    }

    /**
     * serial write object
     *
     * @param obj Object
     */
    public void serialWriteObject(Object obj) {
        // A null object writes nothing, so it never truncates an existing file.
        if (!valid || obj == null || !ensureDirectory()) {
            return;
        }

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            String fileAbsolutePath = filePath + File.separator + fileName;
            // Opening the stream truncates any existing file, so each write fully replaces the
            // previous object.
            fos = new FileOutputStream(fileAbsolutePath);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            // Flushing before measuring makes the size include the buffered serialized bytes.
            oos.flush();

            long fileLength = getFileLength(fileAbsolutePath);
            Map<String, String> info = new HashMap<>();
            info.put(fileName, String.valueOf(fileLength));
            OplusLog.d(TAG, "file info:" + info.toString());
            // The size is reported only after a successful write; an IOException skips the report.
            DataCloudProxy.INSTANCE.onDataProduced(context, "file_size_info", info);
        } catch (IOException e) {
            OplusLog.e(TAG, "serialWrite failed!" + e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    OplusLog.e(TAG, "close oos failed!" + e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    OplusLog.e(TAG, "close fos failed!" + e);
                }
            }
        }
    }

}
