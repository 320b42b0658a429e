/*
 * Reads and writes a single Java-serialized object to a file, reporting failure as a null result
 * or false instead of throwing.
 */
package com.oplus.elvivia.internal.api.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

private const val TAG = "SerializationUtils"

/**
 * A missing file returns null without being opened. Any exception while opening or reading is
 * logged and also gives null.
 */
fun <T : Serializable> deserialize(file: File): T? {
    return if (file.exists()) {
        runCatching {
            FileInputStream(file).use { fileInputStream ->
                ObjectInputStream(fileInputStream).use { objectInputStream ->
                    objectInputStream.readObject() as? T
                }
            }
        }.onFailure {
            OplusLog.e(TAG, "deserialize exception: $it", it)
        }.getOrNull()
    } else {
        null
    }
}

/**
 * Overwrites the file. Returns true only if writing, flushing and closing finish without an
 * exception; otherwise the exception is logged.
 */
fun <T : Serializable> serialize(ins: T, file: File): Boolean {
    return runCatching {
        FileOutputStream(file).use { fileOutputStream ->
            ObjectOutputStream(fileOutputStream).use { objectOutputStream ->
                objectOutputStream.writeObject(ins)
                objectOutputStream.flush()
            }
        }
    }.onFailure {
        OplusLog.e(TAG, "serialize exception: $it", it)
    }.isSuccess
}
