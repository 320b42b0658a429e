/*
 * Turns a JSON string into an object of the requested Type, using a new Gson instance per call.
 */
package app.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.lang.reflect.Type

object GsonParser {
    /** Empty input gives null; malformed JSON is logged and gives null. */
    fun <T> jsonStrToBean(json: String?, type: Type?): T? {
        return try {
            if (TextUtils.isEmpty(json)) {
                null
            } else {
                // Only JsonSyntaxException is caught below, so other Gson exceptions reach the
                // caller.
                Gson().fromJson<T>(json, type)
            }
        } catch (e: JsonSyntaxException) {
            OplusLog.e("GsonUtil", "jsonStrToBean error:${e.message}")
            null
        }
    }
}
