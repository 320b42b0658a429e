/*
 * Turns raw predictor output from the intent decision manager into app, intent and service
 * recommendation results, enriched with resource metadata and model info. The recommendation entry
 * points run a named predictor ("app_predictor", "intent_predictor" or "service_predictor") and
 * map each prediction onto an AppData, Intent or Service. They check it against installed launcher
 * apps and resource maps, sort intents and services by score, and wrap the list in a result whose
 * extra Bundle carries the predictor's name, version, the shared experiment id and, in most cases,
 * a trace id. Intent prediction also runs service prediction so each intent can carry its grouped
 * services. The only mutable state is the experiment id, which setExperimentId overwrites for all
 * later results.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.manager

import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentPredictorConfigManager
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceManager
import android.os.Bundle

import com.oplus.deepthinker.internal.api.utils.AppUtils
import com.oplus.elvivia.internal.api.utils.PackageUtils
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppData
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.Intent
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.Service
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult

import app.scene4.ServiceItem

import kotlin.jvm.JvmStatic

object IntentDecisionHelper {

    /**
     * Written as "experiment_id" into the Bundle of every result built here; holds "base" until
     * setExperimentId replaces it.
     */
    private var experimentId: String? = "base"

    /**
     * Pairs a prediction list with the trace id of the batch it came from, so the public methods
     * can put both into the result Bundle.
     */
    private data class AppResultWrapper(val apps: List<AppData>, val traceId: Long)
    internal data class IntentResultWrapper(val intents: List<Intent>, val traceId: Long)
    internal data class ServiceResultWrapper(val services: List<Service>, val traceId: Long)

    @JvmStatic
    fun setExperimentId(version: String) {
        experimentId = version
    }

    @JvmStatic
    fun getAppRecommendations(): AppResult {
        val wrapper = collectAppResults()
        val appResult = AppResult(wrapper.apps)
        // Config fields are read null-safely, so a missing predictor config writes null strings
        // into the Bundle instead of failing.
        val config = getConfigManager().getPredictorConfig("app_predictor")
        appResult.extra = Bundle().apply {
            putString("model_name", config?.predictorName)
            putString("model_version", config?.predictorVersion?.toString())
            putString("experiment_id", experimentId)
            putInt("app_recommend_version", 1)
            putLong("app_recommend_trace_id", wrapper.traceId)
        }

        return appResult
    }

    /**
     * Keeps only predictions whose id is a package among the launcher apps, in the predictor's
     * order without re-sorting; with no context, getLauncherApps is empty and every prediction is
     * dropped.
     */
    private fun collectAppResults(): AppResultWrapper {
        val predictResults = IntentDecisionManager.getInstance().predictProba("app_predictor")
        // With no predictions, the current time in milliseconds becomes the trace id.
        if (predictResults.isEmpty()) return AppResultWrapper(emptyList(), System.currentTimeMillis())

        val appDatas = mutableListOf<AppData>()
        val installedApps = getLauncherApps()

        var traceId: Long = 0

        predictResults.forEach { result ->
            val packageName = result.predictId
            // Each result overwrites traceId, so the wrapper carries the last prediction's trace
            // id, even if that prediction is filtered out below.
            traceId = result.traceId
            if (installedApps.contains(packageName)) {
                appDatas.add(
                        AppData(
                                packageName = packageName,
                                score = result.predictScore,
                                channelId = result.getMainChannels()
                        )
                )
            }
        }

        return AppResultWrapper(appDatas, traceId)
    }

    private fun getLauncherApps(): List<String> {
        return ContextHolder.getInstance().context?.let { context ->
            PackageUtils.getLauncherAppsByCache(context)
        } ?: emptyList()
    }

    /**
     * Number caps the list: for number 3 and five intents, the first three (highest scores) come
     * back; for 3 and two intents, minOf gives 2 so subList stays in range; zero or negative
     * returns everything.
     */
    @JvmStatic
    fun getIntentRecommendations(number: Int): IntentResult {
        val wrapper = predictIntents(null)
        val allIntents = wrapper.intents
        val recommendations = if (number > 0) {
            allIntents.subList(0, minOf(number, allIntents.size))
        } else {
            allIntents
        }
        val intentResult = IntentResult(recommendations)
        val config = getConfigManager().getPredictorConfig("intent_predictor")
        intentResult.extra = Bundle().apply {
            putString("model_name", config?.predictorName)
            putString("model_version", config?.predictorVersion?.toString())
            putString("experiment_id", experimentId)
            putLong("trace_id", wrapper.traceId)
        }

        return intentResult
    }

    /**
     * Groups service predictions by intentId and drops services without one; predictServices
     * returns them in descending score, so each group keeps that order and its first element is
     * the intent's top-scoring service.
     */
    private fun sortAwarenessServiceByIntents(): Map<String, MutableList<Service>> {
        val wrapper = predictServices(null)
        val servicesByIntent = HashMap<String, MutableList<Service>>()
        wrapper.services.forEach {
            val intentId = it.intentId
            if (intentId != null) {
                servicesByIntent.computeIfAbsent(intentId) { ArrayList() }.add(it)
            }
        }
        return servicesByIntent
    }

    private fun predictIntents(queries: List<String>?): IntentResultWrapper {
        // Null or empty queries score everything; otherwise only the given ids are scored.
        val predictResults = if (queries.isNullOrEmpty()) {
            IntentDecisionManager.getInstance().predictProba("intent_predictor")
        } else {
            IntentDecisionManager.getInstance().predictProbaWithQueries("intent_predictor", queries)
        }

        if (predictResults.isEmpty()) return IntentResultWrapper(emptyList(), System.currentTimeMillis())

        val intents = mutableListOf<Intent>()
        val activityMap = IntentResourceManager.getInstance().getActivityMap()
        // Runs a full service prediction inside every intent prediction, so this path pays for
        // both predictors.
        val servicesByIntent = sortAwarenessServiceByIntents()

        var traceId: Long = 0

        predictResults.forEach { result ->
            val intentId = result.predictId
            // Takes the main channel of the first predicted channel, or -1 when the prediction has
            // none.
            val channelId = result.predictChannels.firstOrNull()?.mainChannelId ?: -1
            traceId = result.traceId

            // Name and type are null when the activity map lacks the id; subServices is null when
            // no service is grouped under this intent.
            intents += Intent(
                    intentId = intentId,
                    intentName = activityMap[intentId]?.intentName,
                    intentType = activityMap[intentId]?.intentType,
                    intentScore = result.predictScore,
                    channelId = channelId,
                    traceId = traceId,
                    subServices = servicesByIntent[intentId]
            )
        }

        // Returns a copy sorted by descending score; traceId is the one from the last prediction
        // processed.
        return IntentResultWrapper(intents.sortedWith(IntentScoreComparator()), traceId)
    }

    /**
     * Same capping rules as getIntentRecommendations, applied to services sorted by descending
     * score.
     */
    @JvmStatic
    fun getServiceRecommendations(number: Int): ServiceResult {
        val wrapper = predictServices(null)
        val allServices = wrapper.services
        val recommendations = if (number > 0) {
            allServices.subList(0, minOf(number, allServices.size))
        } else {
            allServices
        }
        val serviceResult = ServiceResult(recommendations)
        val config = getConfigManager().getPredictorConfig("service_predictor")
        serviceResult.extra = Bundle().apply {
            putString("model_name", config?.predictorName)
            putString("model_version", config?.predictorVersion?.toString())
            putString("experiment_id", experimentId)
            putLong("trace_id", wrapper.traceId)
        }

        return serviceResult
    }

    /**
     * For each requested intent id that has grouped services, takes only its top-scoring service;
     * output order follows the HashMap's iteration rather than score, and the Bundle gets no trace
     * id.
     */
    @JvmStatic
    fun getServicesByIntents(intents: List<String>): ServiceResult {
        val servicesByIntent = sortAwarenessServiceByIntents()
        val allGroupedServices = mutableListOf<Service>()
        servicesByIntent.forEach { (intent, services) ->
            if (intents.contains(intent) && services.isNotEmpty()) {
                allGroupedServices += services.first()
            }
        }
        val serviceResult = ServiceResult(allGroupedServices)
        val config = getConfigManager().getPredictorConfig("service_predictor")
        serviceResult.extra = Bundle().apply {
            putString("model_name", config?.predictorName)
            putString("model_version", config?.predictorVersion?.toString())
            putString("experiment_id", experimentId)
        }
        return serviceResult
    }

    private fun predictServices(queries: List<String>?): ServiceResultWrapper {
        val predictResults = if (queries.isNullOrEmpty()) {
            IntentDecisionManager.getInstance().predictProba("service_predictor")
        } else {
            IntentDecisionManager.getInstance().predictProbaWithQueries("service_predictor", queries)
        }
        if (predictResults.isEmpty()) return ServiceResultWrapper(emptyList(), System.currentTimeMillis())
        val services = mutableListOf<Service>()
        val resMgr = IntentResourceManager.getInstance()
        val globalServices = resMgr.getServiceInfoMap()
        val nfcCards = resMgr.getNfcIntentMap()
        val activityServices = resMgr.getServiceToIntentMap()
        val servicesPackages = resMgr.getServicePackageMap()
        val installedApps = getLauncherApps()
        var traceId: Long = 0
        predictResults.forEach { result ->
            val serviceId = result.predictId
            val channelId = result.predictChannels.firstOrNull()?.mainChannelId ?: -1
            // The type picks how the next resolvers look up intent id, name, alias and package for
            // this id.
            val type = resolvePredictType(serviceId, globalServices)
            val intentId = resolveChannelId(serviceId, type, activityServices)
            val serviceName =
                resolveName(serviceId, type, globalServices, nfcCards)
            val serviceType =
                resolveAlias(serviceId, type, globalServices, nfcCards)
            // Null unless the resolved package is among the launcher apps.
            val packageName = resolvePackageName(serviceId, type, servicesPackages, installedApps)
            traceId = result.traceId
            services += Service(
                    intentId = intentId,
                    serviceId = serviceId,
                    serviceName = serviceName,
                    serviceType = serviceType,
                    serviceScore = result.predictScore,
                    channelId = channelId,
                    packageName = packageName,
                    traceId = result.traceId
            )
        }
        return ServiceResultWrapper(services.sortedWith(ServiceScoreComparator()), traceId)
    }

    /**
     * With sort true, the intent predictor reruns over everything and the passed result is not
     * read; with false, only its non-empty intent ids are rescored and returned in descending
     * score. If it has no usable ids, the query list is empty and predictIntents scores
     * everything.
     */
    @JvmStatic
    fun sortAwarenessIntent(result: IntentResult, sort: Boolean): IntentResult {
        val queryIntents = if (sort) {
            null
        } else {
            result.intents
                    .filter { !it.intentId.isNullOrEmpty() }
                    .mapNotNull { it.intentId }
        }
        val wrapper = predictIntents(queryIntents)
        val sortedResult = IntentResult(wrapper.intents)
        val config = getConfigManager().getPredictorConfig("intent_predictor")
        sortedResult.extra = Bundle().apply {
            putString("model_name",
                    config?.predictorName)
            putString("model_version",
                    config?.predictorVersion?.toString())
            putString("experiment_id", experimentId)
            putLong("trace_id", wrapper.traceId)
        }
        return sortedResult
    }

    /**
     * Same flow as sortAwarenessIntent, keyed on serviceId and run through the service predictor.
     */
    @JvmStatic
    fun sortAwarenessService(result: ServiceResult, sort: Boolean): ServiceResult {
        val queryServices = if (sort) {
            null
        } else {
            result.services
                .filter { !it.serviceId.isNullOrEmpty() }
                .mapNotNull { it.serviceId }
        }
        val wrapper = predictServices(queryServices)
        val sortedResult = ServiceResult(wrapper.services)
        val config = getConfigManager().getPredictorConfig("service_predictor")
        sortedResult.extra = Bundle().apply {
            putString("model_name",
                    config?.predictorName)
            putString("model_version",
                    config?.predictorVersion?.toString())
            putString("experiment_id", experimentId)
            putLong("trace_id", wrapper.traceId)
        }
        return sortedResult
    }

    // 1: configured service, 2: app, 3: NFC card
    private fun resolvePredictType(serviceId: String, globalServices: Map<String, ServiceItem>): Int {
        // The globalServices check runs first, so a listed id is type 1 even if it starts with
        // "nfc_"; only unlisted ids reach the prefix test, and all remaining ids count as apps.
        return if (globalServices.containsKey(serviceId)) {
            1
        } else if (serviceId.startsWith("nfc_")) {
            3
        } else {
            2
        }
    }

    private fun resolvePackageName(
        serviceId: String,
        type: Int,
        servicePackages: Map<String, String>,
        installedApps: List<String>
    ): String? {
        // Type 3 yields one fixed package name for every NFC card; an unknown type yields null.
        val packageName = when (type) {
            1 -> servicePackages[serviceId]
            2 -> serviceId
            3 -> "com.finshell.wallet"
            else -> null
        }
        // contains(null) is false, so a null package from a missing map entry also returns null;
        // an app id that is no longer a launcher app likewise yields null.
        return if (!installedApps.contains(packageName)) {
            null
        } else {
            packageName
        }
    }

    /**
     * Maps a service id to an intent id: configured services through the service-to-intent map,
     * apps through the first intent id registered for the app's type (type -1 when no context is
     * held), NFC cards to one fixed id.
     */
    private fun resolveChannelId(serviceId: String, type: Int, activityServices: Map<String, String>): String? {
        return when (type) {
            1 -> activityServices[serviceId]
            2 -> {
                // 对于 APP 类型，尝试获取对应的 intentId
                val packageName = serviceId
                val appType = getAppType(packageName)
                val appIntentIds = IntentResourceHelper.getIntentIdsForAppType(appType)
                if (appIntentIds.isNotEmpty()) appIntentIds.firstOrNull() else null
            }
            3 -> "100310130000"
            else -> null
        }
    }

    private fun resolveName(
        serviceId: String,
        type: Int,
        globalServices: Map<String, ServiceItem>,
        nfcCards: Map<String, ServiceItem>
    ): String? {
        return when (type) {
            1 -> {
                val globalService = globalServices[serviceId]
                globalService?.serviceName
            }
            2 -> {
                serviceId
            }
            3 -> {
                var result: String? = null
                // Each matching prefix overwrites result, so with several matches the last one in
                // the map's iteration order wins; no match gives null.
                nfcCards.forEach { (prefix, service) ->
                    if (serviceId.startsWith(prefix)) {
                        result = service.serviceName
                    }
                }
                result
            }
            else -> null
        }
    }

    /**
     * Mirrors resolveName but returns the service type; apps always get "app_recommend".
     */
    private fun resolveAlias(
        serviceId: String,
        type: Int,
        globalServices: Map<String, ServiceItem>,
        nfcCards: Map<String, ServiceItem>
    ): String? {
        return when (type) {
            1 -> globalServices[serviceId]?.serviceType
            2 -> {
                "app_recommend"
            }
            3 -> {
                var result: String? = null
                nfcCards.forEach { (prefix, service) ->
                    if (serviceId.startsWith(prefix)) {
                        result = service.serviceType
                    }
                }
                result
            }
            else -> null
        }
    }

    /**
     * Arguments are swapped for descending order: scores 0.2 and 0.9 sort as 0.9 then 0.2.
     */
    private class IntentScoreComparator : Comparator<Intent> {
        override fun compare(first: Intent, second: Intent): Int {
            return compareValues(second.intentScore, first.intentScore)
        }
    }

    private class ServiceScoreComparator : Comparator<Service> {
        override fun compare(first: Service, second: Service) = compareValues(second.serviceScore, first.serviceScore)
    }

    /**
     * Returns -1 when ContextHolder has no context, otherwise the type code AppUtils reports for
     * the package.
     */
    private fun getAppType(packageName: String): Int {
        return ContextHolder.getInstance().context?.let {
            AppUtils.getAppType(it, packageName)
        } ?: -1
    }

    /**
     * Passes straight through to the manager's model info for the app predictor and may return
     * null; the two methods below do the same for the other predictors.
     */
    @JvmStatic
    fun getAppPredictorModel(): ModelResult? {
        return IntentDecisionManager.getInstance().getModelResult("app_predictor")
    }

    @JvmStatic
    fun getIntentPredictorModel(): ModelResult? {
        return IntentDecisionManager.getInstance().getModelResult("intent_predictor")
    }

    @JvmStatic
    fun getServicePredictorModel(): ModelResult? {
        return IntentDecisionManager.getInstance().getModelResult("service_predictor")
    }

    /**
     * Each result builder fetches its predictor config through here at call time, so config
     * changes appear in the next result built.
     */
    private fun getConfigManager() = IntentPredictorConfigManager.getInstance()
}
