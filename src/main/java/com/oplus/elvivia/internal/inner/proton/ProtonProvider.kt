/*
 * Exposes an encrypted database and several helper actions through a content provider. CRUD calls
 * take the table from the uri path and return null or -1 when the authority or table is empty.
 * Otherwise they forward to the DBCipherManager captured in onCreate, except that inserts into
 * AppStoreInfo are posted as an event from a worker. call dispatches on a method string to
 * encryption, shared-preference, event bus, raw SQL, record count and mock actions, returning a
 * Bundle or null. Every database path dereferences cipherManager with !!, so onCreate must have
 * run first.
 */
package com.oplus.elvivia.internal.inner.proton

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.allawn.cryptography.EncryptException
import com.oplus.elvivia.internal.api.MockController
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.encryption.DigitalEnvelopEncrypt
import com.oplus.elvivia.internal.api.encryption.EncryptManager
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.deepthinker.internal.api.io.IOUtils
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager
import com.oplus.elvivia.internal.api.proton.learn.event.FrameworkHttpRespEvent
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.elvivia.internal.inner.PlatformApp

class ProtonProvider : ContentProvider() {
    private var cipherManager: DBCipherManager? = null
    /**
     * Captured in onCreate. Inside call a local of the same name holds getContext(), so
     * this.context there means this field.
     */
    private var context: Context? = null

    override fun onCreate(): Boolean {
        context = getContext()
        cipherManager = DBCipherManager.getInstance(context)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val authority = uri.authority
        val tableName = getTableName(uri)
        if (TextUtils.isEmpty(authority)) {
            OplusLog.w(TAG, "Unknown auth $authority")
            return null
        }
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w(TAG, "Unknown path $tableName")
            return null
        }
        val dBCipherManager = cipherManager!!
        return dBCipherManager.query(tableName, projection, selection, selectionArgs, sortOrder)
    }

    /**
     * A rejected uri returns -1, which differs from a count of zero matched rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val authority = uri.authority
        val tableName = getTableName(uri)
        if (TextUtils.isEmpty(authority)) {
            OplusLog.w(TAG, "Unknown auth $authority")
            return -1
        }
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w(TAG, "Unknown path $tableName")
            return -1
        }
        val dBCipherManager = cipherManager!!
        return dBCipherManager.update(tableName, values, selection, selectionArgs)
    }

    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        val authority = uri.authority
        val tableName = getTableName(uri)
        if (TextUtils.isEmpty(authority)) {
            OplusLog.w(TAG, "Unknown auth $authority")
            return -1
        }
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w(TAG, "Unknown path $tableName")
            return -1
        }
        val dBCipherManager = cipherManager!!
        return dBCipherManager.bulkInsert(tableName, values)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val authority = uri.authority
        val tableName = getTableName(uri)
        if (TextUtils.isEmpty(authority)) {
            OplusLog.w(TAG, "Unknown auth $authority")
            return -1
        }
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w(TAG, "Unknown path $tableName")
            return -1
        }
        val dBCipherManager = cipherManager!!
        return dBCipherManager.delete(tableName, selection, selectionArgs)
    }

    override fun getType(uri: Uri): String? {
        // Returns the same MIME type for every uri, whatever table it names.
        return "vnd.android.cursor.dir/vnd.example.proton"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val authority = uri.authority
        val tableName = getTableName(uri)
        if (TextUtils.isEmpty(authority)) {
            OplusLog.w(TAG, "Unknown auth $authority")
            return null
        }
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w(TAG, "Unknown path $tableName")
            return null
        }
        // AppStoreInfo values never reach the database here. They are posted as an event, and the
        // caller gets null instead of a row uri.
        if ("AppStoreInfo" == tableName) {
            OplusLog.d(TAG, "app store info insert")
            insertAppStoreInfo(values)
            return null
        }
        val dBCipherManager = cipherManager!!
        val longInsert = dBCipherManager.insert(tableName, values)
        return Uri.parse("$uri/$longInsert")
    }

    /**
     * A null ContentValues is only logged, and no task is queued.
     */
    private fun insertAppStoreInfo(values: ContentValues?) {
        if (values == null) {
            OplusLog.w(TAG, "app store info insert error, ContentValues is null")
        } else {
            ExecutorsHelper.getInstance().executeOnSingleWorker(AppStoreInsertTask(values))
        }
    }

    // The first path segment of the uri names the table
    private fun getTableName(uri: Uri): String? {
        // Example: the path /Events/5 splits into "", "Events" and "5", which yields Events. The
        // path / yields an empty string, which callers reject as an unknown path. A null or empty
        // path yields null.
        val path = uri.path
        if (!TextUtils.isEmpty(path)) {
            val segments = path!!.split("/")
            if (segments.size >= 2) {
                return segments[1]
            }
        }
        OplusLog.w(TAG, "Unknown URI $uri")
        return null
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val context = getContext()
        if (context == null) {
            return null
        }
        // Runs before the method name is matched, so it applies to unknown methods too.
        PlatformUtils.ensurePrivacyAccess(context)
        when (method) {
            "method_app_type_encrypt_pkg" -> {
                val pkgList = extras?.getString("pkg_list")
                val appContext = this.context
                val datum = if (appContext != null) {
                    try {
                        // The returned map supplies the datum, datum_header and unique_id strings
                        // copied into the bundle below.
                        DigitalEnvelopEncrypt.getInstance(appContext)?.appTypeEncryptDatum(pkgList!!)
                    } catch (e: EncryptException) {
                        OplusLog.w(TAG, "AppTypeEncryptDatum Encrypt Session Exception " + e.message)
                        QualityReporter.onCommonNow(appContext, "app_type_encrypt_decrypt", "11")
                        null
                    }
                } else {
                    null
                }
                val bundle = Bundle()
                bundle.putString("datum", datum?.get("datum"))
                bundle.putString("datum_header", datum?.get("datum_header"))
                bundle.putString("unique_id", datum?.get("unique_id"))
                return bundle
            }
            "method_rw_sp" -> {
                return runSpOperation(extras)
            }
            "method_eventbus_broadcast" -> {
                // The bundle needs the app class loader before getParcelable, or the event class
                // cannot be resolved while unparcelling.
                extras?.setClassLoader(PlatformApp::class.java.classLoader)
                val event = extras?.getParcelable<Parcelable>("args_eventbus_event")
                if (event != null) {
                    EventManager.postEvent(event)
                }
                return null
            }
            "method_exec_raw_sql" -> {
                // arg is passed as the SQL text, and the result is always null.
                val dBCipherManager = cipherManager!!
                dBCipherManager.execSQL(arg)
                return null
            }
            "method_db_get_treasures" -> {
                val result = Bundle()
                result.putString("result_args_1", EncryptManager.getInstance(this.context).getSourceName())
                return result
            }
            "method_bulk_replace" -> {
                var result: Bundle? = null
                if (extras == null) {
                    return null
                }
                // Returns null when extras are absent or the array is missing or empty. Each
                // element is cast to ContentValues, so any other element type throws
                // ClassCastException.
                val parcelableArray = extras.getParcelableArray("args_bulk_replace_values")
                if (parcelableArray != null && parcelableArray.size != 0) {
                    val values = Array(parcelableArray.size) { i -> parcelableArray[i] as ContentValues }
                    result = Bundle()
                    val dBCipherManager = cipherManager!!
                    result.putInt("result_bulk_replace", dBCipherManager.bulkReplace(arg, values))
                }
                return result
            }
            "method_get_table_record_count" -> {
                var result: Bundle? = null
                // arg is quoted as an identifier with inner double quotes doubled, so a"b becomes
                // "a""b". A null arg becomes the name null.
                val sql = "select count(*) from \"${arg?.replace("\"", "\"\"")}\""
                val dBCipherManager = cipherManager!!
                val cursor = dBCipherManager.rawQuery(sql, null)
                // When there is no row, result stays null. The cursor is passed to closeQuietly on
                // both paths.
                if (cursor != null && cursor.moveToFirst()) {
                    result = Bundle()
                    val count = cursor.getInt(0)
                    result.putInt("result_table_record_count", count)
                }
                IOUtils.closeQuietly(cursor)
                return result
            }
            "elvivia_test_mock" -> {
                // Forwards the action name in arg and the extras to MockController, which builds
                // the reply.
                return MockController.onTestAction(getContext(), arg, extras!!)
            }
            "mock_train_period" -> {
                // Reports the mock training period and whether MockController is enabled.
                val result = Bundle()
                result.putLong("mock_train_bundle_period", MockController.getMockTrainPeriod())
                result.putBoolean("mock_train_bundle_key", MockController.isEnable())
                OplusLog.d(TAG, "mock controller call bundle:$result")
                return result
            }
            else -> return null
        }
    }

    /**
     * Always returns a Bundle. It is empty when the context is null or process returns null.
     * Otherwise it holds the result's string form under the requested key. Each of the five extras
     * may be null and is passed through as is.
     */
    private fun runSpOperation(extras: Bundle?): Bundle {
        val result = Bundle()
        val context = this.context
        if (context == null) {
            return result
        }
        val spName = extras?.getString("args_sp_name")
        val key = extras?.getString("args_sp_key")
        val value = extras?.getString("args_sp_value")
        val rw = extras?.getString("args_sp_rw")
        val rwType = extras?.getString("args_sp_rw_type")
        val spResult = SharedPrefManager(context, spName).process(key, value, rw, rwType)
        OplusLog.d(TAG, "runMethodRwSp spName:$spName, key:$key, value:$value, rw:$rw, rwType:$rwType, result:$spResult")
        if (spResult != null) {
            result.putString(key, spResult.toString())
        }
        return result
    }

    /**
     * Nested rather than inner, so it holds only the values and not the provider. It wraps them in
     * a FrameworkHttpRespEvent and posts it when the worker runs it.
     */
    class AppStoreInsertTask(private val values: ContentValues) : NamedRunnable(TAG) {
        override fun execute() {
            OplusLog.d(TAG, "app store info insert execute")
            EventManager.postEvent(FrameworkHttpRespEvent(values))
        }
    }

    companion object {
        private const val TAG = "ProtonProvider"
    }
}
