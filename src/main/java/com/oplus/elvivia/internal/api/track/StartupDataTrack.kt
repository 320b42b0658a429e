/*
 * Records each process start as a timestamp string in one of three string sets in a preferences
 * DataStore, and reports the collected sets as a JSON map through OplusStatistic at most once per
 * calendar day. startUpReport chooses the set from the process name and appends the timestamp,
 * then toDcsIfValid compares the stored last report date with today. If they differ, it sends the
 * report, stores today's date and empties all three sets. checkStartUpSum acts only once today's
 * date is stored, and counts main starts recorded since that report. Read failures fall back to
 * empty preferences, and write failures are logged rather than rethrown.
 */
package com.oplus.elvivia.internal.api.track

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.oplus.OplusStatistic
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.getIOCoroutineScope
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A corrupt file is replaced by empty preferences, so stored timestamps and the last report date
 * are lost instead of every read failing.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "quality_tracking",
    corruptionHandler = ReplaceFileCorruptionHandler { ex ->
        OplusLog.e("StartUpStats", "DataStore corruption detected, exception: $ex")
        return@ReplaceFileCorruptionHandler emptyPreferences()
    }
)

private const val TAG = "StartUpStats"

private const val PREFERENCE_STARTUP_LAST_TIME_AS_STRING = "startup_last_report_date"
/**
 * Daily count of main-process starts at which checkStartUpSum clears the app data.
 */
private const val BOUND_VALUE = 200

/**
 * Each name serves both as the DataStore key and as the field name in the reported JSON.
 */
private val STARTUP_TYPE_NAMES = arrayOf("startup_main", "startup_worker", "startup_other")

private val STARTUP_TYPE_KEYS = STARTUP_TYPE_NAMES.map { name ->
    stringSetPreferencesKey(name)
}

/**
 * Reads each set once and adds only non-empty ones, using the set's toString text; e.g. two main
 * starts and no others give a JSON object with the single field "startup_main" holding "[t1, t2]".
 */
private suspend fun Context.buildContent(errorMessage: String?): String {
    val map = mutableMapOf<String, String>()
    STARTUP_TYPE_KEYS.forEach { key ->
        val value = getTimestampFlow(key).first()
        if (value.isNotEmpty()) {
            map[key.name] = value.toString()
        }
    }
    if (errorMessage != null) {
        map["error_info"] = errorMessage
    }
    val gson = Gson()
    return gson.toJson(map)
}

/**
 * Removes all three sets in one edit, so the next report counts only starts recorded after this
 * point.
 */
private suspend fun Context.clearCacheTimestamp() {
    try {
        dataStore.edit { preferences ->
            STARTUP_TYPE_KEYS.forEach { preferences.remove(it) }
        }
    } catch (exception: Exception) {
        OplusLog.e(TAG, "clearCacheTimestamp Exception $exception")
    }
}

/**
 * Yields "" when the key is absent or the read fails, and callers treat that as never reported.
 */
private fun Context.getLastTimeFlow(): Flow<String> {
    val key = stringPreferencesKey(PREFERENCE_STARTUP_LAST_TIME_AS_STRING)
    return dataStore.data
        .catch {
            OplusLog.e(TAG, "Error reading preferences.", it)
            emit(emptyPreferences())
        }
        .map { preferences -> preferences[key] ?: "" }
}

/**
 * A process named exactly like the package is "main"; any other process gets its suffix, which
 * startUpReport compares with "worker".
 */
private fun Context.getProcessTag(): String {
    val processName = Application.getProcessName()
    val currentPackageName = packageName
    if (processName == currentPackageName) {
        return "main"
    } else {
        return getProcessSuffix(processName!!, currentPackageName)
    }
}

// Drops the package name and the following separator from a sub-process name.
private fun getProcessSuffix(processName: String, packageName: String): String {
    // E.g. "com.x:worker" with package "com.x" gives "worker", because the +1 skips the single
    // separator character.
    if (processName.length > packageName.length) {
        return processName.substring(packageName.length + 1)
    }
    return processName
}

/**
 * An absent key or a failed read yields an empty set, so counts start at zero.
 */
private fun Context.getTimestampFlow(key: Preferences.Key<Set<String>>): Flow<Set<String>> =
    dataStore.data
        .catch {
            OplusLog.e(TAG, "Error reading preferences.", it)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[key] ?: emptySet<String>()
        }

/**
 * Wraps the content in a one-entry body with a fixed index tag and passes it as a one-element list
 * under fixed event names.
 */
private fun Context.onCommon(content: String) {
    OplusLog.i(TAG, "onCommon", "content: $content")
    val body = mapOf(
        "index_tag" to "dt_init",
        "index_data" to content
    )
    OplusStatistic.onCommonNow(
        this,
        "quality_index",
        "index_stats",
        listOf(body)
    )
}

/**
 * The date is written before the sets are cleared, and each step logs its own failure, so one
 * failing does not stop the other.
 */
private suspend fun Context.postProcessing(today: LocalDate) {
    updateLastReportDate(today)
    clearCacheTimestamp()
}

private suspend fun Context.toDcsIfValid() {
    val method = "toDcsIfValid"
    // Parses the ISO text written by updateLastReportDate through LocalDate.toString; unparsable
    // text is logged and becomes null, which counts as not yet reported.
    val lastDate = getLastTimeFlow().first().run {
        return@run try {
            if (isNotEmpty()) {
                LocalDate.parse(this)
            } else {
                null
            }
        } catch (exception: DateTimeParseException) {
            OplusLog.e(TAG, "toDcsIfValid lastDateString:$this ${exception.message}")
            null
        }
    }
    val today = LocalDate.now()
    OplusLog.i(TAG, method, "lastReportDate: $lastDate, today: $today")
    // A null or older date differs from today, so the report goes ahead; gating uses the calendar
    // day in the default time zone.
    if (lastDate == today) {
        OplusLog.i(TAG, method, "don't report twice")
        return
    }
    OplusLog.i(TAG, method, "valid to report")
    val content = this.buildContent(null)
    this.onCommon(content)
    // The report is sent before the state changes, so if the process dies in between, the next
    // start reports the same timestamps again.
    this.postProcessing(today)
}

private suspend fun Context.updateDatastore(key: Preferences.Key<Set<String>>, timestamp: Long) {
    // Second resolution inside a Set means two starts of one type within the same second collapse
    // into a single entry.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    val formattedTimestamp = simpleDateFormat.format(timestamp)

    try {
        // The read-modify-write happens inside one edit, so concurrent reports from this process
        // do not drop each other's entries.
        dataStore.edit { preferences ->
            val updatedStartUpSum = (preferences[key] ?: emptySet()) + formattedTimestamp
            preferences[key] = updatedStartUpSum
            OplusLog.i(
                TAG, "updateDatastore", "name: ${key.name}, edit to: ${preferences[key].toString()}"
            )
        }
    } catch (exception: Exception) {
        OplusLog.e(TAG, "updateDatastore Exception $exception")
    }
}

private suspend fun Context.updateLastReportDate(today: LocalDate) {
    val key = stringPreferencesKey(PREFERENCE_STARTUP_LAST_TIME_AS_STRING)

    try {
        dataStore.edit { preferences ->
            preferences[key] = today.toString()
        }
    } catch (exception: Exception) {
        OplusLog.e(TAG, "updateLastReportDate Exception $exception")
    }
}

// Once today's report has been sent, clears the app data when the main process
// has started too often today.
fun checkStartUpSum(context: Context) {
    getIOCoroutineScope(TAG).launch {
        val lastDate = context.getLastTimeFlow().first().run {
            return@run try {
                if (isNotEmpty()) {
                    LocalDate.parse(this)
                } else {
                    null
                }
            } catch (exception: DateTimeParseException) {
                OplusLog.e(TAG, "lastDateString:$this ${exception.message}")
                null
            }
        }
        val today = LocalDate.now()
        OplusLog.i(TAG, "checkStartUpSum", "lastReportDate: $lastDate, today: $today")
        // Continues only when today's report is already stored; since reporting clears the sets,
        // the count covers starts recorded after it.
        if (lastDate != today) {
            return@launch
        }

        val todayMainStartUpSum =
            context.getTimestampFlow(stringSetPreferencesKey("startup_main")).first().size + 1
        OplusLog.i(TAG, "checkStartUpSum", "todayMainStartUpSum $todayMainStartUpSum")
        if (todayMainStartUpSum < BOUND_VALUE) {
            return@launch
        }

        val content = context.buildContent(
            "Date: $today startUpSum: $todayMainStartUpSum, clear app data."
        )
        context.onCommon(content)
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // This wipes the app's data, including this DataStore file, so the counts and the last
        // report date start over.
        am.clearApplicationUserData()
    }
}

fun startUpReport(context: Context, timeStamp: Long) {
    // The timestamp is stored before the report check in the same coroutine, so a report triggered
    // by this start includes it.
    getIOCoroutineScope(TAG).launch {
        val tag = context.getProcessTag()
        val startUpKey = stringSetPreferencesKey(
            when (tag) {
                "main" -> "startup_main"
                "worker" -> "startup_worker"
                else -> "startup_other"
            }
        )
        context.updateDatastore(startUpKey, timeStamp)
        context.toDcsIfValid()
    }
}
