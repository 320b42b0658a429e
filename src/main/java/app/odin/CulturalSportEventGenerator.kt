/*
 * Fetches cultural and sports event records from a remote service with a JSON POST and replaces
 * the local table with them. buildRequest adds common headers and, outside test mode, cipher
 * headers; OdinGenerator.runTask sends the request through fetchLabelsRaw and hands the body to
 * saveResult. saveResult checks the response code, turns each element of "data" into an entity,
 * and on success marks the task fetched and returns the table's content uri so observers are
 * notified.
 */
package app.odin

import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.oplus.elvivia.internal.api.encryption.AppRecEncryptHelper
import com.oplus.elvivia.internal.api.odin.CommonHeader
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.ODinCulturalSportEventDaoOpe
import app.label2.ODinCulturalSportEvent
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import time.MonotonicClock

class CulturalSportEventGenerator : OdinGenerator {
  companion object {
    private const val URL_TEST_MODE = "https://api-test.example"
    private const val URL_RELEASE_MODE = "https://api.example"
    private const val URL_API = "/intelligent-perceive/map/concert"
    private const val KEY_ODIN_HOST = "elvivia_odin_host"
    private const val TABLE_NAME = "odin_cultural_sport_event"
    private const val TAG = "CulturalSportEventGenerator"
    private const val URI_PREFIX = "content://com.oplus.proton.userprofile/"
    private const val MEDIA_TYPE_JSON = "application/json;charset=utf-8"
    private const val METHOD = "POST"
  }

  /**
   * The task name is also the key passed to OdinFetchHelper and is matched against the specified
   * business type list in OdinLabelTrainTask.
   */
  override fun getTaskName(): String = "odin_poi"

  override fun buildRequest(context: Context): Request? {
    var builder = Request.Builder().url(buildUrl(context))
    // Common headers take the method and API path, so they must stay in step with buildUrl and the
    // post call below.
    builder = with(CommonHeader) { builder.addCommonHeader(context, "", "", METHOD, URL_API) }
    if (isTestMode(context)) {
      OplusLog.i(TAG, "buildRequest:test mode no need encrypt.")
    } else {
      val encryptHeader: Map<String, String> = AppRecEncryptHelper.getEncryptCipherInfo(context)
      // Without cipher headers no request is built, so fetchLabelsRaw logs and returns null and
      // saveResult reports failure.
      if (encryptHeader.isEmpty()) {
        OplusLog.w(TAG, "buildRequest:encryptHeader is empty, return.")
        return null
      }
      for ((key, value) in encryptHeader) {
        builder.addHeader(key, value)
      }
    }

    return builder.post(buildRequestBody("")).build()
  }

  /**
   * Example: with no Settings.Global override and test mode off, the URL is the release host
   * followed by /intelligent-perceive/map/concert.
   */
  private fun buildUrl(context: Context): String {
    // Settings.Global can point the host at this machine (runs and tests); else the built-in one.
    return (Settings.Global.getString(context.contentResolver, KEY_ODIN_HOST)
      ?: (if (isTestMode(context)) URL_TEST_MODE else URL_RELEASE_MODE)) + URL_API
  }

  private fun buildRequestBody(body: String): RequestBody {
    return RequestBody.create(MEDIA_TYPE_JSON.toMediaTypeOrNull(), body)
  }

  override fun saveResult(context: Context, result: String?): Pair<Boolean, Uri?> {
    if (result.isNullOrEmpty()) {
      OplusLog.e(TAG, "saveResult:result is empty, return false.")
      return Pair(false, null)
    }
    if (OplusLog.isDebugging()) {
      OplusLog.d(TAG, "saveResult: result is $result")
    }
    // decodeResponse hands the input back unchanged, so decodeResult equals result here.
    val decodeResult: String = decodeResponse(context, result)
    if (OplusLog.isDebugging()) {
      OplusLog.d(TAG, "saveResult: decode result is $decodeResult")
    }

    if (decodeResult.isEmpty()) {
      OplusLog.e(TAG, "saveResult:decode result is empty, return false.")
      return Pair(false, null)
    }

    val jsonObj: JSONObject = try {
      JSONObject(result)
    } catch (e: JSONException) {
      OplusLog.e(TAG, "saveResult deserialize failed:$e")
      return Pair(false, null)
    }
    // A missing code field defaults to -1, so only an explicit 0 counts as success;
    // {"code":0,"data":[...]} passes, {"msg":"x"} fails.
    val code = jsonObj.optInt("code", -1)
    if (code != 0) {
      OplusLog.e(TAG, "saveResult:response error:${jsonObj.optString("msg", "")}")
      return Pair(false, null)
    }
    val jsonArray = jsonObj.optJSONArray("data")
    // When the data array is empty or no element parses, the pair carries true but no uri, so
    // runTask records success, sends no change notification and the task is not marked fetched.
    return if (saveData(context, jsonArray)) {
      OplusLog.printI(TAG, "saveResult success")
      OdinFetchHelper.markOdinFetched(context, getTaskName())
      Pair(true, Uri.parse(URI_PREFIX + TABLE_NAME))
    } else Pair(true, null)
  }

  /**
   * Returns the input unchanged in both branches; only the log message differs.
   */
  private fun decodeResponse(context: Context, result: String): String {
    if (result.isEmpty()) {
      OplusLog.w(TAG, "decodeResponse:input empty")
      return result
    }

    OplusLog.w(TAG, "decodeResponse:non encrypted.")
    return result
  }

  private fun saveData(context: Context, array: JSONArray?): Boolean {
    if (array == null || array.length() == 0) {
      OplusLog.w(TAG, "saveData:response data is empty, return false.")
      return false
    }
    OplusLog.i(TAG, "saveData:response data size = " + array.length())
    val dataList = parseRecords(array)
    if (dataList.isEmpty()) {
      OplusLog.w(TAG, "saveData:data convert empty, return false.")
      return false
    }
    if (OplusLog.isDebugging()) {
      OplusLog.d(TAG, "saveData: oDinCulturalSportEventList size = " + dataList.size)
    }
    val startTimeSaveData = MonotonicClock.read()
    // Deleting before inserting replaces the whole table with this response's events rather than
    // merging them.
    val dao = ODinCulturalSportEventDaoOpe(context)
    dao.deleteAll()
    dao.insertEntities(dataList)
    OplusLog.printI(
      TAG,
      "saveData to DB cost " + startTimeSaveData.elapsedFromMark().toString()
    )
    return true
  }

  /**
   * Stores each array element as its JSON text; an element that is not an object is logged and
   * skipped, so [{"a":1},"x"] yields one entity.
   */
  private fun parseRecords(array: JSONArray): MutableList<ODinCulturalSportEvent> {
    val list = mutableListOf<ODinCulturalSportEvent>()
    val count = array.length()
    for (i in 0 until count) {
      try {
        val jsonObject = array.getJSONObject(i)
        list.add(ODinCulturalSportEvent(jsonStr = jsonObject.toString()))
      } catch (e: JSONException) {
        OplusLog.e(TAG, "saveData:parse string[$i] failed: $e")
      }
    }
    return list
  }
}
