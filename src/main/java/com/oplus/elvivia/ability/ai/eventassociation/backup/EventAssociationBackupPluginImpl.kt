/*
 * Backs up the rule files kept under filesDir/eventAssociation through named descriptors from the
 * backup base class, and restores them. On backup it lists the local files, tags each with the
 * training time stored in shared preferences, and writes that list as one serialized object to the
 * descriptor BACKUP_FILE_NAME_LIST. It then copies each file into a descriptor named by its tag.
 * Restore reads the list back, copies each named descriptor into the local folder and writes the
 * parsed time back to preferences. Cancel empties every listed descriptor and then the list; each
 * entry point calls checkBackUpValid first because the helpers read localDataPath.
 */
package com.oplus.elvivia.ability.ai.eventassociation.backup

import android.content.Context
import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.AbstractBackupPlugin
import com.oplus.deepthinker.internal.api.io.IOUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass

@Keep
class EventAssociationBackupPluginImpl : AbstractBackupPlugin() {

    companion object {
        private const val TAG = "EventAssociationBackupPluginImpl"
        private const val DATA_PATH = "eventAssociation"
        private const val FILE_NAME_DELIMITER = "_"
        private const val BACKUP_FILE_NAME_LIST = "backup_file_name_list"
        private const val RULE_FILE_NAME_SUFFIX = ".rule"
        private const val DEFAULT_BUFFER_SIZE = 512
        /**
         * These are the only class names the name-list reader will resolve: the ArrayList that
         * backupData writes, its String elements, and the empty-list object that Kotlin's
         * emptyList() returns, which is what cancel writes.
         */
        private val NAME_LIST_CLASSES = setOf(
            "java.util.ArrayList",
            "java.lang.String",
            "kotlin.collections.EmptyList"
        )
    }
    /**
     * This is the absolute path of the rule folder; because it is lateinit, any helper that reads
     * it before checkBackUpValid has run throws UninitializedPropertyAccessException.
     */
    private lateinit var localDataPath: String
    override fun getModuleName(): String {
        // 返回规则存放的文件夹名称
        return DATA_PATH
    }
    /**
     * Sets localDataPath once from the first context it gets and returns true on every call, so
     * the failure branches in the three entry points are not reached through this method.
     */
    private fun checkBackUpValid(context: Context): Boolean {
        if (!this::localDataPath.isInitialized) {
            localDataPath = context.filesDir.path + File.separator + DATA_PATH
        }
        return true
    }
    /**
     * 清空fd内容
     * @param name fd名
     */
    private fun clearFd(name: String) {
        var fd: FileOutputStream? = null
        try {
            val fileDescriptor = createBackupRestoreFileDescriptor(name)
            if (fileDescriptor != null) {
                // The content is empty, so zero bytes are written; the flush and sync that follow
                // still push the descriptor's state to storage.
                val content = ""
                val contentBytes = content.toByteArray()
                fd = FileOutputStream(fileDescriptor)
                fd.write(contentBytes, 0, contentBytes.size)
                fd.flush()
                fd.fd.sync()
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "clearFd: fdName=$name, clear success")
                }
            } else {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "clearFd: fdName=$name, fileDescriptor is null")
                }
            }
        } catch (e: IOException) {
            OplusLog.e(TAG, "clearFd: fdName=$name, clear error, e=$e")
        } finally {
            // Runs on both the success path and the IOException path; fd stays null when no
            // descriptor was returned.
            IOUtils.closeQuietly(fd)
        }
    }
    private fun clearNameListToFd() {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "clearNameListToFd")
        }
        // Passing force = true gets past the empty-list early return in saveNameListToFd, so an
        // empty list is serialized over the previous name list.
        saveNameListToFd(emptyList(), true)
    }
    // 创建规则存放的文件夹
    private fun createSerialFileDir(): Boolean {
        // Returns false only when the folder is missing and mkdirs fails; readFromFd then skips
        // that entry without copying.
        val dir = File(localDataPath)
        if (dir.exists()) {
            OplusLog.d(TAG, "$localDataPath already exists")
        } else {
            val result = dir.mkdirs()
            if (result) {
                OplusLog.d(TAG, "Create $localDataPath")
            } else {
                OplusLog.w(TAG, "Failed to create $localDataPath")
                return false
            }
        }
        return true
    }

    /**
     * 把规则文件所在的目录当做备份的来源，
     * 生成fd的名称由规则文件名称、规则训练时间输出（规则训练完成落盘时间sp）拼接对应 训练时间key的值
     * @param context 上下文
     * @param fileName 规则文件名称
     * @return fd的名称
     */
    private fun genFdName(context: Context, fileName: String): String {
        val spKey = toSpKey(fileName)
        // For example, "abc.rule" whose key "abc" holds 1700 gives "abc.rule_1700"; a rule with no
        // stored time gives "abc.rule_0" because readLong defaults to 0.
        return """${fileName}${FILE_NAME_DELIMITER}${getTrainTime(context, spKey)}"""
    }
    /**
     * Removes every occurrence of ".rule", not only a trailing one; "abc.rule" becomes "abc".
     */
    private fun toSpKey(fileName: String) = fileName.replace(RULE_FILE_NAME_SUFFIX, "")

    /**
     * Get local file name list with suffix
     * @return backup files
     */
    private fun getLocalFileNameList(context: Context): List<String> {
        val fileNameList = arrayListOf<String>()
        val dir = File(localDataPath)
        if (dir.exists() && dir.isDirectory) {
            // Every entry in the folder is tagged, subdirectories included; a null result from
            // list() leaves the list empty.
            dir.list()?.forEach {
                fileNameList.add(genFdName(context, it))
            }
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "getLocalFileNameList: $DATA_PATH local rule name list=$fileNameList")
        }
        return fileNameList
    }
    private fun getTrainTime(context: Context, spKey: String): Long {
        // The preference file has the same name as the rule folder, and saveTrainTime writes to
        // the same file.
        return SharedPrefManager(context, DATA_PATH, Context.MODE_MULTI_PROCESS)
            .readLong(spKey, 0)
    }
    /**
     * 实际上应该按照规则名称的规定，规则名称_时间来，进行分割
     * @param fdName fd名
     * @return 规则文件名称与训练时间
     */
    private fun parseFdName(fdName: String): Pair<String, Long> {
        // Only the first two segments are used: "abc.rule_1700" yields ("abc.rule", 1700).
        val seg = fdName.split(FILE_NAME_DELIMITER)
        val segCount = seg.size
        val fileName = if (segCount > 0) {
            seg[0]
        } else {
            ""
        }
        // A missing or non-numeric second segment yields a time of 0 rather than an exception.
        val time = try {
            if (segCount > 1) {
                seg[1].toLong()
            } else {
                0L
            }
        } catch (e: NumberFormatException) {
            0L
        }
        return Pair(fileName, time)
    }

    // fdName是备份文件名_训练时间（时间戳）
    private fun readFromFd(context: Context, fdName: String) {
        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        var fileName = ""
        try {
            // The folder is checked or created again for each restored entry, so restore works
            // even when the folder was never created on this device.
            if (!createSerialFileDir()) {
                return
            }
            val fileDescriptor = createBackupRestoreFileDescriptor(fdName)
            if (fileDescriptor != null) {
                val parsed = parseFdName(fdName)
                fileName = parsed.first
                val fileNamePath = localDataPath + File.separator + fileName
                input = FileInputStream(fileDescriptor)
                // Opening by path truncates any existing file, so the backed-up content replaces a
                // local rule of the same name.
                output = FileOutputStream(fileNamePath)
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesRead: Int
                // Copies in 512-byte chunks until read returns -1, writing only bytesRead so the
                // last partial chunk is not padded.
                while (-1 != input.read(buffer, 0, DEFAULT_BUFFER_SIZE).also { bytesRead = it }) {
                    output.write(buffer, 0, bytesRead)
                }
                output.flush()
                // 写入备份时间
                saveTrainTime(context, toSpKey(fileName), parsed.second)
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "readFromFd: fdName=$fdName, fileName=$fileName, " +
                        "readFromFd success")
                }
            } else {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "readFromFd: fdName=$fdName, fileDescriptor is null")
                }
            }
        } catch (e: IOException) {
            OplusLog.e(TAG, "readFromFd: fdName=$fdName, fileName=$fileName, readFromFd error" +
                ", e=$e")
        } finally {
            // The file output is closed before the descriptor input; both calls run even when an
            // earlier step threw.
            IOUtils.closeQuietly(output)
            IOUtils.closeQuietly(input)
        }
    }
    private fun createNameListInputStream(input: InputStream): ObjectInputStream {
        // Java calls resolveClass for each class descriptor in the stream. Any name outside
        // NAME_LIST_CLASSES throws InvalidClassException, which is an IOException, so
        // readNameListFromFd logs it and returns an empty list.
        return object : ObjectInputStream(input) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                if (desc.name !in NAME_LIST_CLASSES) {
                    throw InvalidClassException(desc.name, "Unexpected class in name list")
                }
                return super.resolveClass(desc)
            }
        }
    }
    private fun readNameListFromFd(): List<String> {
        var inputStream: FileInputStream? = null
        var objectInputStream: ObjectInputStream? = null
        var list: List<String> = emptyList()
        try {
            val fd = createBackupRestoreFileDescriptor(BACKUP_FILE_NAME_LIST)
            if (fd != null) {
                inputStream = FileInputStream(fd)
                objectInputStream = createNameListInputStream(inputStream)
                val obj = objectInputStream.readObject()
                // An object of any other type leaves the list empty; the cast does not check
                // elements, but resolveClass has already limited them to String.
                if (obj is List<*>) {
                    list = obj as List<String>
                }
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "readNameListFromFd: read success, list=$list")
                }
            } else {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "readNameListFromFd: name=$BACKUP_FILE_NAME_LIST, " +
                        "fileDescriptor is null")
                }
            }
        } catch (e: IOException) {
            OplusLog.e(TAG, "readNameListFromFd: read error, e=$e")
        } finally {
            IOUtils.closeQuietly(objectInputStream)
            IOUtils.closeQuietly(inputStream)
        }
        return list
    }
    private fun saveNameListToFd(localFileNameList: List<String>, force: Boolean = false) {
        // Without force, an empty list returns here and leaves the previously written name list
        // untouched.
        if (!force && localFileNameList.isEmpty()) {
            return
        }
        var outputStream: FileOutputStream? = null
        var objectOutputStream: ObjectOutputStream? = null
        try {
            val fd = createBackupRestoreFileDescriptor(BACKUP_FILE_NAME_LIST)
            if (fd != null) {
                outputStream = FileOutputStream(fd)
                objectOutputStream = ObjectOutputStream(outputStream)
                // This is standard Java serialization of the list; a list of tagged names from
                // getLocalFileNameList is an ArrayList, which the restricted reader accepts.
                objectOutputStream.writeObject(localFileNameList)
                objectOutputStream.flush()
                outputStream.flush()
                // Syncs the underlying descriptor after both streams are flushed, so the
                // serialized bytes reach storage before close.
                outputStream.fd.sync()
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "saveNameListToFd: save success, list=$localFileNameList")
                }
            } else {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "saveNameListToFd: name=$BACKUP_FILE_NAME_LIST, "
                        + "fileDescriptor is null")
                }
            }
        } catch (e: IOException) {
            OplusLog.e(TAG, "saveNameListToFd: name=$BACKUP_FILE_NAME_LIST, save error, e=$e")
        } finally {
            // The object stream is closed first, then the stream it wraps.
            IOUtils.closeQuietly(objectOutputStream)
            IOUtils.closeQuietly(outputStream)
        }
    }
    // fdName是备份文件名_训练时间（时间戳）
    private fun saveToFd(fdName: String) {
        // This is the reverse of readFromFd: it copies the local file into the descriptor. A
        // missing local file raises FileNotFoundException, which the catch logs.
        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        var fileName = ""
        try {
            val fileDescriptor = createBackupRestoreFileDescriptor(fdName)
            if (fileDescriptor != null) {
                // Only the file-name part is needed, because the training time is already carried
                // in the descriptor name.
                fileName = parseFdName(fdName).first
                val fileNamePath = localDataPath + File.separator + fileName
                input = FileInputStream(fileNamePath)
                output = FileOutputStream(fileDescriptor)
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesRead: Int
                while (-1 != input.read(buffer, 0, DEFAULT_BUFFER_SIZE).also { bytesRead = it }) {
                    output.write(buffer, 0, bytesRead)
                }
                output.flush()
                output.fd.sync()
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "saveToFd: fdName=$fdName, fileName=$fileName, " +
                        "save success")
                }
            } else {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "saveToFd: fdName=$fdName, fileDescriptor is null")
                }
            }
        } catch (e: IOException) {
            OplusLog.e(TAG, "saveToFd: fdName=$fdName, fileName=$fileName, save error, e=$e")
        } finally {
            IOUtils.closeQuietly(output)
            IOUtils.closeQuietly(input)
        }
    }
    private fun saveTrainTime(context: Context, spKey: String, time: Long) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "saveTrainTime: key=$spKey, time=$time")
        }
        val sp = SharedPrefManager(context, DATA_PATH, Context.MODE_MULTI_PROCESS)
        // The write goes through the same preference file and key form that getTrainTime reads, so
        // a later backup tags the restored file with this time.
        sp.writePref(spKey, time)
        sp.commit()
    }

    /**
     * 估算长度
     * @param context 上下文
     * @return 所有文件的大小总和
     */
    override fun estimateSize(context: Context?): Long {
        // Sums the lengths of the entries directly inside the folder without descending into
        // subfolders; it returns 0 when the folder does not exist.
        var estimateSize: Long = 0
        val folder = context?.filesDir?.path + File.separator + DATA_PATH
        val dir = File(folder)
        if (dir.isDirectory) {
            for (item: String in dir.list()!!) {
                val fileName = folder + File.separator + item
                val fileItem = File(fileName)
                if (fileItem.exists()) {
                    estimateSize += fileItem.length()
                }
            }
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "estimateSize = $estimateSize")
        }
        return estimateSize
    }

    override fun backupData(context: Context, source: String?) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "backupData")
        }
        if (!checkBackUpValid(context)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "backupData: checkBackUpValid failed")
            }
            return
        }
        // The same tagged names go into the name list and name the per-file descriptors, which is
        // how restoreData and cancel find them later.
        val localFileNameList = getLocalFileNameList(context)
        if (localFileNameList.isEmpty() && OplusLog.isLogOn()) {
            OplusLog.printW(TAG, "backupData: getLocalFileNameList empty")
        }
        // The list is written before the files. When the list is empty, saveNameListToFd returns
        // early, so the previous list stays in place.
        saveNameListToFd(localFileNameList)
        for (localFileName in localFileNameList) {
            saveToFd(localFileName)
        }
    }

    /**
     * 读取备份的规则文件覆盖写入本地，同时更新sp
     * @param context 上下文
     */
    override fun restoreData(context: Context) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "restoreData")
        }
        if (!checkBackUpValid(context)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "restoreData: checkBackUpValid failed")
            }
            return
        }
        // Each listed name drives one readFromFd call; a failure in one entry is logged inside
        // readFromFd, and the loop goes on to the next entry.
        val nameList = readNameListFromFd()
        if (nameList.isEmpty() && OplusLog.isLogOn()) {
            OplusLog.printW(TAG, "restoreData: readNameListFromFd empty")
        }
        for (name in nameList) {
            readFromFd(context, name)
        }
    }

    override fun cancel(context: Context) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "cancel")
        }
        if (!checkBackUpValid(context)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "cancel: checkBackUpValid failed")
            }
            return
        }
        // The names come from the backed-up list descriptor, not from the local folder, so only
        // descriptors written by a backup are cleared.
        val localFileNameList = readNameListFromFd()
        if (localFileNameList.isEmpty() && OplusLog.isLogOn()) {
            OplusLog.printW(TAG, "cancel: readNameListFromFd empty")
        }
        for (localFileName in localFileNameList) {
            clearFd(localFileName)
        }
        // The name list is cleared last because the loop above needs it to find the per-file
        // descriptors.
        clearNameListToFd()
    }
}
