/*
 * Stores and loads small JSON text files in an odin folder inside the app's files directory, and
 * guards each access with a java.nio file lock taken on the RandomAccessFile channel. Both methods
 * get the path from getJsonFile, which creates the folder on first use. Each then opens the file,
 * locks it, does the whole read or the whole overwrite, and releases the lock before use closes
 * the channel and the file. Readers take a shared lock and the writer takes an exclusive one, so
 * each waits for a conflicting holder. Failures inside the locked section are logged and become a
 * null result or a skipped write.
 */
package com.oplus.elvivia.internal.api.odin.track

import android.content.Context

import com.oplus.util.OplusLog

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.nio.charset.StandardCharsets

/**
 * 文件存储工具类。
 *
 * 该工具类使用[RandomAccessFile]方式操作文件并加锁，确保文件不被同时操作。
 */
internal class FileUtils {
    /**
     * 在 data/data/pkg/files/odin 下获取对应json文件。若odin目录不存在则先创建目录
     * @param context Android 上下文以获取当前应用信息
     * @param fileName 文件名（不带.json后缀）（注意不能包含斜杠等路径字符串，只能处理当前目录下的文件）
     */
    private fun getJsonFile(context: Context, fileName: String): File {
        // mkdir creates only one folder level, and that is enough because Context.getFilesDir
        // already exists. A false result is only logged; the later file checks or file creation
        // then handle the missing folder.
        val dir = File(context.filesDir, "odin")
        if (!dir.exists()) {
            val created = dir.mkdir()
            OplusLog.d(TAG, "getFile: root directory mkdir = $created")
        }
        // The .json suffix is added to fileName, so odin_poi becomes odin/odin_poi.json.
        return File(dir, "$fileName.json")
    }

    /**
     * 从json文件中读取字符串，读取时对文件加RandomAccessFile读锁并解锁操作。
     * @return 返回文件的文本内容
     */
    internal fun readFromFileWithLock(context: Context, fileName: String): String? {
        fun readFromFileWithLockInternal(context: Context, fileName: String): String? {
            val jsonFile = getJsonFile(context, fileName)
            // A missing file, a directory or an unreadable file returns null without opening
            // anything, and callers treat that as no earlier record.
            if (jsonFile.exists() && !jsonFile.isDirectory && jsonFile.canRead()) {
                RandomAccessFile(jsonFile, "r").use { file ->
                    val channel = file.channel
                    return channel.use {
                        var lock: FileLock? = null
                        runCatching {
                            // The lock is shared and covers the whole possible range, from 0 to
                            // Long.MAX_VALUE. Readers therefore don't exclude each other, but a
                            // writer's exclusive lock makes this call wait.
                            lock = it.lock(0, Long.MAX_VALUE, true)
                            // The buffer size comes from the file length after the lock is held,
                            // so a writer cannot change the file during the read; an empty file
                            // gives an empty string.
                            val bytes = ByteArray(jsonFile.length().toInt())
                            file.readFully(bytes)
                            lock?.release()
                            String(bytes, StandardCharsets.UTF_8)
                        }.onFailure {
                            OplusLog.e(TAG, "readFromFileWithLock failed:${it.message}")
                            // On failure getOrNull returns null, and the lock is released if it
                            // was acquired.
                            lock?.release()
                        }.getOrNull()
                    }
                }
            } else {
                OplusLog.w(TAG, "readFromFileWithLock:file can not be read")
            }
            return null
        }
        return readFromFileWithLockInternal(context, fileName)
    }

    /**
     * 向json文件中写入字符串，写入时对文件加RandomAccessFile写锁并解锁操作。
     */
    internal fun writeToFileWithLock(context: Context, fileName: String, data: String?) {
        fun writeToFileWithLockInternal(context: Context, fileName: String, data: String?) {
            val jsonFile = getJsonFile(context, fileName)
            // The file is created first so that the canWrite check below has a file to test. An
            // IOException during creation ends the write.
            if (!jsonFile.exists()) {
                OplusLog.i(TAG, "writeToFileWithLock create new file:${jsonFile.name}")
                try {
                    jsonFile.createNewFile()
                } catch (e: IOException) {
                    OplusLog.e(TAG, "writeToFileWithLock: create failed ${e.message}")
                    return
                }
            }
            if (!jsonFile.isDirectory && jsonFile.canWrite()) {
                // Null or empty data is refused before the file is opened, so an existing record
                // is never truncated to nothing.
                if (data.isNullOrEmpty()) {
                    OplusLog.w(TAG, "writeToFileWithLock:data empty")
                    return
                }
                RandomAccessFile(jsonFile, "rw").use { file ->
                    val channel = file.channel
                    return channel.use {
                        var lock: FileLock? = null
                        runCatching {
                            // The exclusive lock covers the whole file and waits until any reader
                            // holding a shared lock releases it.
                            lock = it.lock()
                            // Truncating first removes old bytes when the new JSON is shorter. For
                            // example, a 30-byte record replaced by 25 bytes would otherwise keep
                            // 5 stale trailing bytes and break parsing.
                            file.setLength(0)
                            file.write(data.toByteArray(StandardCharsets.UTF_8))
                        }.onFailure {
                            OplusLog.e(TAG, "writeToFileWithLock failed:${it.message}")
                        }
                        // The lock is released after both success and failure, before use closes
                        // the channel and the file.
                        lock?.release()
                    }
                }
            } else {
                OplusLog.w(TAG, "writeToFileWithLock: file ${jsonFile.name} can not be written")
            }
        }
        writeToFileWithLockInternal(context, fileName, data)
    }

    companion object {
        private const val TAG = "FileUtils"
    }
}
