/*
 * Reads three resource tables (IntentToService, MappingIntent, ServiceToActivity) row by row into
 * lists of item objects. Each query method follows the same path: build a column projection, ask
 * the ResourceDbManager for a cursor over the whole table, rewind it, map every row into an item,
 * then log the elapsed time and the list size. All three share one Context, taken from
 * ContextHolder when the repository is built. Any failure is caught and logged, and the caller
 * gets an empty or partly filled list instead of an exception.
 */
package com.oplus.elvivia.ability.ai.eventassociation.dao.intentdao

import android.annotation.SuppressLint
import android.content.Context
import com.oplus.elvivia.internal.api.resources.ResourceDbManager
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * @brief 意图相关资源条目查询类
 */
class IntentResourceRepository {

    companion object {
        private const val TAG = "IntentResourceRepository"

        /**
         * Table names passed unchanged to ResourceDbManager.query.
         */
        private const val INTENT_TO_SERVICE_TABLE_NAME = "IntentToService"
        private const val MAPPING_INTENT_TABLE_NAME = "MappingIntent"
        private const val SERVICE_TO_ACTIVITY_TABLE_NAME = "ServiceToActivity"

        /**
         * Column names; several match the SerializedName keys of the item classes, but the cursor
         * is read by these names, not through Gson.
         */
        private const val INTENT_ID = "intent_id"
        private const val INTENT_NAME = "intent_name"
        private const val INTENT_TYPE = "intent_type"
        private const val SERVICE_ID = "service_id"
        private const val SERVICE_NAME = "service_name"
        private const val SERVICE_TYPE = "service_type"

        private const val UBIQUITOUS_INTENT_ID = "ubiquitous_intent_id"
        private const val UBIQUITOUS_INTENT_NAME = "ubiquitous_intent_name"
        private const val CUSTOM_INTENT_ID = "custom_intent_id"
        private const val CUSTOM_INTENT_NAME = "custom_intent_name"

        private const val PACKAGE_NAME = "package_name"
        private const val APP_TYPE = "app_type"
        private const val MINI_PROGRAM_NAME = "mini_program_name"
        private const val ACTIVITY_NAME = "activity_name"
    }

    /**
     * Read once at construction. If it is null, resourceDbManager stays null, every query gets a
     * null cursor, and each method returns an empty list.
     */
    private val context: Context? = ContextHolder.getInstance().context

    /**
     * A getter rather than a stored value, so getInstance is called again on every access.
     */
    private val resourceDbManager: ResourceDbManager?
        get() = context?.let { ResourceDbManager.getInstance(it) }

    /**
     * Suppresses lint's warning that getColumnIndex may return -1. Each column read below is one
     * named in the projection passed to the same query.
     */
    @SuppressLint("Range")
    fun queryIntentToService(): List<IntentToServiceItem> {
        val result = mutableListOf<IntentToServiceItem>()
        val start = System.currentTimeMillis()
        // Rows added before an exception stay in result, so a failure partway through returns the
        // rows read so far rather than nothing.
        runCatching {
            val columns = arrayOf(
                INTENT_ID,
                INTENT_NAME,
                INTENT_TYPE,
                SERVICE_ID,
                SERVICE_NAME,
                SERVICE_TYPE
            )
            // The three null arguments leave the query without a filter, so every row of the table
            // is read.
            val cursor = resourceDbManager?.query(
                INTENT_TO_SERVICE_TABLE_NAME,
                columns,
                null,
                null,
                null
            )
            // use closes the cursor on every exit path, including the non-local return below and
            // exceptions.
            cursor?.use {
                val count = it.count
                // This return leaves the whole function from inside the inline lambdas, so an
                // empty table skips the timing log below.
                if (count <= 0) return result
                // Puts the cursor before the first row so the loop's first moveToNext lands on row
                // 0 and every row is visited. For example, three rows give three items.
                it.moveToPosition(-1)
                while (it.moveToNext()) {
                    val intentId = it.getString(it.getColumnIndex(INTENT_ID))
                    val intentName = it.getString(it.getColumnIndex(INTENT_NAME))
                    val intentType = it.getString(it.getColumnIndex(INTENT_TYPE))
                    val serviceId = it.getString(it.getColumnIndex(SERVICE_ID))
                    val serviceName = it.getString(it.getColumnIndex(SERVICE_NAME))
                    val serviceType = it.getString(it.getColumnIndex(SERVICE_TYPE))
                    result.add(
                        IntentToServiceItem(
                            intentId,
                            intentName,
                            intentType,
                            serviceId,
                            serviceName,
                            serviceType
                        )
                    )
                }
            }
        }.onFailure {
            OplusLog.e(TAG, "queryIntentToService:  ${it.message}")
        }
        // Logged after both success and caught failure, with elapsed wall-clock milliseconds.
        OplusLog.d(
            TAG, "queryIntentToService: cost ${System.currentTimeMillis() - start} ms, size = ${result.size}"
        )

        return result
    }

    @SuppressLint("Range")
    fun queryMappingIntent(): List<IntentMappingItem> {
        val result = mutableListOf<IntentMappingItem>()
        val start = System.currentTimeMillis()
        runCatching {
            val columns = arrayOf(
                UBIQUITOUS_INTENT_ID,
                UBIQUITOUS_INTENT_NAME,
                CUSTOM_INTENT_ID,
                CUSTOM_INTENT_NAME
            )
            val cursor = resourceDbManager?.query(
                MAPPING_INTENT_TABLE_NAME,
                columns,
                null,
                null,
                null
            )
            cursor?.use {
                val count = it.count
                // As in queryIntentToService, an empty table returns directly and skips the cost
                // log.
                if (count <= 0) return result
                it.moveToPosition(-1)
                while (it.moveToNext()) {
                    // Each row pairs one ubiquitous intent with one custom intent. A name repeated
                    // across rows yields separate items and is not merged.
                    val uniIntentId = it.getString(it.getColumnIndex(UBIQUITOUS_INTENT_ID))
                    val uniIntentName = it.getString(it.getColumnIndex(UBIQUITOUS_INTENT_NAME))
                    val customIntentId = it.getString(it.getColumnIndex(CUSTOM_INTENT_ID))
                    val customIntentName = it.getString(it.getColumnIndex(CUSTOM_INTENT_NAME))
                    result.add(
                        IntentMappingItem(
                            uniIntentId,
                            uniIntentName,
                            customIntentId,
                            customIntentName
                        )
                    )
                }
            }
        }.onFailure {
            OplusLog.e(TAG, "queryMappingIntent:  ${it.message}")
        }
        OplusLog.d(
            TAG, "queryMappingIntent: cost ${System.currentTimeMillis() - start} ms, size = ${result.size}"
        )

        return result
    }

    @SuppressLint("Range")
    fun queryServiceToActivity(): List<ServiceToActivityItem> {
        val result = mutableListOf<ServiceToActivityItem>()
        val start = System.currentTimeMillis()
        runCatching {
            val columns = arrayOf(
                SERVICE_ID, SERVICE_NAME, SERVICE_TYPE, PACKAGE_NAME,
                APP_TYPE, MINI_PROGRAM_NAME, ACTIVITY_NAME
            )
            val cursor =
                resourceDbManager?.query(SERVICE_TO_ACTIVITY_TABLE_NAME, columns, null, null, null)
            cursor?.use {
                val count = it.count
                // An empty table returns directly, with no cost log.
                if (count <= 0) return result
                it.moveToPosition(-1)
                while (it.moveToNext()) {
                    val serviceId = it.getString(it.getColumnIndex(SERVICE_ID))
                    val serviceName = it.getString(it.getColumnIndex(SERVICE_NAME))
                    val serviceType = it.getString(it.getColumnIndex(SERVICE_TYPE))
                    val packageName = it.getString(it.getColumnIndex(PACKAGE_NAME))
                    // getInt gives a non-null Int, so appType from this path is never null even
                    // though the item field allows it.
                    val appType = it.getInt(it.getColumnIndex(APP_TYPE))
                    val miniProgramName = it.getString(it.getColumnIndex(MINI_PROGRAM_NAME))
                    val activityName = it.getString(it.getColumnIndex(ACTIVITY_NAME))
                    // A non-null activity_name becomes a one-element list, for example "X" becomes
                    // ["X"]. A null value stays null instead of becoming an empty list.
                    val activityNames = activityName?.let { n -> listOf(n) }
                    result.add(
                        ServiceToActivityItem(
                            serviceId, serviceName, serviceType,
                            packageName, appType, miniProgramName, activityNames
                        )
                    )
                }
            }
        }.onFailure {
            OplusLog.e(TAG, "queryServiceToActivity:  ${it.message}")
        }
        OplusLog.d(
            TAG, "queryServiceToActivity: cost ${System.currentTimeMillis() - start} ms, size = ${result.size}"
        )

        return result
    }

}
