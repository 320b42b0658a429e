/*
 * Answers user-profile requests from outside callers: `call` checks a config switch, then sends
 * each method name to a handler that returns a Bundle or null. `checkLabelResult` is the shared
 * gate. Lookups, specific queries and open-id list queries all serve data only when it returns 1.
 * The config fields and the intelligent-switch flag are filled in `init` and then kept current by
 * listeners. Requests read that state without locking. Results come from `LabelQuery`,
 * `LabelApiManager`, attribute and ODin helpers, or the remote source. Each result is wrapped in a
 * Bundle, usually under "query_result_user_profile".
 */
package com.oplus.deepthinker.ability.ai.userprofile.provider

import android.content.Context
import android.os.Binder
import android.os.Bundle

import androidx.annotation.Keep

import habit.config.LeaveHomeConfigCheck
import habit.config.SleepHabitConfigCheck

import app.mock.UserProfileMockController
import app.eventmapping.EventCodeMapper
import app.attribute.AttributeQueryUtils
import app.usage.label.LabelQuery
import app.userprofile.ODinQueryUtil
import userprofile.label2.UserProfileBundleBuilder
import app.label.TypeFourLabel
import app.label.TypeOneLabel
import app.label.TypeSixteenLabel
import app.label.VideoLoverOpenLabel
import habitlabel.SleepHabitOpenLabel
import app.log.ServiceRegistry
import userprofile.label.ArriveHomeAndCompanyTimeLabel
import userprofile.label.CommuteDriveOpenLabel
import userprofile.label.CommuteWayOpenLabel
import userprofile.label.LeaveHomeAndCompanyTimeOpenLabel
import userprofile.label.MetisIntentHabitOpenLabel
import userprofile.label.TaxiHabitOpenLabel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.deepthinker.ability.ai.userprofile.deviceinstantlabel.LabelApiManager
import com.oplus.elvivia.ability.ai.userprofile.trainimpl.odin.data.ODinProfileConfig
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.rus.CommonRusRegistry
import com.oplus.elvivia.internal.api.rus.RusUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener
import com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig.UserProfileConfig
import com.oplus.elvivia.pcshare.core.userprofile.label.open.app.AppActivationOpenLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.open.app.AppTopNOpenLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.open.person.OfficePersonOpenLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.open.user.WorkDayOpenLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppPreferenceLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommuteDriveLabelResult
import com.oplus.deepthinker.sdk.app.userprofile.UserProfileConstants
import com.oplus.deepthinker.sdk.app.userprofile.labels.CommuteTimeLabel
import com.oplus.deepthinker.sdk.app.userprofile.labels.CommuteWayLabel
import com.oplus.deepthinker.sdk.app.userprofile.labels.SleepHabitLabel

import com.oplus.deepthinker.sdk.app.FeatureProvider

import label.LabelBundleProvider

@Keep
class UserProfileFeatureProviderImpl(private val context: Context) : FeatureProvider {

  /**
   * Only `initConfig` assigns these fields. Reading one before `init` has run throws
   * `UninitializedPropertyAccessException`.
   */
  private lateinit var userProfileConfig: UserProfileConfig
  private lateinit var oDinProfileConfig: ODinProfileConfig
  /**
   * The listener is kept in a field, so the same instance that gets registered stays reachable for
   * the life of the provider.
   */
  private val switchListener = IntelligentSwitchListener()
  @Volatile
  private var isIntelligentSwitchOn = false

  /**
   * The order matters here. Config is loaded first so `userProfileConfig` is never read
   * uninitialised. Then RUS updates are watched. Last, the switch state is read once, and the
   * listener keeps it current after that.
   */
  init {
    // init Config
    initConfig()
    // register rus listener
    CommonRusRegistry.getInstance(context).registerRusListener { _, intent ->
      intent?.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST")?.let {
        // Both configs are reloaded only when the update list names either key; any other update
        // is ignored. A null intent or a missing extra is skipped by the `?.let`.
        if (it.contains("sys_elvivia_userprofile_config") ||
          it.contains("sys_elvivia_ODinprofile_config")) {
          OplusLog.i(TAG, "OnRusUpdate: $it")
          initConfig()
        }
      }
    }
    // init intelligent switch listener
    isIntelligentSwitchOn = PrivateDataSwitchManager.getInstance(context).readSwitchStatus()
    PrivateDataSwitchManager.getInstance(context).addSwitchListener(switchListener)
  }

  /**
   * 返回码: 1 可用, 2 智能开关关闭, 3 标签ID无效或无对应生成器, 4 在黑名单中, 5 不可训练
   */
  private fun checkLabelResult(
    label: Int?
  ): Int {
    // An absent id and -1 get the same code, 3. The value -1 is what callers read back from a
    // Bundle when the key is missing.
    if (label == null || label == -1) {
      OplusLog.d(TAG, "checkLabelEnable: label id is not right")
      return 3
    }

    // A null mapping means the id has no generator. Outside light mode, such an id is still
    // accepted if it is a device open id. In that case it continues with `availabilityLabel` still
    // null, so the training check below is skipped.
    val availabilityLabel = EventCodeMapper.mapEventCode(label)
    if (availabilityLabel == null) {
      if (OSUtils.isLight(context)) {
        OplusLog.w(TAG, "checkLabelEnable: light, $label no match generator")
        return 3
      }
      if (LabelApiManager.getOrCreate(context).getOpenIds().contains(label)) {
        OplusLog.d(TAG, "checkLabelEnable: $label is deviceOpenId")
      } else {
        OplusLog.w(TAG, "checkLabelEnable: $label no match generator")
        return 3
      }
    }

    // Id validity is checked before the switch, so an unknown id returns 3 even while the switch
    // is off. Only ids in `INTELLIGENT_SWITCH_EXEMPT_LABELS` get past a switch that is off.
    if (!isIntelligentSwitchOn && !inExemptList(label)) {
      OplusLog.w(TAG, "checkLabelEnable: $label isIntelligentSwitchOn is Off")
      return 2
    }

    if (availabilityLabel in userProfileConfig.labelBlackList) {
      OplusLog.i(TAG, "checkLabelEnable: generator of $label in black list")
      return 4
    }
    // Only generator codes 304 and 321 have a trainability check. Example: an id mapped to 304,
    // with the switch on and no blacklist match, returns 5 when
    // `SleepHabitConfigCheck.isTrainable()` is false, and 1 otherwise.
    val trainingConfigCheck =
      when (availabilityLabel) {
        304 -> SleepHabitConfigCheck(context)
        321 -> LeaveHomeConfigCheck(context)
        else -> null
      }
    if (trainingConfigCheck != null && !trainingConfigCheck.isTrainable()) {
      return 5
    }
    return 1
  }

  /**
   * 处理查询标签是否可用的逻辑
   *
   * @param extras 入参键值对，必须包含 "detail"，value为标签ID列表
   * @return Bundle("query_result_user_profile" -> String) 标签ID与是否可用代码的映射 Label ID -> 是否可用代码
   */
  private fun getCheckLabelResult(extras: Bundle?): Bundle? {
    // The ids are read as an int array under "detail". A missing or empty array returns null, not
    // an empty Bundle.
    val idList = extras?.getIntArray("detail")
    if (idList == null || idList.isEmpty()) {
      OplusLog.w(TAG, "getCheckLabelResult: empty input label ids ")
      return null
    }

    // `associateWith` keeps the input order, and a repeated id becomes one key. Gson writes the
    // Int keys as strings, for example {"12":1,"99":3}.
    val availableLabelMap = idList.associateWith { checkLabelResult(it) }

    val resultBundle = Bundle()
    if (availableLabelMap.isNotEmpty()) {
      resultBundle.putString("query_result_user_profile", Gson().toJson(availableLabelMap))
    }
    return resultBundle
  }

  /**
   * Maps a public open id to the provider that builds its Bundle. Many open ids read a different
   * internal label id: 30 reads 5, 27 reads 4 and 29 reads 1. Open ids 32 to 35 all read label 9
   * and only wrap it in different types. Cases 27, 28, 29 and 39 always return a provider, even
   * when their query yields null. Cases 30, 32 to 35 and 100 return null when their query yields
   * null.
   */
  private fun getLabelDeconstruction(openId: Int, extras: Bundle): LabelBundleProvider? =
    when (openId) {
      26 -> LabelQuery.getLabelResult(context, 26, WorkDayOpenLabel::class.java)
      25 -> LabelQuery.getLabelResult(context, 25, OfficePersonOpenLabel::class.java)
      30 -> {
        val taxiHabit: Map<String, Double>? =
          LabelQuery.getLabelResult(context, 5, object : TypeToken<Map<String, Double>>() {}.type)
        taxiHabit?.let { TaxiHabitOpenLabel(it) }
      }
      27 -> {
        val commuteWayLabel = LabelQuery.getLabelResult(context, 4, CommuteWayLabel::class.java)
        CommuteWayOpenLabel(commuteWayLabel)
      }
      28 -> {
        // The constructor takes the office time first and the home time second. In case 39 below,
        // the order is reversed: home first, then office.
        val arriveHomeLabel = LabelQuery.getLabelResult(context, 16, CommuteTimeLabel::class.java)
        val arriveOfficeLabel = LabelQuery.getLabelResult(context, 17, CommuteTimeLabel::class.java)
        ArriveHomeAndCompanyTimeLabel(arriveOfficeLabel, arriveHomeLabel)
      }
      39 -> {
        val leaveHomeLabel = LabelQuery.getLabelResult(context, 19, CommuteTimeLabel::class.java)
        val leaveOfficeLabel = LabelQuery.getLabelResult(context, 18, CommuteTimeLabel::class.java)
        LeaveHomeAndCompanyTimeOpenLabel(leaveHomeLabel, leaveOfficeLabel)
      }
      29 -> {
        val sleepHabitLabel = LabelQuery.getLabelResult(context, 1, SleepHabitLabel::class.java)
        SleepHabitOpenLabel(sleepHabitLabel)
      }
      31 -> MetisIntentHabitOpenLabel(context, extras)
      100 -> {
        // Reads label 339 from the remote source with `DATA_CYCLE`. If Gson parses the stored JSON
        // to null, `!!` throws. Inside `getUserProfileResultByOpenIdList`, that exception is
        // caught and the whole request returns null.
        val commuteDriveLabel =
          ServiceRegistry.getRemoteSource()
            ?.queryLatestLabel(339, DATA_CYCLE)?.let {
              Gson().fromJson(
                it.mLabelResult, CommuteDriveLabelResult.CommuteDriveLongTermLabel::class.java
              )!!
            }
        commuteDriveLabel?.let { CommuteDriveOpenLabel(it) }
      }
      32 -> {
        val longTermLabel = LabelQuery.getLabelResult(
          context, 9, AppPreferenceLabelResult.AppPreferenceLongTermLabel::class.java
        )
        longTermLabel?.let { TypeFourLabel(it) }
      }
      33 -> {
        val longTermLabel = LabelQuery.getLabelResult(
          context, 9, AppPreferenceLabelResult.AppPreferenceLongTermLabel::class.java
        )
        longTermLabel?.let { TypeOneLabel(it) }
      }
      34 -> {
        val longTermLabel = LabelQuery.getLabelResult(
          context, 9, AppPreferenceLabelResult.AppPreferenceLongTermLabel::class.java
        )
        longTermLabel?.let { VideoLoverOpenLabel(it) }
      }
      35 -> {
        val longTermLabel = LabelQuery.getLabelResult(
          context, 9, AppPreferenceLabelResult.AppPreferenceLongTermLabel::class.java
        )
        longTermLabel?.let { TypeSixteenLabel(it) }
      }
      36 -> LabelQuery.getLabelResult(context, 36, AppActivationOpenLabel::class.java)
      37 -> LabelQuery.getLabelResult(context, 37, AppTopNOpenLabel::class.java)
      else -> if (OSUtils.isLight(context)) {
        OplusLog.w(TAG, "getUserProfileResultByOpenIdList: light not such id:$openId")
        null
      } else {
        val labelApiManager = LabelApiManager.getOrCreate(context)
        if (labelApiManager.getOpenIds().contains(openId)) {
          labelApiManager.getLabelBundleResult(openId)
        } else {
          OplusLog.w(TAG, "getUserProfileResultByOpenIdList: not such id:$openId")
          null
        }
      }
    }

  /**
   * The extras are ignored, and every call logs and returns null.
   */
  private fun getUserProfileByODIN(extras: Bundle?): Bundle? {
    OplusLog.w(TAG, "getUserProfileByODIN:has dropped")
    return null
  }

  private fun getUserProfileQuery(extras: Bundle?): Bundle? {
    // The default -1 doubles as the "absent" marker. The converted id must then pass
    // `checkLabelResult` with code 1, or the method falls through to the null return.
    if (extras != null && extras.getInt("label_id", -1) != -1) {
      val queryId = UserProfileBundleBuilder.toQueryType(extras.getInt("label_id", -1))
      if (checkLabelResult(queryId) == 1) {
        return UserProfileBundleBuilder.buildQueryResult(context, queryId)
      }
    }
    OplusLog.w(TAG, "getUserProfileQuery: failed to get result, extras is empty.")
    return null
  }

  /**
   * Handles each parameter Bundle on its own and gathers the non-null results. The output list can
   * therefore be shorter than the input list, or empty.
   */
  private fun getUserProfileResultByOpenIdList(extras: Bundle?): Bundle? {
    if (extras == null) {
      OplusLog.w(
        TAG,
        "getUserProfileResultByOpenIdList:failed to get result, extras is empty"
      )
      return null
    }
    try {
      val openLabelParamsList = extras.getParcelableArrayList(
        "openLabelIdParas", Bundle::class.java
      )
      if (openLabelParamsList.isNullOrEmpty()) {
        OplusLog.w(
          TAG,
          "getUserProfileResultByOpenIdList: failed to get result, params is empty"
        )
        return null
      }

      val userProfileResults = ArrayList<Bundle>()
      openLabelParamsList.forEach { openLabelParamsBundle: Bundle ->
        val isOdinLabel = openLabelParamsBundle.getBoolean("is_odin_label", false)
        val labelType = openLabelParamsBundle.getInt("label_type", -1)
        // An explicit `label_type` of 1, 2 or 3 takes priority. Otherwise `is_odin_label` chooses
        // 2, else 1. Example: `label_type` absent (-1) with `is_odin_label` true gives 2.
        val labelTypeOfGenerateLabel = when {
          labelType == 1 -> 1
          labelType == 2 -> 2
          labelType == 3 -> 3
          isOdinLabel -> 2
          else -> 1
        }

        when (labelTypeOfGenerateLabel) {
          1 -> {
            val openID = openLabelParamsBundle.getInt(OPEN_ID, -1)
            OplusLog.i(TAG, "getUserProfileResultByOpenIdList openID:$openID")
            // Any code other than 1 is treated as an attribute query, not a rejection. Example: an
            // unknown id that gets code 3 still goes to `AttributeQueryUtils` when the switch is
            // on.
            val result = when (checkLabelResult(openID)) {
              1 -> when (openID) {
                // Ids 21 to 23, 38 and 24 bypass `getLabelDeconstruction` and are built directly
                // by `LabelQuery`.
                21,
                22,
                23 -> {
                  LabelQuery.getServicePreferenceBundle(context, openID, openLabelParamsBundle)
                }
                38 -> {
                  LabelQuery.getAppActiveLongTermBundle(openLabelParamsBundle)
                }
                24 -> {
                  LabelQuery.getAbilityEventAssociationBundle(context, openLabelParamsBundle)
                }
                else -> {
                  getLabelDeconstruction(openID, openLabelParamsBundle)?.getLabelBundleResult(
                    openLabelParamsBundle
                  )
                }
              }
              else -> {
                // Attribute type
                if (!isIntelligentSwitchOn) {
                  OplusLog.w(TAG, "getUserProfileResultByOpenIdList:failed to get attribute result, isIntelligentSwitchOn is off")
                  // `return@forEach` skips only this entry; the loop continues with the next
                  // Bundle.
                  return@forEach
                }
                AttributeQueryUtils.getAttributeLabel(context, openID)
              }
            }

            if (result == null) OplusLog.w(TAG, "$openID result null")
            // Each result is tagged with `label_type` 1 and its open id, so callers can match
            // outputs to requests even though null results are dropped.
            result?.let {
              it.putInt("label_type", 1)
              it.putInt(OPEN_ID, openID)
              OplusLog.i(TAG, "getUserProfileResultByOpenIdList: get result for $openID success")
              userProfileResults.add(it)
            }
          }
          // Both ODin types need the switch on. Type 2 produces nothing. Type 3 results from
          // `ODinQueryUtil` are added without the `label_type` and open id tags.
          2, 3 -> {
            if (!isIntelligentSwitchOn) {
              OplusLog.w(TAG, "getUserProfileResultByOpenIdList:failed to get odin profile result, isIntelligentSwitchOn is off")
              return@forEach
            }
            // odin label
            if (labelTypeOfGenerateLabel == 2) {
              OplusLog.d(TAG, "odin label has dropped,do nothing")
            } else {
              OplusLog.i(TAG, "getUserProfileResultByOpenIdList: recLabel " + openLabelParamsBundle.getInt("channel_id"))
              ODinQueryUtil.queryLearnResult(context, openLabelParamsBundle)?.let { result ->
                userProfileResults.add(result)
              }
            }
          }
        }
      }
      OplusLog.i(TAG,
        "getUserProfileResultByOpenIdList:userProfileResults size:" + userProfileResults.size)
      // Once the parameter list is non-empty, a Bundle is always returned, even if its list is
      // empty.
      return Bundle().apply {
        putParcelableArrayList("query_result_user_profile", userProfileResults)
      }
    } catch (t: Throwable) {
      OplusLog.e(TAG,
        "getUserProfileResultByOpenIdList:error happened,calling pid:" + Binder.getCallingPid()
          + ",error:" + t)
      return null
    }
  }

  private fun getUserProfileSpecificResult(extras: Bundle?): Bundle? {
    if (extras == null) {
      OplusLog.w(
        TAG, "getUserProfileSpecificResult: failed to get result, extras is empty."
      )
      return null
    }

    // The id comes from the first present source: `common_type1` equal to `APP_ACTIVE_CLUSTER`,
    // then `label_id` converted by `toQueryType`, then `open_id`.
    val start = System.currentTimeMillis()
    val openId: Int?
    if (extras.getInt("common_type1", -1) == UserProfileConstants.LabelId.APP_ACTIVE_CLUSTER.value) {
      // The cluster path checks fixed id 12 and uses `common_arg2`. If that gives no JSON,
      // `openId` is set to null, so the method returns null, not a generic label lookup.
      if (checkLabelResult(12) == 1) {
        LabelQuery.getAppActivePeriodJson(context, extras.getString("common_arg2"))?.let { result ->
          OplusLog.printI(TAG,
            "getUserProfileSpecificResult APP_ACTIVE_CLUSTER elapse : ${System.currentTimeMillis() - start}")
          return Bundle().apply { putString("query_result_user_profile", result) }
        }
      }
      openId = null
    } else if (extras.getInt("label_id", -1) != -1) {
      openId = UserProfileBundleBuilder.toQueryType(extras.getInt("label_id"))
    } else {
      // A missing `open_id` gives -1, which `checkLabelResult` rejects with code 3, so the result
      // is null.
      openId = extras.getInt(OPEN_ID, -1)
    }
    OplusLog.i(TAG, "getUserProfileSpecificResult: openId : $openId")

    val result = openId?.takeIf { checkLabelResult(openId) == 1 }?.let { LabelQuery.getLabelJson(context, openId) }
    return result?.let { userProfileDetail ->
      Bundle().apply {
        putString("query_result_user_profile", userProfileDetail)
      }
    } ?: run {
      OplusLog.w(TAG, "getUserProfileSpecificResult: result is empty.")
      null
    }
  }

  override fun getTag(): String = "ability_userprofile"

  override fun call(method: String?, extras: Bundle?): Bundle? {
    // The privacy access check runs before the config switch and before any dispatch. An unknown
    // method returns null.
    PlatformUtils.ensurePrivacyAccess(context)
    // `userProfileConfig` can be replaced at any time by a RUS reload, so each call reads
    // whichever config was assigned most recently.
    if (!userProfileConfig.isSwitchOn) {
      OplusLog.w(TAG, "call: user profile switch off")
      return null
    }
    return when (method) {
      "check_label_available" -> getCheckLabelResult(extras)
      "query_user_profile" -> getUserProfileQuery(extras)
      "query_profile_by_open_id_list" -> getUserProfileResultByOpenIdList(extras)
      "profile_mock_test" -> UserProfileMockController.handleAction(context, extras)
      "query_ODin_profile" -> getUserProfileByODIN(extras)
      "query_specific_profile" -> getUserProfileSpecificResult(extras)
      else -> {
        null
      }
    }
  }

  /**
   * If `RusUtils` returns no config, the class's default constructor supplies one, so neither
   * field is ever left null.
   */
  private fun initConfig() {
    userProfileConfig = RusUtils.getNewestConfig(
      context, "sys_elvivia_userprofile_config", UserProfileConfig::class.java
    ) ?: UserProfileConfig()
    oDinProfileConfig = RusUtils.getNewestConfig(
      context, "sys_elvivia_ODinprofile_config", ODinProfileConfig::class.java
    ) ?: ODinProfileConfig()
  }

  /**
   * It is declared as an inner class so that `onChange` can write the outer
   * `isIntelligentSwitchOn` field.
   */
  private inner class IntelligentSwitchListener : SwitchListener {
    override fun onChange(state: Boolean) {
      OplusLog.i(TAG, "onChange: switch changed to $state")
      isIntelligentSwitchOn = state
    }
  }

  private fun inExemptList(labelID: Int): Boolean {
    return INTELLIGENT_SWITCH_EXEMPT_LABELS.contains(labelID)
  }

  companion object {
    private const val TAG = "UserProfileFeatureProviderImpl"
    private const val DATA_CYCLE = 30
    private const val OPEN_ID = "open_id"
    /**
     * Only label id 1 skips the intelligent-switch check in `checkLabelResult`.
     */
    private val INTELLIGENT_SWITCH_EXEMPT_LABELS: Set<Int> = setOf(1)
  }
}
