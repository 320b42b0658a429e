/*
 * Serves key-value reads, writes and removals on named preference files through
 * ContentProvider.call, and offers no URI-based data access. The call entry checks the file name
 * and picks a handler by the method string. Each handler runs inside one shared read-write lock,
 * with LOAD under the read lock and SAVE and CLEAR_CACHE under the write lock. Each handler takes
 * the key, value and encryption flag from the extras, gets a store from SpFactory, and reports
 * under EXTRA_RESULT.
 */
package com.platform.usercenter.account.ams.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep

import com.calnotec.SpFactory
import com.calnotec.SpStore
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcLogUtil

import java.util.concurrent.locks.ReentrantReadWriteLock

@Keep
class AcAccountSdkInitProvider : ContentProvider() {

    companion object {
        private const val TAG = "AcAccountSdkInitProvider"
        const val EXTRA_RESULT = "EXTRA_RESULT"
        const val EXTRA_SP_KEY = "EXTRA_SP_KEY"
        const val EXTRA_SP_VALUE = "EXTRA_SP_VALUE"
        const val EXTRA_SP_MUST_ENCRYPTED = "EXTRA_SP_MUST_ENCRYPTED"
    }

    /**
     * There is one lock per provider instance, created on first use, and every call path goes
     * through it, so a save or clear never overlaps a load.
     */
    private val lock by lazy { ReentrantReadWriteLock() }

    /**
     * Startup is refused only when no context is attached; otherwise the SDK version and package
     * are logged and it succeeds.
     */
    override fun onCreate(): Boolean {
        val context = context
        if (context == null) {
            AcLogUtil.e(TAG, "initialization context is null ")
            return false
        }
        AcLogUtil.i(
            TAG,
            "initialization accountSDKVersion=${AcAppHelper.getSdkVersionName()} pkg name = ${context.packageName}"
        )
        return true
    }

    override fun call(method: String, fileName: String?, extras: Bundle?): Bundle? {
        AcLogUtil.i(TAG, "call method: $method, fileName: $fileName")
        // A null or empty file name returns null before any lock is taken, whatever the method.
        if (fileName.isNullOrEmpty()) {
            return null
        }
        when (method) {
            "LOAD" -> {
                // 读锁支持重入，同一个线程可以多次读加锁。
                // 切换成读锁，操作前后分别解锁释放资源
                val readLock = lock.readLock()
                readLock.lock()
                try {
                    return loadFromFile(fileName, extras)
                } finally {
                    readLock.unlock()
                }
            }
            // 获取当前线程持有读锁的数量（可能为0，1， n）
            "SAVE" -> {
                // 判断是否有写锁
                val rwLock = lock
                // ReentrantReadWriteLock cannot upgrade a read hold to a write hold, so this
                // thread's own read holds are released first. If it already holds the write lock,
                // reentry is allowed and nothing is released. For example, a thread with 2 read
                // holds unlocks twice, writes, then relocks twice.
                val readHoldCount = if (rwLock.writeHoldCount == 0) rwLock.readHoldCount else 0
                val readLock = rwLock.readLock()
                for (i in 0 until readHoldCount) {
                    readLock.unlock()
                }
                val writeLock = rwLock.writeLock()
                writeLock.lock()
                try {
                    return saveToFile(fileName, extras)
                } finally {
                    // Read holds are taken back before the write lock is released, a downgrade the
                    // lock permits, so the thread leaves with the read count it came in with.
                    for (i in 0 until readHoldCount) {
                        readLock.lock()
                    }
                    writeLock.unlock()
                }
            }
            "CLEAR_CACHE" -> {
                // 判断是否有写锁
                val rwLock = lock
                // This uses the same release-and-restore of this thread's read holds as SAVE.
                val readHoldCount = if (rwLock.writeHoldCount == 0) rwLock.readHoldCount else 0
                val readLock = rwLock.readLock()
                for (i in 0 until readHoldCount) {
                    readLock.unlock()
                }
                val writeLock = rwLock.writeLock()
                writeLock.lock()
                try {
                    return clearCache(fileName, extras)
                } finally {
                    for (i in 0 until readHoldCount) {
                        readLock.lock()
                    }
                    writeLock.unlock()
                }
            }
            else -> return super.call(method, fileName, extras)
        }
    }

    /**
     * Returns the stored string under EXTRA_RESULT. It returns null when extras or key are
     * missing, the store is null, or the value is empty. Because the default is an empty string,
     * an absent key and an empty stored value both give null. It relies on a non-null context.
     */
    private fun loadFromFile(fileName: String, extras: Bundle?): Bundle? {
        if (extras == null) {
            AcLogUtil.e(TAG, "loadFromFile $fileName error! extras is null.")
            return null
        }
        val key = extras.getString(EXTRA_SP_KEY)
        if (key.isNullOrEmpty()) {
            AcLogUtil.e(TAG, "loadFromFile $fileName error! sp key is null.")
            return null
        }
        val context = context!!
        // With the flag set, only the encrypted store is used; otherwise SpFactory chooses,
        // preferring an encrypted one.
        val mustEncrypted = extras.getBoolean(EXTRA_SP_MUST_ENCRYPTED, false)
        val sp: SpStore? = if (mustEncrypted) {
            SpFactory.getEncryptedSp(context, fileName)
        } else {
            SpFactory.getSpPreferringEncrypted(context, fileName)
        }
        val value = sp?.getValue(key, "")

        AcLogUtil.i(TAG, "loadFromFile $fileName finish, value is null? ${value.isNullOrEmpty()}")
        if (!value.isNullOrEmpty()) {
            return Bundle().apply {
                putString(EXTRA_RESULT, value)
            }
        }
        return null
    }

    /**
     * Always returns a bundle whose EXTRA_RESULT is true only when putValue succeeded. Missing
     * extras, a missing key, or a missing or empty value give false without touching the store.
     */
    private fun saveToFile(fileName: String, extras: Bundle?): Bundle {
        val result = Bundle()
        var res = false
        if (extras == null) {
            result.putBoolean(EXTRA_RESULT, res)
            AcLogUtil.e(TAG, "saveToFile $fileName error! extras is null.")
            return result
        }
        val key = extras.getString(EXTRA_SP_KEY)
        if (key.isNullOrEmpty()) {
            result.putBoolean(EXTRA_RESULT, res)
            AcLogUtil.e(TAG, "saveToFile $fileName error! sp key is null.")
            return result
        }
        val value = extras.getString(EXTRA_SP_VALUE)
        if (value.isNullOrEmpty()) {
            result.putBoolean(EXTRA_RESULT, res)
            AcLogUtil.e(TAG, "saveToFile $fileName error! sp value is null.")
            return result
        }
        val context = context!!
        val mustEncrypted = extras.getBoolean(EXTRA_SP_MUST_ENCRYPTED, false)
        val sp: SpStore? = if (mustEncrypted) {
            SpFactory.getEncryptedSp(context, fileName)
        } else {
            SpFactory.getSpPreferringEncrypted(context, fileName)
        }
        // A null store counts as a failed write.
        res = sp?.putValue(key, value) ?: false
        AcLogUtil.i(TAG, "write file $fileName $res")
        result.putBoolean(EXTRA_RESULT, res)
        return result
    }

    /**
     * Removes one key when EXTRA_SP_KEY is present, even if it is empty; otherwise it clears the
     * whole file, including when extras is null.
     */
    private fun clearCache(fileName: String, extras: Bundle?): Bundle {
        val context = context
        val successBundle = Bundle()
        if (context == null) {
            AcLogUtil.e(TAG, "clearCache error! context is null")
            successBundle.putBoolean(EXTRA_RESULT, false)
            return successBundle
        }
        try {
            var res: Boolean
            val mustEncrypted = extras?.getBoolean(EXTRA_SP_MUST_ENCRYPTED, false) ?: false
            val sp: SpStore? = if (mustEncrypted) {
                SpFactory.getEncryptedSp(context, fileName)
            } else {
                SpFactory.getSpPreferringEncrypted(context, fileName)
            }
            val key = extras?.getString(EXTRA_SP_KEY)
            res = if (key != null) {
                sp?.removeKey(key) ?: false
            } else {
                sp?.clearAll(context) ?: false
            }
            AcLogUtil.i(TAG, "clearCache file $fileName $res")
            successBundle.putBoolean(EXTRA_RESULT, res)
        } catch (e: Throwable) {
            AcLogUtil.e(TAG, "clearCache file $fileName error! $e")
        }
        return successBundle
    }

    /**
     * URI-based operations do nothing: inserts return null, deletes and updates report zero rows,
     * and queries return no cursor.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null
}
