/*
 * Runs the data generators as a scheduled task once a chain of gates passes: a context on a CN
 * build, internet permission, the private data switch, and a remote config switch. The bundle only
 * decides which message is logged, while the task's own args may name business types that restrict
 * which generators run. Each generator runs on the calling thread, and any throwable from them is
 * caught and logged so the task itself does not throw.
 */
package app.odin

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.PersistableBundle
import android.text.TextUtils
import com.oplus.elvivia.ability.ai.userprofile.trainimpl.odin.data.ODinProfileConfig
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.proton.learn.task.AbstractTask
import com.oplus.elvivia.internal.api.rus.RusUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager

class OdinLabelTrainTask : AbstractTask() {
  companion object {
    private const val TAG = "ODinLabelTrainTask"
    private const val RUS_CONFIG_NAME = "sys_elvivia_ODinprofile_config"
    private const val KEY_SPECIFY_BS_TYPE_LIST = "Odin_specify_business_type_list"
    private const val KEY_TRAIN_STRATEGY_TYPE = "train_strategy_type"
    private const val STRATEGY_TYPE_ONCE = "strategy_type_once"
  }

  override fun doTask(context: Context?, bundle: PersistableBundle?) {
    if (context == null || !OSUtils.isCNVersion(context)) {
      OplusLog.i(TAG, "doTask: not satisfy condition")
      return
    }

    val permission = Manifest.permission.INTERNET
    if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(permission)) {
      OplusLog.w(TAG, "doTask: no internet permission")
      return
    }

    if (!PrivateDataSwitchManager.getInstance(context).readSwitchStatus()) {
      OplusLog.w(TAG, "doTask: intelligent switch off")
      return
    }

    val config = RusUtils.getNewestConfig(context, RUS_CONFIG_NAME, ODinProfileConfig::class.java)
    // A missing config does not block the task; only a config that is present with its switch off
    // stops it.
    if (config != null && !config.isSwitchOn) {
      OplusLog.i(TAG, "doTask: rus switch off")
      return
    }

    logTaskType(bundle)
    runGenerators(context)
  }

  private fun logTaskType(bundle: PersistableBundle?) {
    val strategyType = bundle?.getString(KEY_TRAIN_STRATEGY_TYPE)
    if (strategyType != null && strategyType == STRATEGY_TYPE_ONCE) {
      OplusLog.printI(TAG, "do once task first fetch ODin data")
    } else {
      OplusLog.printI(TAG, "do periodic task fetch ODin data")
    }
  }

  private fun getGenerators(): List<OdinGenerator> {
    return listOf(CulturalSportEventGenerator())
  }

  private fun runGenerators(context: Context) {
    val args: PersistableBundle? = getArgs()
    // Example: args holding ["odin_poi"] run CulturalSportEventGenerator, whose task name is
    // odin_poi; a null or empty list runs every generator.
    val specifyBsTypeList: Array<String>? = args?.getStringArray(KEY_SPECIFY_BS_TYPE_LIST)
    OplusLog.printI(TAG, "specifyBsTypeList = " + toJson(specifyBsTypeList))
    try {
      if (specifyBsTypeList == null || specifyBsTypeList.isEmpty()) {
        for (generator in getGenerators()) {
          generator.runTask(context, generator.getTaskName())
        }
      } else {
        for (generator in getGenerators()) {
          // A name listed twice runs the same generator twice, since each match calls runTask.
          for (specifyBsType in specifyBsTypeList) {
            if (TextUtils.equals(specifyBsType, generator.getTaskName())) {
              generator.runTask(context, generator.getTaskName())
            }
          }
        }
      }
    } catch (t: Throwable) {
      // Because the catch wraps both loops, a throwable from one generator also stops the
      // generators after it.
      OplusLog.e(TAG, "doOdinGeneratorTasks failed:" + t.javaClass.simpleName + ", " + t.message)
    }
  }
}
