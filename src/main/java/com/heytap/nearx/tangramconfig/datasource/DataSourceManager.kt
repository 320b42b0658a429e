/*
 * Gathers config data for one product from three places: hard-coded sources bundled with the app,
 * configs already stored under dirConfig, and network update checks. At startup,
 * validateLocalConfigs(context, ...) registers the default IDs with stateListener, unpacks each
 * hard-coded source into storage, then reads the validated local configs and passes them to the
 * caller. Network requests go through a lazily built ConfigsUpdateLogic; checkUpdate and
 * syncKitConfigs first merge the requested keys with the listener's checking list and the default
 * configs. The class also receives loaded data as a Callback and serves ILogic by building task
 * stats and forwarding events and exceptions to controller.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.LocalSourceCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.LogicDispatcher
import com.heytap.nearx.tangramconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.impl.CloudConfigStateListener
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.LogUtils
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Local and Relote Merger logic
 *
 * @param controller Controller
 * @param dirConfig Dir Config
 * <p>
 */
internal class DataSourceManager private constructor(private val controller: TangramConfigCtrl,
                                                     private val productId: String,
                                                     private val sampleRatio: Int = 0,
                                                     private val dirConfig: DirConfig,
                                                     private val matchConditions: MatchConditions,
                                                     private var defaultConfigs: List<String>) : Callback<ConfigData>, ILogic {

    /**
     * Holds the last dimension seen; changeConditions reloads it from dirConfig before every
     * comparison, so it never drives a decision on its own.
     */
    private var dimen: Int = 0;
    /**
     * Same registration step that startup validation performs first, so the listener knows which
     * default IDs to expect.
     */
    internal fun onConfigBuild(configList: List<String>) = stateListener.onConfigBuild(configList)

    /**
     * On Config State Listener
     */
    internal val stateListener: CloudConfigStateListener = CloudConfigStateListener(this, dirConfig, controller.logger)

    fun getStateListener(): CloudConfigStateListener = stateListener

    /**
     * Configs Update Logic
     */
    private val configsLogic: ConfigsUpdateLogic? by lazy {
        val httpClient = controller.getComponent(ICloudHttpClient::class.java) ?: ICloudHttpClient.DEFAULT
        val areaHost = controller.getComponent(AreaHost::class.java)
        val retryPolicy = controller.getComponent(IRetryPolicy::class.java) ?: DefaultRetryPolicy()
        // Without an AreaHost component the whole value is null, so checkUpdate and syncKitConfigs
        // return false and onResult and destroy do nothing. Kotlin's lazy computes once and keeps
        // even a null result, so an AreaHost registered after first use is not picked up.
        areaHost?.let {
            ConfigsUpdateLogic(CheckUpdateRequestV5(httpClient, controller, productId, matchConditions), dirConfig, controller, stateListener,
                    httpClient, it, retryPolicy, signatureKey(), this)
        }
    }

    /**
     * copy local assets configs.
     */
    private fun copyAssetsConfigs(context: Context, localConfigs: List<IHardcodeSources>): MutableList<ConfigData> {
        // Unpacks hard-coded sources into on-disk storage and returns the config items that passed
        // validation.
        val configList = CopyOnWriteArrayList<ConfigData>()
        for (sources in localConfigs) {
            try {
                // The task reads the source's bytes and is given the signature key; each config ID
                // it processes is reported to the state listener through trace.
                val result = LocalSourceCloudTask(dirConfig, ByteArrayInputStream(sources.sourceBytes()), signatureKey()) { configId ->
                    trace(configId)
                }.execute()
                if (result.isDataValid) {
                    if (result.updateConfig!!.configType == 1) {
                        print("Local unzip ConfigItem[${result.updateConfig?.configId}] and copy to database dir: $result", "Asset")
                        DatabaseHandleCloudTask(dirConfig, result, null).execute()
                    } else if (result.updateConfig!!.configType == 2) {
                        print("Local unzip ConfigItem[${result.updateConfig?.configId}] and copy to file dir: $result", "Asset")
                        FileHandleCloudTask(dirConfig, result, null).execute()
                    } else if (result.updateConfig!!.configType == 3) {
                        print("Local unzip ConfigItem[${result.updateConfig?.configId}] and copy to ZipFile dir: $result", "Asset")
                        PluginFileHandlerCloudTask(dirConfig, result, null).execute()
                    }
                    configList += result.updateConfig!!
                } else {
                    print("Local ConfigItem[${result.updateConfig?.configId}] ,$result taskName:LocalSourceCloudTask checkFileFailed", "Asset")
                }
            } catch (e: Exception) {
                print("copy default assetConfigs failed: $e", "Asset")
                controller.onUnexpectedException(e.message ?: "copy default assetConfigs failed: ", e)
            }
        }
        return configList
    }

    /**
     * Order matters: default IDs are registered, then hard-coded sources are copied to disk, and
     * only then are local configs read, so freshly unpacked items are included.
     */
    internal fun validateLocalConfigs(context: Context, localConfigs: List<IHardcodeSources>,
                                      defaultConfigs: List<String>,
                                      callback: (List<ConfigData>, () -> Unit) -> Unit) {
        stateListener.onConfigBuild(defaultConfigs)
        val hardCodeList = copyAssetsConfigs(context, localConfigs)
        stateListener.onHardCodeLoaded(hardCodeList)
        val locally = validateLocalConfigs()
        // The caller receives the local list plus a function that reports it as cache-loaded;
        // onCacheConfigLoaded fires only if and when the caller invokes that function.
        callback(locally) { stateListener.onCacheConfigLoaded(locally) }
    }

    /**
     * Refresh Local Configs
     */
    fun validateLocalConfigs(): List<ConfigData> {
        print("start checkout local configFiles and do merge when duplicated.")
        // Any exception from dirConfig yields an empty list instead of propagating, so callers
        // receive no configs rather than a crash.
        val newConfigList = try {
            dirConfig.validateLocalConfigs()
        } catch (e: Exception) {
            print("checkUpdateRequest failed, reason is $e", "Request")
            controller.onUnexpectedException(e.message ?: "", e)
            CopyOnWriteArrayList()
        }
        print("refresh local configs and newConfigList is $newConfigList")
        return newConfigList
    }

    /**
     * Acts only when the config has no stored version (0 or below) and no logic is already running
     * for it. With the network disabled it reports failure code -4. Otherwise it forces an update
     * unless gateway update is on and a product version exists; for example, gateway update on
     * with productVersion 0 still triggers the forced update.
     */
    internal fun preloadIfConfigUnExists(context: Context, configId: String, networkEnable: Boolean = true) {
        if (dirConfig.configVersion(configId) <= 0 && !LogicDispatcher.getInstance().existRunningLogic(configId)) {
            if (!networkEnable) {
                stateListener.onConfigLoadFailed(0, configId, -4,
                        IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
            } else if (!(controller.isGatewayUpdate && dirConfig.productVersion() != 0)) {
                controller.innerForceUpdate(false, listOf(configId))
            } else {
                LogUtils.d("preloadIfConfigUnExists", "不进行请求更新")
            }
        }
    }

    /**
     * Example: dirConfig stores 1 and dimen is 2, so the stored value becomes 2; if both are 2,
     * nothing is written.
     */
    internal fun changeConditions(dimen: Int) {
        this.dimen= dirConfig.dimen()
        if(this.dimen != dimen ){
            this.dimen= dimen
            dirConfig.updateDimen(dimen)
        }
    }

    /**
     * Requests an update of the given configs together with the checking and default configs.
     * <p>
     * return Boolean check sync update success.
     *
     * @param context   Context
     * @param sync      sync
     * @param keyList 远端配置码列表
     */
    fun checkUpdate(context: Context, keyList: List<String>, sync: Boolean = true): Boolean {
        // plus the checked keys and config cache keyList.
        val mutableList = keyList + stateListener.checkingList() + defaultConfigs
        // Empty only when keyList, the checking list and the default configs are all empty;
        // progress is set to 100 so it still completes.
        if (mutableList.isEmpty()) {
            // 当没有配置时，使进度走完
            controller.updateProgress(100)
            return false
        }
        // toSet().toList() drops duplicates and keeps first-occurrence order: keys [a,b], checking
        // [b], defaults [a,c] produce [a,b,c].
        return configsLogic?.requestUpdateConfigs(context, productId, mutableList.toSet().toList(), sync) ?: false
    }

    /**
     * Sync the configs when the kit mode can be used.
     */
    fun syncKitConfigs(context: Context, keyList: List<String>, sync: Boolean = true): Boolean {
        // Returns false without any request when kit mode is unavailable; unlike checkUpdate, an
        // empty key list does not touch progress.
        if (!controller.kitHelper.canUseKitMode()) {
            return false
        }
        // plus the checked keys and config cache keyList.
        val mutableList = keyList + stateListener.checkingList() + defaultConfigs
        if (mutableList.isEmpty()) {
            return false
        }
        return configsLogic?.requestUpdateConfigs(context, productId, mutableList.toSet().toList(), sync, false) ?: false
    }

    /**
     * On config item checked
     */
    internal fun callOnConfigChecked(configId: String, configType: Int, version: Int) {
        controller.onConfigItemChecked(configType, configId, version)
    }

    /**
     * On checked all checking list configs,mark all failed.
     */
    @Synchronized
    internal fun callOnCheckFailed() {
        // Marks every ID still in the checking list as failed with code -4; @Synchronized
        // serializes concurrent calls on this instance.
        val iterator = stateListener.checkingList().iterator()
        while (iterator.hasNext()) {
            val configId = iterator.next()
            stateListener.onConfigLoadFailed(0, configId, -4,
                    IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
        }
    }

    /**
     * Destroy the request logic.
     * <p>
     */
    internal fun destroy() {
        // Clears the update logic only if it was built; with no AreaHost this does nothing.
        configsLogic?.clear()
    }

    /**
     * disassemble the predicate conditions.
     *
     * @return conditions map
     */
    internal fun matchConditionsMap() = matchConditions.toMap()

    /**
     * manage the default configList
     *
     * @param keyList the manager key list
     */
    fun mergeConfigList(keyList: List<String>) {
        // If any key is missing from defaultConfigs, the whole keyList is appended, so keys
        // already present are added again: defaults [a] plus keys [a,b] gives [a,a,b]. checkUpdate
        // later removes the duplicates.
        if (keyList.isEmpty()) {
            return
        }
        if (!defaultConfigs.containsAll(keyList)) {
            defaultConfigs += keyList
        }
    }

    /**
     * Creates the task stat of a config item.
     */
    override fun newStat(configItem: UpdateConfigItem): TaskStat {
        // Requires config_code, type and version to be non-null; the task's log lines are routed
        // through print with the TASK tag.
        return TaskStat.newStat(sampleRatio, productId, configItem.config_code!!,
                configItem.type!!, configItem.version!!, matchConditions.package_name,
                matchConditions.toMap(), controller, stateListener) { print(it, "TASK") }
    }


    override fun recordCustomEvent(context: Context, categoryId: String, eventId: String,
                                   map: Map<String, String?>) {
        // Forwards the event unchanged to the controller.
        controller.recordCustomEvent(context, categoryId, eventId, map)
    }

    /**
     * signature key used to verify the config files.
     */
    private fun signatureKey(): String {
        // Debuggable builds verify with the TestEnv key; all other builds use the built-in
        // constant.
        return if (controller.debuggable()) {
            TestEnv.cloudConfigSignatureKey()
        } else "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
    }

    /**
     * Converts the value with toString, so a null value is logged as the text "null"; the tag
     * defaults to DataSource.
     */
    private fun print(o: Any?, tag: String = "DataSource") = controller.logger.print(tag, o.toString())

    /**
     * Observer config download Success.
     *
     * @param data
     */
    override fun onResult(data: ConfigData) {
        // Passes the loaded item's ID, type and version to the update logic; nothing happens when
        // configsLogic is null.
        configsLogic?.callConfigItemLoaded(data.configId, data.configType, data.configVersion)
    }

    /**
     * On config data loaded failure
     */
    override fun onFailure(t: Throwable) {
        // Failures are only logged here and are not forwarded to the controller.
        print("on config Data loaded failure: $t")
    }

    /**
     * on config state listener make net require failure that give the result.
     *
     * @param msg
     * @param throwable
     */
    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        // Forwards the message and throwable unchanged to the controller.
        controller.onUnexpectedException(msg, throwable)
    }

    /**
     * Used by LocalSourceCloudTask to report each config ID it processes.
     */
    private fun trace(configId: String) = stateListener.trace(configId)

    companion object {
        /**
         * Data Source Manager Builder
         */
        internal fun create(controller: TangramConfigCtrl, productId: String, sampleRatio: Int = 0,
                            dirConfig: DirConfig, matchConditions: MatchConditions, defaultConfigs: List<String>): DataSourceManager {
            // The constructor is private, so this factory is the only way to build an instance; it
            // passes every argument through unchanged.
            return DataSourceManager(controller, productId, sampleRatio, dirConfig, matchConditions, defaultConfigs)
        }
    }
}
