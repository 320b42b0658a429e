/*
 * Stores and reads the intent, scene, service and mapping records of the app.scene4 model in ten
 * tables of a resource database, through one shared instance returned by getInstance. Every call
 * looks up the database manager again from the context holder. When no context is available, each
 * save, delete and query does nothing and reports a null or empty result. Save methods turn a list
 * of items into ContentValues and insert them in one bulk call, and delete methods clear a whole
 * table. Query methods either read whole tables back into items or find IDs by joining
 * IntentToService with ServiceToActivity on service_id. Save methods only insert, so the deleteAll
 * methods are the only way here to remove rows that are already stored.
 */
package intent.repository

import android.content.ContentValues
import android.content.Context
import android.util.ArraySet
import app.scene4.IntentItem
import app.scene4.IntentMappingItem
import app.scene4.IntentToServiceItem
import app.scene4.SceneItem
import app.scene4.SceneToIntentItem
import app.scene4.ServiceItem
import app.scene4.ServiceMappingItem
import app.scene4.ServiceToActivityItem
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.elvivia.internal.api.resources.ResourceDbManager
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Repository for reading and writing the intent resource tables of the local resource database.
 */
class IntentResourceRepository private constructor() {

    /**
     * Read through the holder on every access and never cached. A context set after this singleton
     * is built is therefore still used, and the value is null whenever the holder has none.
     */
    private val context: Context?
        get() = ContextHolder.getInstance().context

    /**
     * Recomputed on each access from the current context, and the whole chain is null when the
     * context is null. That turns every ?. call on it below into a skipped step whose result is
     * null.
     */
    private val resourceDbManager: ResourceDbManager?
        get() = context?.let { ResourceDbManager.getInstance(it) }

    /**
     * Saves custom intents to local database.
     *
     * @param intents The list of intent items.
     */
    fun saveCustomIntents(intents: List<IntentItem>) {
        // One ContentValues per item, keyed by the CustomIntent column names. An empty list
        // produces an empty batch that is still handed to bulkInsert.
        val contentValues = ArrayList<ContentValues>()
        intents.forEach {
            contentValues.add(ContentValues().apply {
                put("intent_id", it.intentId)
                put("intent_name", it.intentName)
                put("intent_type", it.intentType)
            })
        }
        // The whole list goes in one bulk call. The result is null when no manager could be
        // resolved, and the log reports that null as it is.
        val result = resourceDbManager?.bulkInsert("CustomIntent", contentValues)
        OplusLog.i(TAG, "saveCustomIntent: success = $result")
    }

    /**
     * Saves custom scenes to local database.
     *
     * @param scenes The list of scene items.
     */
    fun saveCustomScenes(scenes: List<SceneItem>) {
        // Same shape as saveCustomIntents but for CustomScene. No query method in this class reads
        // CustomScene back.
        val contentValues = ArrayList<ContentValues>()
        scenes.forEach {
            contentValues.add(ContentValues().apply {
                put("scene_id", it.sceneId)
                put("scene_name", it.sceneName)
                put("scene_type", it.sceneType)
            })
        }
        val result = resourceDbManager?.bulkInsert("CustomScene", contentValues)
        OplusLog.i(TAG, "saveCustomScene: success = $result")
    }

    /**
     * Saves custom services to local database.
     *
     * @param services The list of service items.
     */
    fun saveCustomServices(services: List<ServiceItem>) {
        // Builds rows for CustomService; queryCustomServices reads back exactly these three
        // columns.
        val contentValues = ArrayList<ContentValues>()
        services.forEach {
            contentValues.add(ContentValues().apply {
                put("service_id", it.serviceId)
                put("service_name", it.serviceName)
                put("service_type", it.serviceType)
            })
        }
        val result = resourceDbManager?.bulkInsert("CustomService", contentValues)
        OplusLog.i(TAG, "saveCustomService: success = $result")
    }

    /**
     * Saves intent-to-service mappings to local database.
     *
     * @param intentToServices The list of intent-to-service mappings.
     */
    fun saveIntentToServices(intentToServices: List<IntentToServiceItem>) {
        // Each row stores the intent side and the service side in full, with names and types next
        // to the IDs. The queryIntentIdsBy methods later join these rows to ServiceToActivity on
        // service_id, so service_id here must use the same values as in ServiceToActivity for
        // those lookups to match.
        val contentValues = ArrayList<ContentValues>()
        intentToServices.forEach {
            contentValues.add(ContentValues().apply {
                put("intent_id", it.intentId)
                put("intent_name", it.intentName)
                put("intent_type", it.intentType)
                put("service_id", it.serviceId)
                put("service_name", it.serviceName)
                put("service_type", it.serviceType)
            })
        }
        val result = resourceDbManager?.bulkInsert("IntentToService", contentValues)
        OplusLog.i(TAG, "saveIntentToService: success = $result")
    }

    /**
     * Saves intent mappings to local database.
     *
     * @param intentMappings The list of intent mapping items.
     */
    fun saveMappingIntents(intentMappings: List<IntentMappingItem>) {
        // Each row pairs a ubiquitous intent with a custom intent.
        // queryIntentIdByUbiquitousIntentId later matches on ubiquitous_intent_id and reads
        // custom_intent_id.
        val contentValues = ArrayList<ContentValues>()
        intentMappings.forEach {
            contentValues.add(ContentValues().apply {
                put("ubiquitous_intent_id", it.ubiquitousIntentId)
                put("ubiquitous_intent_name", it.ubiquitousIntentName)
                put("custom_intent_id", it.customIntentId)
                put("custom_intent_name", it.customIntentName)
            })
        }
        val result = resourceDbManager?.bulkInsert("MappingIntent", contentValues)
        OplusLog.i(TAG, "saveMappingIntent: success = $result")
    }

    /**
     * Saves service mappings to local database.
     *
     * @param serviceMappings The list of service mapping items.
     */
    fun saveMappingServices(serviceMappings: List<ServiceMappingItem>) {
        // Each row pairs a ubiquitous service with a custom service.
        // queryServiceIdByUbiquitousServiceId matches on ubiquitous_service_id and reads
        // custom_service_id.
        val contentValues = ArrayList<ContentValues>()
        serviceMappings.forEach {
            contentValues.add(ContentValues().apply {
                put("ubiquitous_service_id", it.ubiquitousServiceId)
                put("ubiquitous_service_name", it.ubiquitousServiceName)
                put("custom_service_id", it.customServiceId)
                put("custom_service_name", it.customServiceName)
            })
        }
        val result = resourceDbManager?.bulkInsert("MappingService", contentValues)
        OplusLog.i(TAG, "saveMappingService: success = $result")
    }

    /**
     * Saves scene-to-intent mappings to local database.
     *
     * @param sceneToIntents The list of scene-to-intent mappings.
     */
    fun saveSceneToIntents(sceneToIntents: List<SceneToIntentItem>) {
        // Each row holds a scene, an intent and a priority, so one scene linked to three intents
        // becomes three rows. No method in this class reads SceneToIntent back.
        val contentValues = ArrayList<ContentValues>()
        sceneToIntents.forEach {
            contentValues.add(ContentValues().apply {
                put("scene_id", it.sceneId)
                put("scene_name", it.sceneName)
                put("scene_type", it.sceneType)
                put("intent_id", it.intentId)
                put("intent_name", it.intentName)
                put("intent_type", it.intentType)
                put("priority", it.priority)
            })
        }
        val result = resourceDbManager?.bulkInsert("SceneToIntent", contentValues)
        OplusLog.i(TAG, "saveSceneToIntent: success = $result")
    }

    /**
     * Saves service-to-activity mappings to local database.
     *
     * @param serviceToActivities The list of service-to-activity mappings.
     */
    fun saveServiceToActivities(serviceToActivities: List<ServiceToActivityItem>) {
        // Unlike the other save methods, the number of rows can differ from the number of items,
        // because each item expands into one row per activity name.
        val contentValues = ArrayList<ContentValues>()
        serviceToActivities.forEach {
            // Columns shared by every row made from this item. Each activity row gets
            // activity_name on a copy, so this map stays without that key. This base map is added
            // directly only when there are no activity names.
            val common = ContentValues().apply {
                put("service_id", it.serviceId)
                put("service_name", it.serviceName)
                put("service_type", it.serviceType)
                put("package_name", it.packageName)
                put("app_type", it.appType)
                put("mini_program_name", it.miniProgramName)
            }
            // One row per activity name; items without activity names get a single row
            when {
                // A non-null but empty list also takes this branch and adds no row at all, so such
                // an item is not stored. Only a null list falls through to the single row without
                // activity_name.
                it.activityNames != null -> {
                    // ContentValues(common) copies the shared columns into a fresh map per row.
                    // For example, names [A, B] give two rows that match in every column except
                    // activity_name, which is A in one and B in the other.
                    it.activityNames?.forEach { activityName ->
                        contentValues.add(ContentValues(common).apply {
                            put("activity_name", activityName)
                        })
                    }
                }
                else -> contentValues.add(common)
            }
        }
        // A row added without an activity_name key leaves that column to the table's default. If
        // that is NULL and mini_program_name is null too, the package-name queries below select
        // that row.
        val result = resourceDbManager?.bulkInsert("ServiceToActivity", contentValues)
        OplusLog.i(TAG, "saveServiceToActivity: success = $result")
    }

    /**
     * Saves ubiquitous intents to local database.
     *
     * @param ubiquitousIntents The list of intent items.
     */
    fun saveUbiquitousIntents(ubiquitousIntents: List<IntentItem>) {
        // Writes to UbiquitousIntent with the same three columns and IntentItem type as the custom
        // intents; only the table name differs.
        val contentValues = ArrayList<ContentValues>()
        ubiquitousIntents.forEach {
            contentValues.add(ContentValues().apply {
                put("intent_id", it.intentId)
                put("intent_name", it.intentName)
                put("intent_type", it.intentType)
            })
        }
        val result = resourceDbManager?.bulkInsert("UbiquitousIntent", contentValues)
        OplusLog.i(TAG, "saveUbiquitousIntent: success = $result")
    }

    /**
     * Saves ubiquitous services to local database.
     *
     * @param ubiquitousServices The list of service items.
     */
    fun saveUbiquitousServices(ubiquitousServices: List<ServiceItem>) {
        // Writes to UbiquitousService with the same columns as saveCustomServices, but no query
        // method here reads this table back.
        val contentValues = ArrayList<ContentValues>()
        ubiquitousServices.forEach {
            contentValues.add(ContentValues().apply {
                put("service_id", it.serviceId)
                put("service_name", it.serviceName)
                put("service_type", it.serviceType)
            })
        }
        val result = resourceDbManager?.bulkInsert("UbiquitousService", contentValues)
        OplusLog.i(TAG, "saveUbiquitousService: success = $result")
    }

    /**
     * Deletes all custom intents from local database.
     */
    fun deleteAllCustomIntents() {
        // The where clause and its arguments are both null, so nothing narrows the delete to
        // particular rows. The logged result is whatever delete returns, or null when no manager
        // was resolved.
        val result = resourceDbManager?.delete("CustomIntent", null, null)
        OplusLog.i(TAG, "deleteAllCustomIntent: result = $result")
    }

    /**
     * Deletes all custom scenes from local database.
     */
    fun deleteAllCustomScenes() {
        val result = resourceDbManager?.delete("CustomScene", null, null)
        OplusLog.i(TAG, "deleteAllCustomScene: result = $result")
    }

    /**
     * Deletes all custom services from local database.
     */
    fun deleteAllCustomServices() {
        val result = resourceDbManager?.delete("CustomService", null, null)
        OplusLog.i(TAG, "deleteAllCustomService: result = $result")
    }

    /**
     * Deletes all intent-to-service mappings from local database.
     */
    fun deleteAllIntentToServices() {
        val result = resourceDbManager?.delete("IntentToService", null, null)
        OplusLog.i(TAG, "deleteAllIntentToService: result = $result")
    }

    /**
     * Deletes all mapping intents from local database.
     */
    fun deleteAllMappingIntents() {
        val result = resourceDbManager?.delete("MappingIntent", null, null)
        OplusLog.i(TAG, "deleteAllMappingIntent: result = $result")
    }

    /**
     * Deletes all mapping services from local database.
     */
    fun deleteAllMappingServices() {
        val result = resourceDbManager?.delete("MappingService", null, null)
        OplusLog.i(TAG, "deleteAllMappingService: result = $result")
    }

    /**
     * Deletes all scene-to-intent mappings from local database.
     */
    fun deleteAllSceneToIntents() {
        val result = resourceDbManager?.delete("SceneToIntent", null, null)
        OplusLog.i(TAG, "deleteAllSceneToIntent: result = $result")
    }

    /**
     * Deletes all service-to-activity mappings from local database.
     */
    fun deleteAllServiceToActivities() {
        // Clears every activity row, including the several rows that one saved item may have
        // expanded into.
        val result = resourceDbManager?.delete("ServiceToActivity", null, null)
        OplusLog.i(TAG, "deleteAllServiceToActivity: result = $result")
    }

    /**
     * Deletes all ubiquitous intents from local database.
     */
    fun deleteAllUbiquitousIntents() {
        val result = resourceDbManager?.delete("UbiquitousIntent", null, null)
        OplusLog.i(TAG, "deleteAllUbiquitousIntent: result = $result")
    }

    /**
     * Deletes all ubiquitous services from local database.
     */
    fun deleteAllUbiquitousServices() {
        val result = resourceDbManager?.delete("UbiquitousService", null, null)
        OplusLog.i(TAG, "deleteAllUbiquitousService: result = $result")
    }

    /**
     * Queries custom intent information.
     *
     * @return The list of intent items.
     */
    fun queryCustomIntents(): List<IntentItem> {
        // Filled row by row and returned even if reading stops partway, so a caller may get a
        // partial list rather than an error.
        val intents = ArrayList<IntentItem>()
        // Wall-clock start time, used only for the cost figure in the debug log.
        val startTime = System.currentTimeMillis()
        val projection = arrayOf(
            "intent_id",
            "intent_name",
            "intent_type"
        )
        // Any exception from the query or from reading a column is caught and discarded here, for
        // example getColumnIndexOrThrow on a missing column. The method then goes on to the log
        // and returns what it has collected.
        kotlin.runCatching {
            // When the manager is null or the query gives no cursor, the ?.use block is skipped
            // and the empty list is returned after the log.
            resourceDbManager?.query(
                "CustomIntent",
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.count <= 0) {
                    // This return leaves both inline lambdas and the method at once. use still
                    // closes the cursor, but the timing log below is skipped when the table is
                    // empty.
                    return intents
                }
                // Places the cursor before the first row so the moveToNext loop visits every row,
                // starting with the first, whatever position the count check left it in.
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val intentId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "intent_id"
                    ))
                    val intentName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "intent_name"
                    ))
                    val intentType = cursor.getString(cursor.getColumnIndexOrThrow(
                        "intent_type"
                    ))
                    // Values are passed by position in id, name, type order, the same fields
                    // saveCustomIntents writes.
                    intents.add(IntentItem(intentId, intentName, intentType))
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryCustomIntent: cost ${endTime - startTime} ms, size = ${intents.size}"
        )
        return intents
    }

    /**
     * Queries custom service information.
     *
     * @return The list of service items.
     */
    fun queryCustomServices(): List<ServiceItem> {
        // Reads CustomService the way queryCustomIntents reads CustomIntent, with the same early
        // return for an empty table and the same discarded exceptions.
        val services = ArrayList<ServiceItem>()
        val startTime = System.currentTimeMillis()
        val projection = arrayOf(
            "service_id",
            "service_name",
            "service_type"
        )
        kotlin.runCatching {
            resourceDbManager?.query(
                "CustomService",
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.count <= 0) {
                    return services
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val serviceId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_id"
                    ))
                    val serviceName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_name"
                    ))
                    val serviceType = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_type"
                    ))
                    services.add(ServiceItem(serviceId, serviceName, serviceType))
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryCustomService: cost ${endTime - startTime} ms, size = ${services.size}"
        )
        return services
    }

    /**
     * Queries intent ID by ubiquitous intent ID.
     *
     * @param ubiquitousIntentId The ubiquitous intent ID.
     * @return The intent ID, or null if not found.
     */
    fun queryIntentIdByUbiquitousIntentId(ubiquitousIntentId: String): String? {
        // Stays null unless a row is read. After an exception it keeps the last value it was
        // given.
        var intentId: String? = null
        val startTime = System.currentTimeMillis()
        val projection = arrayOf("custom_intent_id")
        // The ID is bound as an argument to the ? placeholder rather than joined into the
        // selection text.
        val selection = "ubiquitous_intent_id = ?"
        val selectionArgs = arrayOf(ubiquitousIntentId)
        kotlin.runCatching {
            resourceDbManager?.query(
                "MappingIntent",
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                if (cursor.count <= 0) {
                    // Returns null straight out of the lambdas, closing the cursor and skipping
                    // the timing log. A missing manager gives the same null, but that path does
                    // log.
                    return null
                }
                cursor.moveToPosition(-1)
                // Each matching row overwrites intentId, so the last row the cursor returns wins.
                // For example, rows mapping U1 to C1 and then to C2 give C2 in that row order.
                while (cursor.moveToNext()) {
                    intentId = cursor.getString(
                        cursor.getColumnIndexOrThrow("custom_intent_id")
                    )
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryIntentByUbiquitousIntentId: cost ${endTime - startTime} ms, " +
                    "ubiquitousIntentId = $ubiquitousIntentId, intentId = $intentId"
        )
        return intentId
    }

    /**
     * Queries all intent-to-service mappings.
     *
     * @return The list of intent-to-service mappings.
     */
    fun queryIntentToServices(): List<IntentToServiceItem> {
        val intentToServices = ArrayList<IntentToServiceItem>()
        val startTime = System.currentTimeMillis()
        // These names must match what saveIntentToServices writes. A missing column makes
        // getColumnIndexOrThrow throw, runCatching discards the exception, and the list keeps only
        // the rows built so far.
        val projection = arrayOf(
            "intent_id",
            "intent_name",
            "intent_type",
            "service_id",
            "service_name",
            "service_type"
        )
        kotlin.runCatching {
            resourceDbManager?.query(
                "IntentToService",
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.count <= 0) {
                    return intentToServices
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val intentId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "intent_id"
                    ))
                    val intentName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "intent_name"
                    ))
                    val intentType = cursor.getString(cursor.getColumnIndexOrThrow(
                        "intent_type"
                    ))
                    val serviceId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_id"
                    ))
                    val serviceName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_name"
                    ))
                    val serviceType = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_type"
                    ))
                    // Values are passed by position: intent id, name and type, then service id,
                    // name and type.
                    intentToServices.add(IntentToServiceItem(
                        intentId, intentName, intentType, serviceId, serviceName, serviceType
                    ))
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryIntentToService: cost ${endTime - startTime} ms, " +
                    "size = ${intentToServices.size}"
        )
        return intentToServices
    }

    /**
     * Queries intent IDs by activity name.
     *
     * @param packageName The package name.
     * @param activityName The activity name.
     * @return The set of intent IDs.
     */
    fun queryIntentIdsByActivityName(packageName: String, activityName: String): Set<String> {
        // ArraySet keeps each intent ID once, so an intent reached through several matching
        // services or rows appears a single time.
        val intents = ArraySet<String>()
        val startTime = System.currentTimeMillis()
        // Builds the text SELECT intent_id FROM IntentToService INNER JOIN ServiceToActivity ON
        // IntentToService.service_id = ServiceToActivity.service_id WHERE package_name = ? AND
        // activity_name = ?. Only service_id is qualified. By the save methods, intent_id is
        // written only to IntentToService, and package_name and activity_name only to
        // ServiceToActivity.
        val sqlBuilder = StringBuilder()
            .append("SELECT ")
            .append("intent_id")
            .append(" FROM ")
            .append("IntentToService")
            .append(" INNER JOIN ")
            .append("ServiceToActivity")
            .append(" ON ")
            .append("IntentToService")
            .append(".")
            .append("service_id")
            .append(" = ")
            .append("ServiceToActivity")
            .append(".")
            .append("service_id")
            .append(" WHERE ")
            .append("package_name")
            .append(" = ?")
            .append(" AND ")
            .append("activity_name")
            .append(" = ?")
        kotlin.runCatching {
            // The placeholders are bound in order, packageName first and activityName second.
            // Example: if ServiceToActivity has service S1 for package P and activity A, and
            // IntentToService links S1 to I1 and I2, then the call (P, A) returns {I1, I2}.
            resourceDbManager?.rawQuery(sqlBuilder.toString(), arrayOf(packageName, activityName))?.use { cursor ->
                if (cursor.count <= 0) {
                    // An empty result logs a warning and returns before the debug log. Rows stored
                    // for the whole package with a NULL activity_name never match here, since = is
                    // never true against NULL in SQL.
                    OplusLog.w(TAG, "queryIntentsByActivityName: cursor count <= 0")
                    return intents
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val intentId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "intent_id"
                    ))
                    intents.add(intentId)
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryIntentsByActivityName: cost ${endTime - startTime} ms, " +
                    "activityName = $activityName, intents = $intents"
        )
        return intents
    }

    /**
     * Queries intent IDs by app type.
     *
     * @param appType The app type.
     * @return The set of intent IDs.
     */
    fun queryIntentIdsByAppType(appType: Int): Set<String> {
        val intents = ArraySet<String>()
        val startTime = System.currentTimeMillis()
        // Same join as queryIntentIdsByActivityName, filtered only on app_type, so rows from any
        // package with that type qualify.
        val sqlBuilder = StringBuilder()
            .append("SELECT ")
            .append("intent_id")
            .append(" FROM ")
            .append("IntentToService")
            .append(" INNER JOIN ")
            .append("ServiceToActivity")
            .append(" ON ")
            .append("IntentToService")
            .append(".")
            .append("service_id")
            .append(" = ")
            .append("ServiceToActivity")
            .append(".")
            .append("service_id")
            .append(" WHERE ")
            .append("app_type")
            .append(" = ?")
        kotlin.runCatching {
            // The Int is bound as its decimal text because the argument array holds strings; for
            // example, 3 is passed as "3".
            resourceDbManager?.rawQuery(sqlBuilder.toString(), arrayOf(appType.toString()))?.use { cursor ->
                if (cursor.count <= 0) {
                    OplusLog.w(TAG, "queryIntentsByAppType: cursor count <= 0")
                    return intents
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val intentId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "intent_id"
                    ))
                    intents.add(intentId)
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryIntentsByAppType: cost ${endTime - startTime} ms, " +
                    "appType = $appType, intents = $intents"
        )
        return intents
    }

    /**
     * Queries intent IDs by mini program.
     *
     * @param miniProgram The mini program name.
     * @return The set of intent IDs.
     */
    fun queryIntentIdsByMiniProgram(miniProgram: String): Set<String> {
        val intents = ArraySet<String>()
        val startTime = System.currentTimeMillis()
        // Same join again, filtered only on mini_program_name. Rows from any package and any
        // activity that carry this mini program name match.
        val sqlBuilder = StringBuilder()
            .append("SELECT ")
            .append("intent_id")
            .append(" FROM ")
            .append("IntentToService")
            .append(" INNER JOIN ")
            .append("ServiceToActivity")
            .append(" ON ")
            .append("IntentToService")
            .append(".")
            .append("service_id")
            .append(" = ")
            .append("ServiceToActivity")
            .append(".")
            .append("service_id")
            .append(" WHERE ")
            .append("mini_program_name")
            .append(" = ?")
        kotlin.runCatching {
            resourceDbManager?.rawQuery(sqlBuilder.toString(), arrayOf(miniProgram))?.use { cursor ->
                if (cursor.count <= 0) {
                    OplusLog.w(TAG, "queryIntentsByMiniProgram: cursor count <= 0")
                    return intents
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val intentId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "intent_id"
                    ))
                    intents.add(intentId)
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryIntentsByMiniProgram: cost ${endTime - startTime} ms, " +
                    "miniProgram = $miniProgram, intents = $intents"
        )
        return intents
    }

    /**
     * Queries intent IDs by package name.
     *
     * @param packageName The package name.
     * @return The set of intent IDs.
     */
    fun queryIntentIdsByPackageName(packageName: String): Set<String> {
        val intents = ArraySet<String>()
        val startTime = System.currentTimeMillis()
        // Same join, but it selects only package-level rows: package_name must equal the argument,
        // and both activity_name and mini_program_name must be NULL. For example, with rows (P, A,
        // null) and (P, null, null), only the second one contributes intent IDs.
        val sqlBuilder = StringBuilder()
            .append("SELECT ")
            .append("intent_id")
            .append(" FROM ")
            .append("IntentToService")
            .append(" INNER JOIN ")
            .append("ServiceToActivity")
            .append(" ON ")
            .append("IntentToService")
            .append(".")
            .append("service_id")
            .append(" = ")
            .append("ServiceToActivity")
            .append(".")
            .append("service_id")
            .append(" WHERE ")
            .append("package_name")
            .append(" = ?")
            .append(" AND ")
            .append("activity_name")
            .append(" IS NULL")
            .append(" AND ")
            .append("mini_program_name")
            .append(" IS NULL")
        kotlin.runCatching {
            resourceDbManager?.rawQuery(sqlBuilder.toString(), arrayOf(packageName))?.use { cursor ->
                if (cursor.count <= 0) {
                    OplusLog.w(TAG, "queryIntentsByPackageName: cursor count <= 0")
                    return intents
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val intentId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "intent_id"
                    ))
                    intents.add(intentId)
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryIntentsByPackageName: cost ${endTime - startTime} ms, " +
                    "packageName = $packageName, intents = $intents"
        )
        return intents
    }

    /**
     * Queries all intent mappings.
     *
     * @return The list of intent mapping items.
     */
    fun queryMappingIntents(): List<IntentMappingItem> {
        val intentMappings = ArrayList<IntentMappingItem>()
        val startTime = System.currentTimeMillis()
        // Reads every mapping row without any filter. Several rows for one ubiquitous ID all
        // appear here, unlike queryIntentIdByUbiquitousIntentId, which keeps only the last one.
        val projection = arrayOf(
            "ubiquitous_intent_id",
            "ubiquitous_intent_name",
            "custom_intent_id",
            "custom_intent_name"
        )
        kotlin.runCatching {
            resourceDbManager?.query(
                "MappingIntent",
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.count <= 0) {
                    return intentMappings
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val ubiquitousIntentId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "ubiquitous_intent_id"
                    ))
                    val ubiquitousIntentName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "ubiquitous_intent_name"
                    ))
                    val customIntentId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "custom_intent_id"
                    ))
                    val customIntentName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "custom_intent_name"
                    ))
                    intentMappings.add(IntentMappingItem(
                        ubiquitousIntentId, ubiquitousIntentName,
                        customIntentId, customIntentName
                    ))
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryMappingIntent: cost ${endTime - startTime} ms, " +
                    "size = ${intentMappings.size}"
        )
        return intentMappings
    }

    /**
     * Queries all service mappings.
     *
     * @return The list of service mapping items.
     */
    fun queryMappingServices(): List<ServiceMappingItem> {
        val serviceMappings = ArrayList<ServiceMappingItem>()
        val startTime = System.currentTimeMillis()
        // Reads all of MappingService back in the column order saveMappingServices writes,
        // handling an empty table and exceptions the same way as the other whole-table reads.
        val projection = arrayOf(
            "ubiquitous_service_id",
            "ubiquitous_service_name",
            "custom_service_id",
            "custom_service_name"
        )
        kotlin.runCatching {
            resourceDbManager?.query(
                "MappingService",
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.count <= 0) {
                    return serviceMappings
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val ubiquitousServiceId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "ubiquitous_service_id"
                    ))
                    val ubiquitousServiceName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "ubiquitous_service_name"
                    ))
                    val customServiceId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "custom_service_id"
                    ))
                    val customServiceName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "custom_service_name"
                    ))
                    serviceMappings.add(ServiceMappingItem(
                        ubiquitousServiceId, ubiquitousServiceName,
                        customServiceId, customServiceName
                    ))
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryMappingService: cost ${endTime - startTime} ms, " +
                    "size = ${serviceMappings.size}"
        )
        return serviceMappings
    }

    /**
     * Queries service ID by ubiquitous service ID.
     *
     * @param ubiquitousServiceId The ubiquitous service ID.
     * @return The service ID, or null if not found.
     */
    fun queryServiceIdByUbiquitousServiceId(ubiquitousServiceId: String): String? {
        // Mirrors queryIntentIdByUbiquitousIntentId for MappingService. It returns null when
        // nothing matches, when there is no manager, or when reading fails before the first value,
        // and the last matching row wins.
        var serviceId: String? = null
        val startTime = System.currentTimeMillis()
        val projection = arrayOf("custom_service_id")
        val selection = "ubiquitous_service_id = ?"
        val selectionArgs = arrayOf(ubiquitousServiceId)
        kotlin.runCatching {
            resourceDbManager?.query(
                "MappingService",
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                if (cursor.count <= 0) {
                    return null
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    serviceId = cursor.getString(
                        cursor.getColumnIndexOrThrow("custom_service_id")
                    )
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryServiceByUbiquitousServiceId: cost ${endTime - startTime} ms, " +
                    "ubiquitousServiceId = $ubiquitousServiceId, serviceId = $serviceId"
        )
        return serviceId
    }

    /**
     * Queries all service-to-activity mappings.
     *
     * @return The list of service-to-activity mappings.
     */
    fun queryServiceToActivities(): List<ServiceToActivityItem> {
        // Each row becomes one item. An item saved with several activity names therefore comes
        // back as several items with one name each, and an item saved with an empty list does not
        // come back at all.
        val serviceToActivities = ArrayList<ServiceToActivityItem>()
        val startTime = System.currentTimeMillis()
        val projection = arrayOf(
            "service_id",
            "service_name",
            "service_type",
            "package_name",
            "app_type",
            "mini_program_name",
            "activity_name"
        )
        kotlin.runCatching {
            resourceDbManager?.query(
                "ServiceToActivity",
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.count <= 0) {
                    return serviceToActivities
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val serviceId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_id"
                    ))
                    val serviceName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_name"
                    ))
                    val serviceType = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_type"
                    ))
                    val packageName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "package_name"
                    ))
                    // app_type is read with getInt, matching the Int that queryIntentIdsByAppType
                    // filters on.
                    val appType = cursor.getInt(cursor.getColumnIndexOrThrow(
                        "app_type"
                    ))
                    val miniProgramName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "mini_program_name"
                    ))
                    val activityName = cursor.getString(cursor.getColumnIndexOrThrow(
                        "activity_name"
                    ))
                    // When getString yields null, the result is a null list rather than an empty
                    // one. Saving that item again takes the single-row branch of
                    // saveServiceToActivities, so the row is written back without activity_name.
                    val activityNames = if (activityName != null) listOf(activityName) else null
                    serviceToActivities.add(ServiceToActivityItem(
                        serviceId, serviceName, serviceType,
                        packageName, appType, miniProgramName, activityNames
                    ))
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryServiceToActivity: cost ${endTime - startTime} ms, " +
                    "size = ${serviceToActivities.size}"
        )
        return serviceToActivities
    }

    /**
     * Queries service IDs by activity name.
     *
     * @param packageName The package name.
     * @param activityName The activity name.
     * @return The set of service IDs.
     */
    fun queryServiceIdsByActivityName(packageName: String, activityName: String): Set<String> {
        val services = ArraySet<String>()
        val startTime = System.currentTimeMillis()
        // Reads ServiceToActivity alone, with no join, to get the service IDs of rows with this
        // package and activity. ArraySet merges rows that share a service ID.
        val sqlBuilder = StringBuilder()
            .append("SELECT ")
            .append("service_id")
            .append(" FROM ")
            .append("ServiceToActivity")
            .append(" WHERE ")
            .append("package_name")
            .append(" = ?")
            .append(" AND ")
            .append("activity_name")
            .append(" = ?")
        kotlin.runCatching {
            // packageName binds to the first ? and activityName to the second; package-level rows
            // with a NULL activity_name never match.
            resourceDbManager?.rawQuery(sqlBuilder.toString(), arrayOf(packageName, activityName))?.use { cursor ->
                if (cursor.count <= 0) {
                    OplusLog.w(TAG, "queryServicesByActivityName: cursor count <= 0")
                    return services
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val serviceId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_id"
                    ))
                    services.add(serviceId)
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryServicesByActivityName: cost ${endTime - startTime} ms, " +
                    "activityName = $activityName, services = $services"
        )
        return services
    }

    /**
     * Queries service IDs by mini program name.
     *
     * @param miniProgramName The mini program name.
     * @return The set of service IDs.
     */
    fun queryServiceIdsByMiniProgram(miniProgramName: String): Set<String> {
        val services = ArraySet<String>()
        val startTime = System.currentTimeMillis()
        // Matches mini_program_name alone, so rows from every package and activity that carry this
        // name count.
        val sqlBuilder = StringBuilder()
            .append("SELECT ")
            .append("service_id")
            .append(" FROM ")
            .append("ServiceToActivity")
            .append(" WHERE ")
            .append("mini_program_name")
            .append(" = ?")
        kotlin.runCatching {
            resourceDbManager?.rawQuery(sqlBuilder.toString(), arrayOf(miniProgramName))?.use { cursor ->
                if (cursor.count <= 0) {
                    OplusLog.w(TAG, "queryServicesByMiniProgram: cursor count <= 0")
                    return services
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val serviceId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_id"
                    ))
                    services.add(serviceId)
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryServicesByMiniProgram: cost ${endTime - startTime} ms, " +
                    "miniProgramName = $miniProgramName, services = $services"
        )
        return services
    }

    /**
     * Queries service IDs by package name.
     *
     * @param packageName The package name.
     * @return The set of service IDs.
     */
    fun queryServiceIdsByPackageName(packageName: String): Set<String> {
        val services = ArraySet<String>()
        val startTime = System.currentTimeMillis()
        // Selects only package-level rows, where both activity_name and mini_program_name are
        // NULL. This is the service-ID counterpart of queryIntentIdsByPackageName.
        val sqlBuilder = StringBuilder()
            .append("SELECT ")
            .append("service_id")
            .append(" FROM ")
            .append("ServiceToActivity")
            .append(" WHERE ")
            .append("package_name")
            .append(" = ?")
            .append(" AND ")
            .append("activity_name")
            .append(" IS NULL")
            .append(" AND ")
            .append("mini_program_name")
            .append(" IS NULL")
        kotlin.runCatching {
            resourceDbManager?.rawQuery(sqlBuilder.toString(), arrayOf(packageName))?.use { cursor ->
                if (cursor.count <= 0) {
                    OplusLog.w(TAG, "queryServicesByPackageName: cursor count <= 0")
                    return services
                }
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val serviceId = cursor.getString(cursor.getColumnIndexOrThrow(
                        "service_id"
                    ))
                    services.add(serviceId)
                }
            }
        }
        val endTime = System.currentTimeMillis()
        OplusLog.d(
            TAG,
            "queryServicesByPackageName: cost ${endTime - startTime} ms, " +
                    "packageName = $packageName, services = $services"
        )
        return services
    }

    /**
     * Companion object for singleton pattern implementation.
     */
    companion object {
        private const val TAG = "IntentResourceRepository"

        @Volatile
        private var instance: IntentResourceRepository? = null

        /**
         * Gets the singleton instance of repository.
         *
         * @return The repository instance.
         */
        fun getInstance(): IntentResourceRepository {
            // Double-checked locking. The fast path returns an existing instance without taking
            // the lock. The second check inside synchronized stops two threads that both saw null
            // from each building an instance, so only one instance is ever stored.
            return instance ?: synchronized(this) {
                instance ?: IntentResourceRepository().also { instance = it }
            }
        }
    }
}
