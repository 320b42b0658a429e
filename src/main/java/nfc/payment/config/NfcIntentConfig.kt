package nfc.payment.config

import com.google.gson.annotations.SerializedName

/**
 * NFC意图配置
 * 包含意图项和服务项列表
 */
data class NfcIntentConfig(
    @SerializedName("intent_items")
    val intentItems: List<Any>? = null,

    @SerializedName("service_items")
    val serviceItems: List<NfcServiceItem>? = null
)
