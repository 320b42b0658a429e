/*
 * Reads and writes the app-classification training status kept in the "first_train" shared
 * preferences, and prints it to the log. saveTrainInfo is the writer: after a training run it
 * stores the response code and the current time under either the installed-app keys or the
 * non-installed-app keys. dumpAppClassifyInfo is the reader: it builds one FirstLoadDefaultInfo
 * and a list of train-info records from the same preferences, then logs them between start and end
 * markers. Each group of values is read in its own try, so a failed read or parse falls back to a
 * default-constructed record instead of stopping the dump.
 */
package app.apptype

import android.content.Context

import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager

import app.trainstatus.DatedInfo
import app.trainstatus.FirstLoadDefaultInfo
import app.trainstatus.FirstTrainInfo
import app.trainstatus.InstalledTrainInfo
import app.trainstatus.NonInstalledTrainInfo

import common.ThrowableFormatter

object AppTypeReporter {

    /**
     * 获取第一次加载默认应用配置的时间，以及是否已加载默认配置
     * @param context Context
     * @return 上报信息
     */
    private fun getFirstLoadDefaultInfo(context: Context?): FirstLoadDefaultInfo {
        // A null context logs a warning and yields a default record rather than throwing.
        return if (context != null) {
            try {
                val sharedPrefManager = SharedPrefManager(context, "first_train")
                // Stored values are turned into strings and parsed again. toLong throws on a
                // non-numeric string, which sends control to the catch and returns the default
                // record. toBoolean never throws and gives false for any string other than "true"
                // (case ignored).
                val firstLoadDefaultTime =
                    sharedPrefManager.readSafety("app_type_first_load_default_time", "Long").toString().toLong()
                val loadDefaultAppTypeTime =
                    sharedPrefManager.readSafety("app_type_load_default", "Boolean").toString().toBoolean()
                FirstLoadDefaultInfo(firstLoadDefaultTime, loadDefaultAppTypeTime)
            } catch (e: Throwable) {
                OplusLog.w("AppClassifyHelper", "getFirstLoadDefaultInfo FirstLoadDefaultInfo exception ${ThrowableFormatter.format(e)}")
                FirstLoadDefaultInfo()
            }
        } else {
            OplusLog.w("AppClassifyHelper", "getFirstLoadDefaultInfo error, context is null")
            FirstLoadDefaultInfo()
        }
    }

    /**
     * 获取训练信息
     * @param context Context
     * @return 上报信息列表
     */
    private fun getTrainInfoList(context: Context?): ArrayList<DatedInfo> {
        // The list stays empty when context is null. Otherwise it comes back with exactly three
        // entries in a fixed order: first train, installed train, non-installed train.
        val infoList = ArrayList<DatedInfo>()
        if (context != null) {
            val sharedPrefManager = SharedPrefManager(context, "first_train")
            // Each group has its own try, so a bad value in one group leaves the real values of
            // the others intact. For example, an unparsable installed response code gives a
            // default InstalledTrainInfo, but the FirstTrainInfo and NonInstalledTrainInfo records
            // still carry their stored values.
            try {
                var lastFullyTrainedTime =
                    sharedPrefManager.readSafety("app_type_fully_trained_time", "Long").toString()
                        .toLong()
                var fullyTrainedFlag =
                    sharedPrefManager.readSafety("app_type_fully_trained", "Boolean").toString()
                        .toBoolean()
                val fti = FirstTrainInfo(lastFullyTrainedTime, fullyTrainedFlag)
                infoList.add(fti)
            } catch (e: Throwable) {
                val fti = FirstTrainInfo()
                infoList.add(fti)
                OplusLog.w("AppClassifyHelper", "getTrainInfoList FirstTrainInfo exception ${ThrowableFormatter.format(e)}")
            }
            try {
                var lastInstalledTrainTime =
                    sharedPrefManager.readSafety("last_installed_train_time", "Long").toString()
                        .toLong()
                val lastInstallAppTrainResponseCode =
                    sharedPrefManager.readSafety("last_installed_train_response_code", "Int").toString()
                        .toInt()
                val iti = InstalledTrainInfo(lastInstalledTrainTime, lastInstallAppTrainResponseCode)
                infoList.add(iti)
            } catch (e: Throwable) {
                val iti = InstalledTrainInfo()
                infoList.add(iti)
                OplusLog.w("AppClassifyHelper", "getTrainInfoList InstalledTrainInfo exception ${ThrowableFormatter.format(e)}")
            }
            try {
                val lastNonInstalledTrainTime =
                    sharedPrefManager.readSafety("last_non_installed_train_time", "Long").toString()
                        .toLong()
                val lastNonInstallAppTrainResponseCode =
                    sharedPrefManager.readSafety("last_non_installed_train_response_code", "Int")
                        .toString().toInt()
                val nonInstalledTrainInfo = NonInstalledTrainInfo(lastNonInstalledTrainTime, lastNonInstallAppTrainResponseCode)
                infoList.add(nonInstalledTrainInfo)
            } catch (e: Throwable) {
                val nonInstalledTrainInfo = NonInstalledTrainInfo()
                infoList.add(nonInstalledTrainInfo)
                OplusLog.w("AppClassifyHelper", "getTrainInfoList NonInstalledTrainInfo exception ${ThrowableFormatter.format(e)}")
            }
        }
        return infoList
    }

    /**
     * Dump应用分类中的关键信息
     * @param context 上下文
     */
    @JvmStatic
    fun dumpAppClassifyInfo(context: Context) {
        // On export builds nothing is read from preferences and nothing is dumped.
        if (PlatformUtils.isExpVersion(context)) {
            OplusLog.w("AppClassifyHelper", "export return, do not dump app classify info.")
            return
        }
        // The whole dump is built first so that it reaches the log as a single printI call. It
        // holds one "info:" line for the first-load record, then one line per train-info entry.
        val sb = StringBuffer().apply {
            append("\n")
            append("--------------->>> [Dump App classify message start] <<<---------------").append("\n")
            val info1 = getFirstLoadDefaultInfo(context)
            append("info: $info1").append("\n")
            getTrainInfoList(context).forEach {
                append("info: $it").append("\n")
            }
            append("--------------->>> [Dump App classify message end] <<<-----------------")
        }.toString()
        OplusLog.printI("AppClassifyHelper", sb)
    }

    /**
     * 科技化应用分类训练结束后, 记录训练结束时间和对应的状态码
     *
     * @param isAllAppClassify: 当次训练是否为"训练所有已安装应用"
     * @param responseCode:     当次训练的结束状态码
     */
    @JvmStatic
    fun saveTrainInfo(context: Context, isAllAppClassify: Boolean, responseCode: Int) {
        OplusLog.d("AppClassifyHelper", "saveTrainInfo, isAllAppClassify: $isAllAppClassify, responseCode: $responseCode")
        // Train task type: 1 records the installed-app train, 2 the non-installed-app train.
        val trainTaskType: Int = if (isAllAppClassify) {
            1
        } else {
            2
        }
        val sp = SharedPrefManager(
            context,
            "first_train"
        )
        // Both keys of the chosen pair get the given responseCode and the current wall-clock time
        // in milliseconds. getTrainInfoList later reads these back as InstalledTrainInfo or
        // NonInstalledTrainInfo.
        when (trainTaskType) {
            1 -> {
                sp.writeSafety("last_installed_train_response_code", responseCode, "Int")
                sp.writeSafety("last_installed_train_time", System.currentTimeMillis(), "Long")
            }
            2 -> {
                sp.writeSafety("last_non_installed_train_response_code", responseCode, "Int")
                sp.writeSafety("last_non_installed_train_time", System.currentTimeMillis(), "Long")
            }
            else -> OplusLog.w("AppClassifyHelper", "saveTrainInfo, train task type $trainTaskType is unknown.")
        }
    }
}
