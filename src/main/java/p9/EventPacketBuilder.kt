package p9

import android.content.Context
import com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig.AttributeGeneratorConfig

/**
 * Holds the instant (on-demand) attribute label configs of the device and answers which open ids
 * they serve.
 */
class EventPacketBuilder private constructor(private val context: Context) {
    private val configs = LinkedHashMap<Int, AttributeGeneratorConfig>()

    /** Adds the configs to those already held. */
    fun initLabelConfigs(labelConfigs: List<AttributeGeneratorConfig>) {
        synchronized(configs) {
            labelConfigs.forEach { configs[it.configId] = it }
        }
    }

    /** Replaces the held configs. */
    fun setLabelConfigs(labelConfigs: List<AttributeGeneratorConfig>) {
        synchronized(configs) {
            configs.clear()
            labelConfigs.forEach { configs[it.configId] = it }
        }
    }

    /** Open ids (config label ids) of the held configs. */
    fun getOpenIds(): Set<Int> = synchronized(configs) { LinkedHashSet(configs.keys) }

    companion object {
        @Volatile
        private var instance: EventPacketBuilder? = null

        @JvmStatic
        fun getOrCreate(context: Context): EventPacketBuilder =
            instance ?: synchronized(this) {
                instance ?: EventPacketBuilder(context.applicationContext ?: context).also { instance = it }
            }
    }
}
