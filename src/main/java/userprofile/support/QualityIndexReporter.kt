/*
 * Sends quality-index statistics through OplusStatistic as one "quality_index"/"index_collect"
 * event. Nothing is sent until init has stored a context and OSUtils reports a CN version.
 */
package userprofile.support

import android.content.Context
import com.google.gson.GsonBuilder
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.OplusStatistic

class QualityIndexReporter {


    /**
     * Wraps the data as JSON text. For example, tag "t" with map {a=1} becomes index_tag "t" and
     * index_data {"a":"1"}.
     */
    private fun buildIndexData(indexTag: String, indexDataMap: Map<String, String>): Map<String, String> {
        val gson = GsonBuilder().create()
        val gsonStr = gson.toJson(indexDataMap)
        return mutableMapOf("index_tag" to indexTag, "index_data" to gsonStr)
    }

    private var context: Context? = null
    private var cnVersion = false

    fun init(context: Context) {
        this.context = context
        this.cnVersion = OSUtils.isCNVersion(context);
    }

    fun report(indexTag: String, indexDataMap: Map<String, String>) {
        // Empty maps, a missing init and non-CN builds are all dropped silently.
        if (indexDataMap.isNullOrEmpty() || context == null || cnVersion == false) return
        OplusStatistic.onCommonNow(context!!, "quality_index", "index_collect", listOf(buildIndexData(indexTag, indexDataMap)))
    }

    companion object {
    }
}
