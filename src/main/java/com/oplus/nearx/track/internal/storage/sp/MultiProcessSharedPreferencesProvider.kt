/*
 * Serves SharedPreferences reads and writes to other processes through a ContentProvider whose
 * URIs carry the preference file name as the first path segment and the operation as the second.
 * query() answers the read operations and the listener register/unregister calls. update() answers
 * apply and commit. Results travel back in the extras Bundle of an empty cursor, under the key
 * "value". The per-file listener counts in listenersCount are raised and lowered by query() and
 * read by update(). When that count is positive, update() works out which keys changed and
 * broadcasts them in an Intent limited to this app's package. onCreate() must run first, because
 * it builds the authority from the package name and registers the URI patterns.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.internal.utils.LogHelper
import provider.TrackInitProvider

class MultiProcessSharedPreferencesProvider : TrackInitProvider() {
    companion object {
        /**
         * Set in onCreate() from the package name, for example
         * "com.example.app.Track.MultiProcessSharedPreferencesProvider". It is used only for URI
         * matching and logging.
         */
        private var AUTHORITY: String? = null
        private var AUTHORITY_URI: Uri? = null
    }

    /**
     * Until onCreate() replaces it, this matcher has no patterns, so every URI falls into the
     * unknown-URI branches.
     */
    private var uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * Holds the number of registered listeners for each preference file name. Codes 10 and 11 in
     * query() change it, and update() checks it to decide whether to compute changed keys and
     * broadcast them.
     */
    private val listenersCount: HashMap<String, Int> by lazy { HashMap<String, Int>() }

    override fun onCreate(): Boolean {
        super.onCreate()

        AUTHORITY = "${context?.packageName}.Track.MultiProcessSharedPreferencesProvider"
        AUTHORITY_URI = Uri.parse("content://$AUTHORITY")
        LogHelper.getLogger().debug(
            "MultiProcessSharedPreferencesProvider",
            "AUTHORITY:$AUTHORITY"
        )
        LogHelper.getLogger().debug(
            "MultiProcessSharedPreferencesProvider",
            "AUTHORITY_URI:$AUTHORITY_URI"
        )
        // The match codes registered here are dispatched on in query() and update()
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        uriMatcher.addURI(
            AUTHORITY,
            "*/getAll",
            1
        )
        uriMatcher.addURI(
            AUTHORITY,
            "*/getString",
            2
        )
        uriMatcher.addURI(
            AUTHORITY,
            "*/getInt",
            3
        )
        uriMatcher.addURI(
            AUTHORITY,
            "*/getLong",
            4
        )
        uriMatcher.addURI(
            AUTHORITY,
            "*/getFloat",
            5
        )
        uriMatcher.addURI(
            AUTHORITY,
            "*/getBoolean",
            6
        )
        uriMatcher.addURI(
            AUTHORITY,
            "*/contains",
            7
        )
        uriMatcher.addURI(
            AUTHORITY,
            "*/apply",
            8
        )
        uriMatcher.addURI(
            AUTHORITY,
            "*/commit",
            9
        )
        // Codes 10 and 11 only adjust listenersCount. Nothing here attaches a listener to the
        // underlying SharedPreferences.
        uriMatcher.addURI(
            AUTHORITY,
            "*/registerOnSharedPreferenceChangeListener",
            10
        )
        uriMatcher.addURI(
            AUTHORITY,
            "*/unregisterOnSharedPreferenceChangeListener",
            11
        )

        return true
    }

    /**
     * delete, getType and insert all throw. Writes arrive only through update().
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("No external delete")
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException("No external call")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("No external insert")
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // Every query must pass at least three selectionArgs (mode, key, default), even for getAll
        // and the listener codes. Otherwise the code throws before dispatch.
        val name = uri.pathSegments[0]
        val mode = selectionArgs!![0].toInt()
        val key = selectionArgs[1]
        val defValue = selectionArgs[2]
        val bundle = Bundle()
        when (uriMatcher.match(uri)) {
            1 -> {
                // The map from all is cast to HashMap so that it can be stored as a Serializable
                // in the Bundle.
                val value = preferencesFor(name, mode).all as HashMap<*, *>
                bundle.putSerializable("value", value)
            }
            2 -> {
                val value = preferencesFor(name, mode).getString(key, defValue)
                bundle.putString("value", value)
            }
            3 -> {
                // The default arrives as text and is parsed for each type. For example, "5"
                // becomes 5, and non-numeric text throws NumberFormatException. toBoolean() yields
                // true only for "true", ignoring case.
                val value = preferencesFor(name, mode).getInt(key, defValue.toInt())
                bundle.putInt("value", value)
            }
            4 -> {
                val value = preferencesFor(name, mode).getLong(key, defValue.toLong())
                bundle.putLong("value", value)
            }
            5 -> {
                val value = preferencesFor(name, mode).getFloat(key, defValue.toFloat())
                bundle.putFloat("value", value)
            }
            6 -> {
                val value = preferencesFor(name, mode).getBoolean(key, defValue.toBoolean())
                bundle.putBoolean("value", value)
            }
            7 -> {
                val value = preferencesFor(name, mode).contains(key)
                bundle.putBoolean("value", value)
            }
            10 -> {
                // A missing count starts at 1, and each later registration adds one. For example,
                // 1 becomes 2.
                listenersCount[name] = 1.plus(listenersCount[name] ?: 0)
                bundle.putBoolean("value", listenersCount[name] == listenersCount[name])
            }
            11 -> {
                // A missing entry stays at 0. When the count reaches 0, the entry is removed, so
                // update() stops diffing for that file. For example, a count of 1 becomes 0 and is
                // then removed.
                listenersCount[name] = listenersCount[name]?.minus(1) ?: 0
                if ((listenersCount[name] ?: 0) <= 0) {
                    listenersCount.remove(name)
                    bundle.putBoolean("value", !listenersCount.containsKey(name))
                } else {
                    bundle.putBoolean("value", listenersCount[name] == listenersCount[name])
                }
            }
            else -> {
                // Unknown URIs, and the write codes 8 and 9, end up here with an empty Bundle.
                LogHelper.getLogger().debug(
                    "MultiProcessSharedPreferencesProvider",
                    "At query, This is Unknown Uri：$uri, AUTHORITY = $AUTHORITY"
                )
            }
        }
        // The cursor has no rows or columns. Callers read the result through getExtras().
        return ExtrasCursor(bundle)
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        val name = uri.pathSegments[0]
        // For update, selectionArgs[0] is the file mode and selectionArgs[1] is the clear flag.
        val mode = selectionArgs!![0].toInt()

        val preferences: SharedPreferences = preferencesFor(name, mode)

        return when (uriMatcher.match(uri)) {
            8, 9 -> {
                var changedKeys: ArrayList<String>? = null
                var currentValue: Map<*, *> = emptyMap<String, Any?>()
                // Without listeners, changedKeys stays null and currentValue stays empty, so no
                // diff is made and broadcastChange() returns at once.
                val hasListener: Boolean = (listenersCount[name] ?: 0) > 0
                if (hasListener) {
                    changedKeys = ArrayList()
                    // This snapshot is taken before any edit, so each new value is compared with
                    // what was stored.
                    currentValue = preferences.all
                }

                val editor: SharedPreferences.Editor = preferences.edit()

                val clear = selectionArgs[1].toBoolean()
                // On clear, every key that existed before is reported as changed.
                // SharedPreferences.Editor performs clear first on apply or commit, so the puts
                // below still take effect.
                if (clear) {
                    if (hasListener && currentValue.isNotEmpty()) {
                        currentValue.forEach { entry ->
                            entry.key?.let {
                                changedKeys?.add(it as String)
                            }
                        }
                    }

                    editor.clear()
                }

                if (values != null) {
                    values.valueSet().forEach { entry ->
                        val k = entry.key
                        val v = entry.value
                        // A RemovedValue marker or a null value means the key is removed. The
                        // removal is reported only if the key existed before.
                        if (v is MultiProcessSharedPreferences.RemovedValue || v == null) {
                            editor.remove(k)
                            if (hasListener) {
                                if (currentValue.containsKey(k)) {
                                    changedKeys?.add(k)
                                }
                            }
                        } else {
                            if (hasListener) {
                                if (!currentValue.containsKey(k)) {
                                    changedKeys?.add(k)
                                } else if (currentValue.containsKey(k) && v != currentValue[k]) {
                                    changedKeys?.add(k)
                                }
                            }
                        }

                        // Only these five types are written. Any other value, including the
                        // removal marker, only affects removal and change tracking above.
                        when (v) {
                            is String -> {
                                editor.putString(k, v)
                            }
                            is Int -> {
                                editor.putInt(k, v)
                            }
                            is Long -> {
                                editor.putLong(k, v)
                            }
                            is Float -> {
                                editor.putFloat(k, v)
                            }
                            is Boolean -> {
                                editor.putBoolean(k, v)
                            }
                        }
                    }
                }

                // If listeners exist but no key changed, the editor is neither applied nor
                // committed, and the call still reports success.
                val success: Boolean = if (hasListener && changedKeys!!.isEmpty()) {
                    true
                } else {
                    when (uriMatcher.match(uri)) {
                        8 -> {
                            // apply() is asynchronous and counts as success at once. For commit,
                            // the broadcast is sent only if commit() returns true.
                            editor.apply()
                            broadcastChange(name, changedKeys)
                            true
                        }

                        9 -> if (editor.commit()) {
                            broadcastChange(name, changedKeys)
                            true
                        } else {
                            false
                        }
                        else -> {
                            false
                        }
                    }
                }

                values?.clear()

                // Returns 1 on success. Returns 0 when commit fails, and the unknown-URI branch
                // also returns 0.
                if (success) 1 else 0
            }

            else -> {
                LogHelper.getLogger().debug(
                    "MultiProcessSharedPreferencesProvider",
                    "At update, This is Unknown Uri：$uri, AUTHORITY = $AUTHORITY"
                )
                0
            }
        }
    }

    private fun preferencesFor(name: String, mode: Int): SharedPreferences {
        return context!!.getSharedPreferences(name, mode)
    }

    /**
     * Builds an action such as "<MultiProcessSharedPreferences class name>_settings", so each
     * preference file has its own broadcast action.
     */
    private fun actionName(name: String): String {
        return String.format(
            "%1\$s_%2\$s",
            MultiProcessSharedPreferences::class.java.name, name
        )
    }

    private fun broadcastChange(
        name: String,
        changedKeys: ArrayList<String>?
    ) {
        // changedKeys is null when no listener was registered and empty when nothing changed. In
        // both cases nothing is sent.
        if (changedKeys.isNullOrEmpty()) {
            return
        }
        context?.let {
            val intent = Intent()
            intent.action = actionName(name)
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(it.packageName)
            intent.putExtra("name", name)
            intent.putExtra("value", changedKeys)
            it.sendBroadcast(intent)
        }
    }

    /**
     * A cursor with zero columns and zero rows, used only to carry the result Bundle.
     */
    private class ExtrasCursor constructor(private var bundle: Bundle) :
        MatrixCursor(emptyArray(), 0) {

        override fun getExtras(): Bundle {
            return bundle
        }

        /**
         * respond() replaces the held Bundle with the caller's extras and returns it.
         */
        override fun respond(extras: Bundle): Bundle {
            bundle = extras
            return bundle
        }
    }
}
