package app.logout

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.resources2.StringIds
import com.oplus.elvivia.internal.api.data.DataConstants
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SystemUtils
import common.ThrowableFormatter
import dialog.AlertDialogBuilder
import time.Duration2
import time.MonotonicClock
import java.util.Locale

/**
 * Pure static helper for logout operations.
 *
 * Responsibilities:
 * - ElviVia data clear:
 *   - proto_store table delete (via InnerProtoStore URI)
 *   - UserProfile table delete (via cross-process ContentProvider)
 * - DMP (persona clean provider) clean notification
 * - Account center navigation for requesting account deletion
 * - Account deletion statement page in an external browser
 */
object LogoutServiceHelper {

    private const val TAG = "LogoutServiceHelper"

    // ---- ElviVia data clear URIs ---------------------------------------------

    private val protoStoreUri: Uri =
        DataConstants.InnerProtoStore.AUTHORITY_PROTO_URI
            .buildUpon()
            .appendEncodedPath("proto_store")
            .build()

    private val baseUri: Uri = Uri.parse("content://com.oplus.proton.userprofile/")
    /**
     * Tables are deleted in this order, each one independently. appendEncodedPath adds the names
     * unencoded and keeps their case.
     */
    private val userProfileTableUris: List<Uri> = listOf(
        baseUri.buildUpon().appendEncodedPath("ODin_label_V2").build(),
        baseUri.buildUpon().appendEncodedPath("odin_app_rec_label").build(),
        baseUri.buildUpon().appendEncodedPath("odin_cultural_sport_event").build(),
        baseUri.buildUpon().appendEncodedPath("open_label").build(),
        baseUri.buildUpon().appendEncodedPath("short_term_label").build(),
        baseUri.buildUpon().appendEncodedPath("long_term_label").build(),
        baseUri.buildUpon().appendEncodedPath("attribute_short_term_label").build(),
        baseUri.buildUpon().appendEncodedPath("attribute_long_term_label").build()
    )

    // ---- Logout confirm dialog -------------------------------------------------

    /**
     * Show the logout confirmation dialog; confirming opens the account center.
     *
     * @param context Activity or Service context
     */
    @JvmStatic
    fun showLogoutConfirmDialog(context: Context) {
        val builder = AlertDialogBuilder(context).apply {
            setTitle(StringIds.logoutDialogTitle)
            setMessage(StringIds.logoutDialogMessage)
            setNegativeButton(
                StringIds.logoutDialogCancel,
                null,
                true
            )
            setPositiveButton(StringIds.logoutDialogConfirm) { dialog, which ->
                onDialogConfirm(context, dialog, which)
            }
        }
        // button1 is the positive, confirming button. It is recolored only when create() returns a
        // dialog that already holds it.
        val dialog: AlertDialog? = builder.create()
        dialog?.findViewById<Button>(android.R.id.button1)?.let {
            with(SystemUtils) { it.setAlertTextColorByMode() }
        }
        builder.show(true)
    }

    private fun onDialogConfirm(
        context: Context,
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        openAccountCenter(context)
    }

    // ---- ElviVia data clear ------------------------------------------------

    /**
     * Delete the proto_store table via ContentProvider.
     *
     * @param context Application context
     * @return Number of rows deleted, 0 if the URI is invalid, or -1 on error
     */
    private fun deleteProtoStoreTable(context: Context): Int {
        // -1 remains only when the delete throws. An invalid URI gives 0, which logoutAppData
        // treats as success.
        var size = -1
        val startTime = MonotonicClock.read()
        runCatching {
            if (isUriValid(context, protoStoreUri)) {
                size = context.contentResolver.delete(protoStoreUri, null, null)
            } else {
                size = 0
                OplusLog.w(
                    TAG,
                    "deleteProtoStoreTable uri=$protoStoreUri is invalid, skip."
                )
            }
        }.onFailure { t ->
            OplusLog.e(
                TAG,
                "deleteProtoStoreTable: failed when delete. ${ThrowableFormatter.format(t)}"
            )
        }
        val cost = MonotonicClock.TimeMarkValue.elapsedSinceMark(startTime)
        OplusLog.printI(
            TAG,
            "deleteProtoStoreTable size:$size, cost ${Duration2.format(cost)}"
        )
        return size
    }

    /**
     * Delete all user profile tables via cross-process ContentProvider.
     *
     * @param context Application context
     * @return Total number of rows deleted, or -1 if a table delete throws
     */
    private fun deleteUserProfileTables(context: Context): Int {
        var size = 0
        var failed = false
        val startTime = MonotonicClock.read()
        for (tableUri in userProfileTableUris) {
            // Each table has its own runCatching, so a failing table is logged and the loop goes
            // on with the rest, but the result is then -1. An invalid table is skipped: tables
            // deleting 3 and 5 rows with an invalid one between them return 8.
            runCatching {
                if (isUriValid(context, tableUri)) {
                    size += context.contentResolver.delete(tableUri, null, null)
                } else {
                    OplusLog.w(
                        TAG,
                        "deleteUserProfileTable uri=$tableUri is invalid, skip."
                    )
                }
            }.onFailure { t ->
                failed = true
                OplusLog.e(
                    TAG,
                    "deleteUserProfileTable: failed when delete $tableUri. ${ThrowableFormatter.format(t)}"
                )
            }
        }
        val cost = MonotonicClock.TimeMarkValue.elapsedSinceMark(startTime)
        OplusLog.printI(
            TAG,
            "deleteUserProfileTable size:$size, cost ${Duration2.format(cost)}"
        )
        return if (failed) -1 else size
    }

    // ---- Network status --------------------------------------------------------

    /**
     * Check if the active network has been validated.
     *
     * @param context Application context
     * @return true if the network has the validated capability, false otherwise
     */
    @JvmStatic
    fun isNetworkValidated(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetwork is null, getNetworkCapabilities returns null, and
        // the answer is false.
        val caps = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return if (caps != null) {
            (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
        } else {
            OplusLog.w(TAG, "isNetworkValidated caps is null, return false.")
            false
        }
    }

    // ---- DMP provider check ---------------------------------------------------

    /**
     * Check if the DMP logout provider is available on this device.
     *
     * @param context Application context
     * @return true if the DMP provider exists
     */
    @JvmStatic
    fun isDmpLogoutProviderSupported(context: Context): Boolean {
        val supported = SystemUtils.isProviderExists(
            context,
            "com.oplus.persona.clean"
        )
        OplusLog.printI(
            TAG,
            "isSupportDMPLogoutProvider: $supported"
        )
        return supported
    }

    // ---- URI validation -------------------------------------------------------

    /**
     * Validate a content URI by executing a delete that matches no rows.
     * A URI is considered valid if the delete does not throw and returns a non-negative count.
     *
     * @param context Application context
     * @param uri Content URI to validate
     * @return true if the URI is accessible
     */
    private fun isUriValid(context: Context, uri: Uri): Boolean {
        return runCatching {
            // The selection "1=0" matches no rows, so this probe removes nothing. Any exception,
            // such as no provider for the authority, marks the URI invalid.
            val result = context.contentResolver.delete(uri, "1=0", null)
            result >= 0
        }.getOrDefault(false)
    }

    // ---- Local logout clear ---------------------------------------------------

    /**
     * Execute local data clear (ElviVia proto store + user profile tables).
     *
     * Does NOT call DMP; use [notifyDmpLogout] separately.
     *
     * @param context Application context
     * @return true if local clear succeeded, false otherwise
     */
    @JvmStatic
    fun logoutAppData(context: Context): Boolean {
        // 1. Delete proto store table
        if (deleteProtoStoreTable(context) == -1) {
            // If the proto store delete throws, the user profile tables are left untouched.
            OplusLog.w(
                TAG,
                "logoutDTAppData delete ProtoStoreTable failed, return false."
            )
            return false
        }
        // 2. Delete user profile tables
        if (deleteUserProfileTables(context) == -1) {
            OplusLog.w(
                TAG,
                "logoutDTAppData delete UserProfileTable failed, return false."
            )
            return false
        }
        OplusLog.printI(TAG, "logoutDTAppData success")
        return true
    }

    /**
     * Notify DMP to clean its data via ContentProvider call.
     *
     * @param context Application context
     * @return true if DMP clean succeeded or the provider is not supported, false on error
     */
    @JvmStatic
    fun notifyDmpLogout(context: Context): Boolean {
        // A device without the DMP provider returns true and nothing is called.
        if (!isDmpLogoutProviderSupported(context)) {
            OplusLog.w(
                TAG,
                "notifyDmpLogoutAppData not support dmp logout provider, return true."
            )
            return true
        }
        val uri = Uri.parse("content://com.oplus.persona.clean")
        var result = false
        val startTime = MonotonicClock.read()
        runCatching {
            OplusLog.printI(TAG, "notifyDmpLogoutAppData doing...")
            // A null provider response counts as failure.
            val respBundle: Bundle = context.contentResolver.call(
                uri,
                "clean_app",
                null,
                null
            ) ?: run {
                OplusLog.w(
                    TAG,
                    "notifyDmpLogoutAppData: respBundle is null"
                )
                // return@runCatching leaves only the lambda. result stays false, and the timing
                // log below still runs.
                return@runCatching Unit
            }
            // A missing "result_state" reads as false.
            result = respBundle.getBoolean("result_state", false)
            if (!result) {
                OplusLog.w(
                    TAG,
                    "notifyDmpLogoutAppData error, errorMessage:" +
                            respBundle.getString("error_message", "")
                )
            }
        }.onFailure { t ->
            OplusLog.e(
                TAG,
                "notifyDmpLogoutAppData exception: ${ThrowableFormatter.format(t)}"
            )
        }
        val cost = MonotonicClock.TimeMarkValue.elapsedSinceMark(startTime)
        OplusLog.printI(
            TAG,
            "notifyDmpLogoutAppData result:$result, cost ${Duration2.format(cost)}"
        )
        return result
    }

    // ---- Account deletion statement page --------------------------------------

    /**
     * Open the account deletion statement page for the current locale in an external browser.
     *
     * @param context Context (the activity is started with FLAG_ACTIVITY_NEW_TASK)
     */
    @JvmStatic
    fun showAccountLogoutStatement(context: Context) {
        runCatching {
            // "zh_CN" gives "zh-CN". A language-only locale like "en" falls back to "en-US". Parts
            // after the second, such as a variant, are dropped.
            val locale: String = Locale.getDefault().toString()
            OplusLog.printI(TAG, "startAccountLogoutStatement locale:$locale")
            val languageTag: String
            val parts: List<String?> = locale.split("_")
            if (parts.size >= 2) {
                languageTag = parts[0] + "-" + parts[1]
            } else {
                OplusLog.w(
                    TAG,
                    "startAccountLogoutStatement" +
                            " locale is empty, use default: en-US"
                )
                languageTag = "en-US"
            }
            // replace swaps every "*", and the template holds exactly one.
            val url: String =
                "https://policy.example/agreement/privacy-policy/account/delete-statement/delete_statement_*.html".replace(
                    "*", languageTag
                )
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // The context may not be an activity, and a non-activity context can only start
                // the browser with NEW_TASK.
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // If no app handles the URL, startActivity throws, and the error is caught and logged.
            context.startActivity(intent)
        }.onFailure { t ->
            OplusLog.e(
                TAG,
                "startAccountLogoutStatement exception ${ThrowableFormatter.format(t)}"
            )
        }
    }

    // ---- Account center navigation --------------------------------------------

    /**
     * Open the account center to request account deletion.
     * Shows a toast if the account center cannot be started.
     *
     * @param context Activity or Service context
     */
    private fun openAccountCenter(context: Context) {
        runCatching {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("account://accounts.example/acSecurityCenter?needLogin=true&packageName=com.oplus.deepthinker")
            )
            // If no app handles the account URI, startActivity throws, and onFailure shows a long
            // toast instead.
            context.startActivity(intent)
        }.onFailure { t ->
            val button = StringIds.openAccountCenterFailed
            Toast.makeText(context, button, Toast.LENGTH_LONG).show()
            OplusLog.e(TAG, "start user center exception ${ThrowableFormatter.format(t)}")
        }
    }

    // ---- Quality report metadata helpers --------------------------------------

    /**
     * Increment an integer counter stored as a string in a report data map.
     * A missing or non-numeric value counts as 0.
     *
     * @param key Key in the data map
     * @param indexData Mutable report data map
     */
    fun incrementCounter(key: String, indexData: MutableMap<String, String>) {
        val current = indexData[key]
        // "4" becomes "5", while a missing key or "abc" becomes "1". Values beyond Int such as
        // "3000000000" also restart at "1", and "2147483647" wraps to "-2147483648".
        val count = (current?.toIntOrNull() ?: 0) + 1
        indexData[key] = count.toString()
    }
}
