/*
 * Decides which attribute configs are trainable, optionally narrowed by a JSON file fetched
 * through PacerApi. getTrainableConfigs asks getMdpConfig, which reads the file and parses it with
 * Gson. On any null result, the schedule-type-1 configs from odinConfig are used. Otherwise
 * applyMdpConfig keeps only the labelList entries that have a matching MDP item and combines their
 * flags. Either way, the result is filtered on isEnableToTrain.
 */
package userprofile

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.internal.api.pacer.PacerApi
import com.oplus.elvivia.internal.api.pacer.PacerDescriptor
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig.AttributeGeneratorConfig
import com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig.TotalGeneralConfig
import attribute.AttributeConfig

object MdpUserprofileConfigManager {
    private const val TAG = "MdpUserprofileConfigManager"
    private const val LOCAL_USERPROFILE_MDP_CONFIG_JSON = "local_userprofile_mdp_config.json"
    /**
     * A syntax error is logged and yields null, which sends the caller to the fallback path rather
     * than throwing.
     */
    private fun parseConfig(json :String) : LocalUserprofileMdpConfig? {
        val result : LocalUserprofileMdpConfig?
        try {
            result = Gson().fromJson(json, LocalUserprofileMdpConfig::class.java)
        } catch (e : JsonSyntaxException) {
            OplusLog.e(TAG, "json Parse error")
            return null
        }
        return result
    }

    private fun getMdpConfig(context: Context):LocalUserprofileMdpConfig? {
        val pacerDescriptor : PacerDescriptor = PacerApi.getConfiguration(context, LOCAL_USERPROFILE_MDP_CONFIG_JSON)
        OplusLog.i(TAG, "getMdpConfig, pacerDescriptor = ${pacerDescriptor}")
        // A descriptor whose tag is not the requested file name is treated as no config, which
        // leads to the same fallback as a parse failure.
        if (pacerDescriptor.tag == LOCAL_USERPROFILE_MDP_CONFIG_JSON) {
            return parseConfig(pacerDescriptor.getConfigContent(context).toString())
        }
        return null
    }

    /**
     * Configs with no matching label id are dropped, and the flags are combined with AND, so an
     * MDP item can only switch flags off. For example, general enable=true and isUpload=true with
     * item enable=false and upload=true gives enable=false and upload=true. With duplicate label
     * ids, associateBy keeps the last item.
     */
    private fun applyMdpConfig(generalConfigList: List<AttributeGeneratorConfig>, mdpConfigList: List<MdpConfigItem>) : List<AttributeGeneratorConfig> {
        val mdpConfigMap = mdpConfigList.associateBy { mdpConfigItem -> mdpConfigItem.getLabelId() }
        val localUserprofileMdpConfigList = mutableListOf<AttributeGeneratorConfig>()
        for(generalConfig in generalConfigList) {
            val mdpConfigItem = mdpConfigMap[generalConfig.configId]
            val localUserprofileConfig = mdpConfigItem?.let {
                val mdpUserprofileEnable = generalConfig.enable && it.isEnable()
                val mdpUserprofileUpload = generalConfig.isUpload && it.isUpload()
                // A new config is built with every other field copied unchanged from the general
                // config.
                AttributeGeneratorConfig(generalConfig.configId, generalConfig.version, generalConfig.scheduleType, mdpUserprofileEnable, mdpUserprofileUpload, generalConfig.eventFilter, generalConfig.output, generalConfig.dependencyForcefully)
            }
            if(localUserprofileConfig!=null) {
                localUserprofileMdpConfigList.add(localUserprofileConfig)
            }
        }
        return localUserprofileMdpConfigList
    }

    fun getTrainableConfigs(context: Context, odinConfig: TotalGeneralConfig): List<AttributeConfig> {
        val mdpConfig = getMdpConfig(context)
        // With no usable MDP config, only configs of schedule type 1 are considered.
        if(mdpConfig==null) {
            val trainableAttributeConfigs = odinConfig.getConfigListByScheduleType(1).filter { attributeConfig ->
                attributeConfig.isEnableToTrain == true
            }
            return trainableAttributeConfigs
        } else {
            // This branch starts from labelList rather than the schedule-type-1 list, and a null
            // labelList yields an empty result.
            val localUserprofileMdpConfigList = applyMdpConfig(odinConfig.labelList?: emptyList(), mdpConfig.localUserprofileMdpList)
            val trainableAttributeConfigs = localUserprofileMdpConfigList.filter { attributeConfig ->
                attributeConfig.isEnableToTrain == true
            }
            return trainableAttributeConfigs
        }
    }
}
