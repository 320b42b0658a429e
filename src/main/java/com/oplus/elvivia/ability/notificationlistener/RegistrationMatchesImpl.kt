package com.oplus.elvivia.ability.notificationlistener

import android.content.Context
import android.text.TextUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Manages notification matching registrations.
 * <p>
 * Parses configuration from SharedPreferences to build a map of packageName -> regexPattern.
 * Configuration format (JSON array):
 * [
 *   {"packageName": "com.tencent.wework", "regexRule": "(.*?)"},
 *   {"packageName": "org.telegram.messenger", "regexRule": "..."}
 * ]
 */
object RegistrationMatchesImpl {
    private const val TAG = "RegistrationMatchesImpl"

    private const val SP_NAME = "notification_listener_registration"
    private const val SP_KEY_REGISTRATIONS = "registrations"

    /**
     * All reads and writes of this map hold updateLock, so a lookup never sees the map halfway
     * through a clear-then-putAll swap. isEnabled reads it without the lock and can see it empty
     * during a swap.
     */
    private val registrationMap = ConcurrentHashMap<String, Pattern>()
    private val updateLock = ReentrantLock()

    /**
     * Load registrations from SharedPreferences.
     *
     * @param context Application context
     */
    @JvmStatic
    fun loadRegistrationFromSP(context: Context) {
        updateLock.lock()
        try {
            // The map is cleared first, so an empty stored string or a parse error leaves no
            // registrations active.
            registrationMap.clear()
            val prefManager = SharedPrefManager(context, SP_NAME)
            val matchRule = prefManager.readString(SP_KEY_REGISTRATIONS, "")
            if (matchRule.isNullOrEmpty()) {
                OplusLog.i(TAG, "loadRegistrations: no saved registrations")
                return
            }
            // A bad item inside a valid array is skipped inside parseRegex. Only a top-level JSON
            // error reaches the catch below.
            parseRegex(matchRule)
            OplusLog.i(TAG, "loadRegistrations: loaded ${registrationMap.size} registrations")
        } catch (e: JSONException) {
            OplusLog.e(TAG, "loadRegistrations: JSONException error=${e.message}", e)
            registrationMap.clear()
        } catch (e: PatternSyntaxException) {
            OplusLog.e(TAG, "loadRegistrations: PatternSyntaxException error=${e.message}", e)
            registrationMap.clear()
        } finally {
            updateLock.unlock()
        }
    }

    /**
     * Check if the given package name has a registration entry.
     *
     * @param packageName Package name to check
     * @return true if the package has a registration entry
     */
    @JvmStatic
    fun matchesPackages(packageName: String): Boolean {
        updateLock.lock()
        try {
            if (registrationMap.isEmpty()) {
                return false
            }
            return registrationMap.containsKey(packageName)
        } finally {
            updateLock.unlock()
        }
    }

    /**
     * Check if the notification content matches the registered regex pattern.
     *
     * @param pkgName Package name
     * @param content Notification content
     * @return true if the content matches the regex for the package
     */
    @JvmStatic
    fun matchesRegistration(pkgName: String, content: String): Boolean {
        updateLock.lock()
        try {
            if (registrationMap.isEmpty()) {
                return false
            }
            if (TextUtils.isEmpty(content)) {
                return false
            }
            // A package with no registration never matches, whatever the content.
            val pattern = registrationMap[pkgName] ?: return false

            try {
                val matcher = pattern.matcher(content)
                // find() accepts a match anywhere in the content, not only a full match. For
                // example, "(.*?)" matches any non-empty content.
                return matcher.find()
            } catch (e: IllegalStateException) {
                OplusLog.e(TAG, "matchesRegistration: IllegalStateException, ${e.message}")
                return false
            }
        } finally {
            updateLock.unlock()
        }
    }

    /**
     * Refresh registration with a new regex configuration.
     *
     * @param context Application context
     * @param regex JSON array string format:
     *              [{"packageName":"xxx","regexRule":"xxx"}, ...]
     * @return true if format is valid and registration was updated
     */
    fun refreshRegistration(context: Context, regex: String): Boolean {
        updateLock.lock()
        try {
            // Parsing runs before persisting, so a string that is not a JSON array is never
            // stored. In that case parseRegex has already emptied the map, and the older stored
            // string comes back only on the next load.
            parseRegex(regex)
            // Write failures are only logged inside writeRegexToSP, so true means the string
            // parsed, not that it was saved. An array whose items were all skipped still returns
            // true and is stored.
            writeRegexToSP(context, regex)
            OplusLog.i(TAG, "refreshRegistration success")
            return true
        } catch (e: JSONException) {
            OplusLog.e(TAG, "addRegistration: invalid JSON error=${e.message}")
            return false
        } catch (e: PatternSyntaxException) {
            OplusLog.e(TAG, "addRegistration: invalid regex pattern error=${e.message}")
            return false
        } finally {
            updateLock.unlock()
        }
    }

    /**
     * Remove all registration entries.
     *
     * @param context Application context
     */
    fun unRegistration(context: Context) {
        updateLock.lock()
        try {
            registrationMap.clear()
            removeRegexToSP(context)
        } finally {
            updateLock.unlock()
        }
    }

    /**
     * Check if registration matching is enabled.
     *
     * @return true if there are registered packages
     */
    fun isEnabled(): Boolean {
        // This is read without updateLock, so it can be briefly stale while another thread swaps
        // the map.
        return registrationMap.isNotEmpty()
    }

    /**
     * This throws only when the whole string is not a JSON array, and it empties the map before
     * rethrowing. Caller must hold updateLock.
     */
    @Throws(JSONException::class)
    private fun parseRegex(regex: String) {
        try {
            // Build into a separate map so the registrations are swapped in at once
            val parsedMap = ConcurrentHashMap<String, Pattern>()

            // An empty string clears the registrations without throwing, so refreshRegistration
            // with "" returns true and stores "".
            if (TextUtils.isEmpty(regex)) {
                OplusLog.w(TAG, "parseRegex: regex is empty")
                registrationMap.clear()
                return
            }

            val jsonArray = JSONArray(regex)
            for (i in 0 until jsonArray.length()) {
                try {
                    val jsonObject: JSONObject = jsonArray.getJSONObject(i)

                    // Skip the item if packageName or regexRule is missing or empty
                    val packageName = jsonObject.optString("packageName")
                    val regexRule = jsonObject.optString("regexRule")
                    // optString returns "" for a missing key, so items without either field are
                    // dropped here.
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(regexRule)) {
                        val pattern = Pattern.compile(regexRule)
                        // If a packageName appears twice, the later item replaces the earlier
                        // pattern.
                        parsedMap[packageName] = pattern
                        OplusLog.i(TAG, "parseRegex: added package=$packageName, regex=$regexRule")
                    } else {
                        OplusLog.w(TAG, "parseRegex: skip invalid item at index $i, packageName=$packageName, regexRule=$regexRule")
                    }
                } catch (e: JSONException) {
                    OplusLog.e(TAG, "parseRegex: JSONException parsing item at index $i, error=${e.message}", e)
                    // Continue processing other items
                } catch (e: PatternSyntaxException) {
                    OplusLog.e(TAG, "parseRegex: PatternSyntaxException parsing item at index $i, error=${e.message}", e)
                    // Continue processing other items
                }
            }

            // The live map is replaced only after every item is processed. Readers hold the same
            // lock, so they see either the old set or the new one.
            registrationMap.clear()
            registrationMap.putAll(parsedMap)
            OplusLog.i(TAG, "parseRegex: parsed ${registrationMap.size} valid registrations from ${jsonArray.length()} items")
        } catch (e: JSONException) {
            OplusLog.e(TAG, "parseRegex: JSONException parsing JSON, error=${e.message}", e)
            registrationMap.clear()
            throw e
        }
    }

    /**
     * Exceptions are logged and swallowed, so callers get no signal that the write failed.
     */
    private fun writeRegexToSP(context: Context, regex: String) {
        try {
            val prefManager = SharedPrefManager(context, SP_NAME)
            prefManager.writePref(SP_KEY_REGISTRATIONS, regex)
            prefManager.commit()
            OplusLog.i(TAG, "persist: saved regex = $regex")
        } catch (e: IllegalStateException) {
            OplusLog.e(TAG, "persist: IllegalStateException error=${e.message}", e)
        } catch (e: ClassCastException) {
            OplusLog.e(TAG, "persist: ClassCastException error=${e.message}", e)
        }
    }

    private fun removeRegexToSP(context: Context) {
        try {
            val prefManager = SharedPrefManager(context, SP_NAME)
            prefManager.remove(SP_KEY_REGISTRATIONS)
            prefManager.commit()
            OplusLog.i(TAG, "removeRegexToSP success")
        } catch (e: IllegalStateException) {
            OplusLog.e(TAG, "removeRegexToSP: IllegalStateException error=${e.message}", e)
        } catch (e: ClassCastException) {
            OplusLog.e(TAG, "removeRegexToSP: ClassCastException error=${e.message}", e)
        }
    }
}
