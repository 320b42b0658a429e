/*
 * Routes upload requests for one appId, either to work in the current process or, when
 * TrackContext.enableUploadProcess() is false, to a ContentProvider call so that the enabled
 * process does the work. A single TrackBean passed to uploadWithTrackBean is sent straight over
 * HTTP by a TrackUploadWithTrackBeanTask. Database-backed flushes start one TrackUploadTask for
 * each mix of upload type, data type and network type. Queued beans and count checks go to the
 * RealtimeUploader and TrackWorker built in the constructor. flush, flushAll and flushCache each
 * check upload permission and a connected network first, then the process check, and only then
 * start tasks.
 */
package com.oplus.nearx.track.internal.upload

import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil
import rd.TrackEventDao
import provider.TrackProviderUri
import app.track.RealtimeUploader
import app.track.TrackWorker

/**
 * 数据上传的统一入口.
 * Tips:
 * 1、本类属于领域内部使用类，不对外提供对象使用！
 * 2、属于领域内部约定：我们提供两种上传策略：
 * a、轻量型数据（TrackBean）使用ContentProvider跨进程访问的IPC方式进行上传；
 * b、重量级的数据（本地数据库）直接在当前进程中进行。（主进程限制，不允许在小进程中获取上传）
 *
 */
internal class TrackUploadManager(appId: Long, trackEventDao: TrackEventDao, remoteConfigManager: RemoteConfigManager) : TrackUploader {

    private val remoteConfigManager: RemoteConfigManager = remoteConfigManager

    /**
     * Captured once at construction and used to reach the ContentResolver for every cross-process
     * call.
     */
    private val context: Context = TrackContext.getContext()

    private val appId: Long

    /**
     * Despite the name, this worker also takes timing checks in flushChecked and every
     * non-realtime bean in enqueueTrackBean.
     */
    private val hashUploader: TrackWorker

    private val realtimeUploader: RealtimeUploader

    private val trackEventDao: TrackEventDao

    /**
     * Both helpers get the appId and this manager itself.
     */
    init {
        this.appId = appId
        this.trackEventDao = trackEventDao
        hashUploader = TrackWorker(appId, this)
        realtimeUploader = RealtimeUploader(appId, this)
    }

    /**
     * Returns true when this process may upload. Otherwise it sends a bare flush request carrying
     * only appId to the provider's process and returns false, so the caller stops, and the upload
     * type and data type it was handling are not passed on.
     */
    private fun checkProcessAllowed(): Boolean {
        if (!TrackContext.enableUploadProcess()) {
            LogHelper.getLogger().debug("TrackUploadManager", "appId=[$appId] not allow upload in this process, it will be execute in main process")
            flushRemote(appId)
            return false
        }
        return true
    }

    /**
     * Runs a full pass for one data type: realtime flush first, then the all-network timing and
     * hash tasks, then the Wi-Fi-only timing and hash tasks only if Wi-Fi is connected at that
     * moment. On mobile data only the first three steps run.
     */
    private fun uploadAllByType(dataType: Int) {
        // execute realtime upload
        realtimeUploader.flushRealtime(dataType)

        // execute timing upload
        uploadTimingAllNet(dataType)

        // execute hash upload
        uploadHashAllNet(dataType)

        if (NetworkUtil.isWifiConnected(TrackContext.getContext())) {
            // execute timing wifi upload
            uploadTimingWifi(dataType)
            // execute hash wifi upload
            uploadHashWifi(dataType)
        }
    }

    /**
     * Each of these helpers builds a new TrackUploadTask on every call, differing only in upload
     * type and network type, and starts it at once.
     */
    private fun uploadHashAllNet(dataType: Int) {
        TrackUploadTask(appId, UploadType.HASH.value(), dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).startUpload()
    }

    private fun uploadHashWifi(dataType: Int) {
        TrackUploadTask(appId, UploadType.HASH.value(), dataType, EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager).startUpload()
    }

    private fun uploadRealtime(dataType: Int) {
        TrackUploadTask(appId, UploadType.REALTIME.value(), dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).startUpload()
    }

    private fun uploadTimingAllNet(dataType: Int) {
        TrackUploadTask(appId, UploadType.TIMING.value(), dataType, EventNetType.NET_TYPE_ALL_NET, trackEventDao, remoteConfigManager).startUpload()
    }

    private fun uploadTimingWifi(dataType: Int) {
        TrackUploadTask(appId, UploadType.TIMING.value(), dataType, EventNetType.NET_TYPE_WIFI, trackEventDao, remoteConfigManager).startUpload()
    }


    /**
     * 远程接口调用
     * 实时EVENT通过ContentProvider进行远程调用上传，在这里进行收集，持续入库，必须快，不能耗时！
     */
    private fun flushTrackBeanRemote(appId: Long, bean: TrackBean) {
        LogHelper.getLogger().debug("TrackUploadManager", "appId=[$appId] flushWithTrackBeanRemote trackBean=$bean enableUploadProcess=" + TrackContext.enableUploadProcess())
        try {
            val contentResolver = context.contentResolver
            val uri = TrackProviderUri.getUri()
            val extras = Bundle()
            extras.putLong("appId", appId)
            // The bean crosses processes as the string form of TrackBean.toJson, stored next to
            // appId, under the method name flushWithTrackBean.
            extras.putString("trackBean", TrackBean.toJson(bean).toString())
            contentResolver.call(uri, "flushWithTrackBean", null, extras)
        } catch (t: Throwable) {
            LogHelper.getLogger().error("TrackUploadManager", "appId=[$appId] trackBean=[$bean] flushWithTrackBeanRemote: error=$t")
        }
    }


    /**
     * True only when TrackContext allows uploads and a network is connected; a false result is
     * logged under a separate tag.
     */
    private fun canUpload(): Boolean {
        val isCanUpload = TrackContext.isUploadAllowed() && NetworkUtil.isNetworkConnected(TrackContext.getContext())
        if (!isCanUpload) LogHelper.getLogger().debug("UploadTaskStart", "appId=[$appId], flush isCanUpload:$isCanUpload")
        return isCanUpload
    }


    //--------------------------------------------------公共方法-------------------------------------------------------//


    /**
     * 数据已经是上报格式，直接上报
     */
    override fun uploadWithTrackBean(trackBean: TrackBean) {
        LogHelper.getLogger().debug("TrackUploadManager", "appId=[$appId] trackBean=[$trackBean] uploadWithTrackBean isMainProcess=${ProcessUtil.isMainProcess()}, " +
                "enableUploadProcess =${TrackContext.enableUploadProcess()}")
        // Only the permission-and-network check applies here; there is no process check, so this
        // path uploads from whichever process calls it.
        if (!canUpload()) return
        val dataType = trackBean.data_type
        // The primary host comes from the per-app remote config and the backup from global config.
        // A data type other than BIZ or TECH gives two empty hosts, and the task then returns
        // without uploading.
        TrackUploadWithTrackBeanTask(
            appId,
            UploadHostProvider.getUploadHost(dataType, remoteConfigManager),
            UploadHostProvider.getGlobalUploadHost(dataType),
            trackBean,
            remoteConfigManager
        ).startUpload()
    }

    /**
     * 检查策略调用，如果大于一定数量，就立即回报
     * 数据库中的数据检查，如果足够则直接发送上传
     */
    override fun flushChecked(count: Int, uploadType: Int, dataType: Int) {
        LogHelper.getLogger().debug(
            "TrackUploadManager", "appId=[$appId] flushChecked count=$count, uploadType=$uploadType, dataType=$dataType, enableUploadProcess=" +
                    "${TrackContext.enableUploadProcess()}"
        )
        // In the upload process the decision is made here; in other processes the raw arguments
        // are forwarded through flushCheckRemote. Neither branch checks permission or network.
        if (TrackContext.enableUploadProcess()) {
            if (uploadType == UploadType.REALTIME.value()) {
                realtimeUploader.flushRealtime(dataType)
            } else if (uploadType == UploadType.HASH.value()) {
                // The threshold uses >=. If getHashUploadCount() were 50, a count of 50 starts a
                // hash upload now, while 49 schedules one after getHashUploadInterval().
                if (count >= remoteConfigManager.getHashUploadCount()) {
                    hashUploader.sendHashUpload(dataType)
                } else {
                    hashUploader.sendDelayedHashUpload(
                        remoteConfigManager.getHashUploadInterval(),
                        dataType
                    )
                }

            } else {
                // Every upload type other than REALTIME and HASH, not only TIMING, lands here and
                // uses the timing count and interval.
                if (count >= remoteConfigManager.getTimingUploadCount()) {
                    hashUploader.sendTimingUpload(dataType)
                } else {
                    hashUploader.sendDelayedTimingUpload(
                        remoteConfigManager.getTimingUploadInterval(),
                        dataType
                    )
                }
            }
        } else {
            flushCheckRemote(appId, count, uploadType, dataType)
        }
    }


    override fun flush(uploadType: Int, dataType: Int) {
        val isMainProcess = ProcessUtil.isMainProcess()
        LogHelper.getLogger().debug("TrackUploadManager", "appId=[$appId] dataType=[$dataType] flush isMainProcess=$isMainProcess, enableUploadProcess =${TrackContext.enableUploadProcess()}, uploadType=$uploadType")
        // The permission-and-network check runs before the process check, so a process without
        // upload rights forwards nothing while offline.
        if (!canUpload()) return
        if (!checkProcessAllowed()) return
        if (uploadType == UploadType.REALTIME.value()) {
            // REALTIME starts only a realtime TrackUploadTask and, unlike the other two types,
            // does not call realtimeUploader.flushRealtime.
            uploadRealtime(dataType)
        } else if (uploadType == UploadType.HASH.value()) {
            // execute realtime upload
            realtimeUploader.flushRealtime(dataType)
            uploadHashAllNet(dataType)
            if (NetworkUtil.isWifiConnected(TrackContext.getContext())) {
                uploadHashWifi(dataType)
            }
        } else if (uploadType == UploadType.TIMING.value()) {
            // execute realtime upload
            realtimeUploader.flushRealtime(dataType)
            uploadTimingAllNet(dataType)
            if (NetworkUtil.isWifiConnected(TrackContext.getContext())) {
                uploadTimingWifi(dataType)
            }
        } else {
            // Unknown types are logged and ignored, even though both checks above have already
            // passed.
            LogHelper.getLogger().warn("TrackUploadManager", "uploadType=[$uploadType] is error")
        }
    }

    /**
     * 批量上传，将当前数据库中的所有数据进行上传
     */
    override fun flushAll() {
        LogHelper.getLogger().debug("TrackUploadManager", "appId=[$appId] flushAll isMainProcess=${ProcessUtil.isMainProcess()}, enableUploadProcess =${TrackContext.enableUploadProcess()}")
        if (!canUpload()) return
        if (!checkProcessAllowed()) return
        // BIZ is fully processed before TECH. Each call runs up to five steps, so on Wi-Fi ten
        // steps run in total.
        uploadAllByType(DataType.BIZ.value())
        uploadAllByType(DataType.TECH.value())
    }

    /**
     * 高优上传，上传实时数据
     */
    override fun flushCache() {
        LogHelper.getLogger().debug("TrackUploadManager", "appId=[$appId] flushCache isMainProcess=${ProcessUtil.isMainProcess()}, enableUploadProcess =${TrackContext.enableUploadProcess()}")
        if (!canUpload()) return
        if (!checkProcessAllowed()) return
        // execute realtime upload
        uploadRealtime(DataType.BIZ.value())
        // Together with the BIZ call above, only realtime TrackUploadTasks run here; timing and
        // hash data are left alone.
        uploadRealtime(DataType.TECH.value())
    }

    /**
     * 触发一次hash类型数据的上传
     */
    override fun flushHashData() {
        // Goes straight to the TrackWorker, without the permission, network or process checks that
        // the other flush methods apply.
        hashUploader.sendFlush()
    }

    /**
     * 跨进程调用flushCheck
     */
    @VisibleForTesting
    fun flushCheckRemote(appId: Long, num: Int, uploadType: Int, dataType: Int) {
        LogHelper.getLogger().debug(
            "TrackUploadManager",
            "appId=[$appId] flushCheckRemote count=$num, uploadType=$uploadType, dataType=$dataType enableUploadProcess=${TrackContext.enableUploadProcess()}"
        )
        // Sends the four arguments under the keys appId, num, uploadType and dataType with the
        // method name flushCheck. Failures are logged at debug level and swallowed.
        try {
            val contentResolver = context.contentResolver
            val uri = TrackProviderUri.getUri()
            val extras = Bundle()
            extras.putLong("appId", appId)
            extras.putInt("num", num)
            extras.putInt("uploadType", uploadType)
            extras.putInt("dataType", dataType)
            contentResolver.call(uri, "flushCheck", null, extras)
        } catch (t: Throwable) {
            LogHelper.getLogger().debug("TrackUploadManager", "appId=[$appId] dataType=[$dataType] flushCheckRemote: error=$t")
        }
    }


    /**
     * 跨进程调用flush
     */
    @VisibleForTesting
    fun flushRemote(appId: Long) {
        LogHelper.getLogger().debug("TrackUploadManager", "appId=[$appId] flushRemote")
        // Only appId is sent, with the method name flush; no upload type or data type goes with
        // it. Errors are logged and swallowed.
        try {
            val contentResolver = context.contentResolver
            val uri = TrackProviderUri.getUri()
            val extras = Bundle()
            extras.putLong("appId", appId)
            contentResolver.call(uri, "flush", null, extras)
        } catch (t: Throwable) {
            LogHelper.getLogger().debug("TrackUploadManager", "appId=[$appId] flushRemote: error=$t")
        }
    }

    override fun enqueueTrackBean(trackBean: TrackBean) {
        // In the upload process, realtime beans go to realtimeUploader and all others, timing
        // included, go to the TrackWorker. In other processes the bean is sent to the provider. No
        // permission or network check happens here.
        if (TrackContext.enableUploadProcess()) {
            if (trackBean.upload_type == UploadType.REALTIME.value()) {
                realtimeUploader.addTrackBean(trackBean)
            } else {
                hashUploader.sendTrack(trackBean)
            }
        } else {
            flushTrackBeanRemote(appId, trackBean)
        }
    }

    /**
     * Both accessors return the same instances that were built in the constructor.
     */
    fun getRealtimeUploader(): RealtimeUploader {
        return realtimeUploader
    }

    fun getHashUploader(): TrackWorker {
        return hashUploader
    }
}
