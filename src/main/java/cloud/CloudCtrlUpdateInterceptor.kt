/*
 * Adds a header to each OkHttp request that lists the product versions of every registered app. It
 * then reads the same header from the response to find which gateway configurations changed. For
 * each changed entry, it either tells every app's remote config manager to refresh or schedules a
 * delayed notify on the default instance's hash uploader.
 */
package cloud

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.LogHelper
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.random.Random

class CloudCtrlUpdateInterceptor : Interceptor {

    /**
     * 构建请求头TAP-APP-CONF-VER所需的app级别的配置信息(目前只有产品版本)
     */
    private fun buildAppConfVersion(): String {
        // The LinkedHashMap keeps insertion order, and a key reported by several apps keeps the
        // last app's value. Two entries give a string like a:1,b:2, and no apps give an empty
        // string.
        val appConf = LinkedHashMap<String, String>()
        ContextManager.getAppIds()?.forEach {
            val trackApi = TrackApi.getInstance(it)
            trackApi.getRemoteConfigManager().getProductVersions().forEach { entry ->
                LogHelper.getLogger().debug(TAG, "appId=[$it] productVersion=${entry}")
                appConf[entry.first] = entry.second.toString()
            }
        }
        return appConf.map { "${it.key}:${it.value}" }.joinToString(",")
    }

    /**
     * 根据tap返回结果，更新对应配置
     * @param gatewayValue 格式0:v1,1:v2,2:v3 其中0,1,2 都是不同的gatewayid，v1,v2,v3是对应的版本
     */
    fun applyGatewayUpdate(gatewayValue: String) {
        LogHelper.getLogger().debug("GatewayUpdate", "gateway exists update, result=[$gatewayValue]")
        gatewayValue.split(",").forEach {
            val id_ver = it.split(":")
            // Entries without a colon are skipped, and a non-numeric version becomes 0. So
            // compass_x:3,y:z,7 notifies compass_x with 3, handles y with 0 and ignores 7.
            if (id_ver.size >= 2) {
                val gwType = id_ver.first()
                val ver = id_ver[1].toIntOrNull() ?: 0
                if (gwType.startsWith("compass_")) {
                    try {
                        ContextManager.getAppIds()?.forEach {
                            TrackApi.getInstance(it).getRemoteConfigManager().notifyUpdate(gwType, ver)
                        }
                    } catch (e: Throwable) {
                        LogHelper.getLogger().error(TAG, "Throwable error=[$e]")
                    }
                } else {
                    val trackApi: TrackApi? = TrackApi.getDefaultInstance()
                    if (trackApi != null) {
                        val uploader = trackApi.getUploadManager() as TrackUploadManager
                        // The delay is random in [0, 600000) ms. Id 50351 passes that number as
                        // the first argument, and every other id passes 1281.
                        val randomDelayMs = Random.nextLong(0L, 10 * 60 * 1000L)       // random delay within 10 mins
                        if (gwType == "50351") {
                            uploader.getHashUploader().sendDelayedNotify(50351, randomDelayMs, gwType, ver)
                        } else {
                            uploader.getHashUploader().sendDelayedNotify(1281, randomDelayMs, gwType, ver)
                        }
                    } else {
                        LogHelper.getLogger().warn(TAG, "trackApi for app is null")
                    }
                }
            }
        }
    }

    /**
     * 请求增加header TAP-APP-CONF-VER，并根据响应中的同名header更新配置
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val verValue = buildAppConfVersion()
        val newRequest = chain.request().newBuilder()
            .header("TAP-APP-CONF-VER", verValue)
            .build()
        val response = chain.proceed(newRequest)
        // The update runs on the calling thread before the response is returned.
        val gatewayValue = response.header("TAP-APP-CONF-VER")
        if (gatewayValue != null) {
            applyGatewayUpdate(gatewayValue)
        }
        return response
    }

    companion object {
        private const val TAG = "CloudCtrlUpdateInterceptor"
    }
}
