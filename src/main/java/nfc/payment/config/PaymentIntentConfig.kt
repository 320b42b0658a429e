package nfc.payment.config

import com.google.gson.annotations.SerializedName

/**
 * 支付意图配置
 * 包含意图项和服务项列表
 */
data class PaymentIntentConfig(
    @SerializedName("intent_items")
    val intentItems: List<PaymentIntentItem>? = null,

    @SerializedName("service_items")
    val serviceItems: List<PaymentServiceItem>? = null
)
