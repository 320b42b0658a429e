/*
 * Holds one attribute record whose option map pairs a numeric key with a JSON string, and re-emits
 * it with attribute names translated. For each option key, attributeClassFor picks CountMap or
 * NestedDistributionMap, Gson parses the string into that type, and that type's toMappedJson does
 * the renaming. The results go into a fresh copy, which is then serialized. attributeNames walks
 * the same path but collects the untranslated names instead.
 */
package attribute

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.elvivia.internal.api.utils.OplusLog as AppLogger

/**
 * attribute value.
 */
class CloudDataItem(attributeType: Int,
                    version: Int,
                    timestamp: Long,
                    output: Map<Int, String>?) : AttributeValue, JsonConvertible {
    /**
     * Gets attribute type.
     *
     * @return the attribute type
     */
    @SerializedName("ai")
    var attributeType: Int = attributeType
        private set
    /**
     * Algorithm version.
     */
    @SerializedName("vd")
    private var version: Int = version
    /**
     * Timestamp.
     */
    @SerializedName("ts")
    private var timestamp: Long = timestamp
    /**
     * Each key selects a value type through attributeClassFor, and each value is a JSON string of
     * that type.
     */
    @SerializedName("op")
    var options: Map<Int, String>? = output
        private set
    /**
     * keyId => "mapped string"
     */
    @SerializedName("res")
    var result: String = ""

    // will not write into json string
    @Transient
    var cachedJson: String = ""


    /**
     * Keeps type, version and timestamp, but result and cachedJson start again from their
     * defaults.
     */
    private fun copy(output: Map<Int, String>): CloudDataItem {
        return CloudDataItem(attributeType, version, timestamp, output)
    }

    companion object {
        private const val TAG = "AttributeItem"
    }

    /**
     * Keys 1–4 and 6–9 give CountMap, and 5 and 10 give NestedDistributionMap; any other key, such
     * as 11, gives null, so callers skip that entry.
     */
    private fun attributeClassFor(keyType: Int): Class<out AttributeValue>? {
        return when (keyType) {
            1, 2, 3, 4, 6, 7, 8, 9 -> CountMap::class.java
            5, 10 -> NestedDistributionMap::class.java
            else -> null
        }
    }

    /**
     @throws NullPointerException if attributeMap is null.
     */
    @Suppress("detekt.TooGenericExceptionCaught")
    override fun toMappedJson(attributeIdMapping: Map<String, String>): String {
        // If either input is empty, the result is an empty string and nothing is parsed.
        if (options.isNullOrEmpty() || attributeIdMapping.isEmpty()) {
            AppLogger.w(TAG, "mappingAndToJsonString: output or attributeIdMapping is empty.")
            return ""
        }
        val mappedOutput = mutableMapOf<Int, String>()
        val gson = GsonBuilder().create()
        for ((key, value) in options!!) {
            val attributeValueClass = attributeClassFor(key) ?: continue
            try {
                val attributeValue = gson.fromJson(value, attributeValueClass)
                val mappedValue = attributeValue.toMappedJson(attributeIdMapping)
                // Entries whose translation is empty are left out of the copy.
                if (mappedValue.isNotEmpty()) {
                    mappedOutput[key] = mappedValue
                }
            } catch (e: JsonSyntaxException) {
                AppLogger.e(TAG, "mappingAndToJsonString: from json error:$e")
            }
        }
        // If no entry survived, the copy's options are empty and toJsonString returns an empty
        // string.
        return copy(mappedOutput).toJsonString()
    }

    override val attributeNames: Set<String>
        @Suppress("detekt.TooGenericExceptionCaught")
        get() {
            if (options.isNullOrEmpty()) {
                return emptySet()
            }
            val gson = GsonBuilder().create()
            val attributeNames = mutableSetOf<String>()

            for ((key, value) in options!!) {
                val attributeValueClass = attributeClassFor(key) ?: continue
                try {
                    // The safe calls let a value that Gson parses to null add nothing.
                    gson.fromJson(value, attributeValueClass)?.attributeNames?.forEach(attributeNames::add)
                } catch (e: JsonSyntaxException) {
                    AppLogger.e(TAG, "getAttributeSet: from json error:$e")
                }
            }
            return attributeNames
        }

    override fun toJsonString(): String {
        // Null or empty options serialize to an empty string rather than to an object.
        if (options.isNullOrEmpty()) {
            AppLogger.w(TAG, "toJsonString: output is empty.")
            return ""
        }
        return super.toJsonString()
    }
}
