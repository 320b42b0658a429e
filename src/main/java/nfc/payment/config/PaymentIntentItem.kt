package nfc.payment.config

import com.google.gson.annotations.SerializedName

/**
 * 支付意图配置 - 单个意图项
 */
data class PaymentIntentItem(
    @SerializedName("intent_id")
    val intentId: String? = null,

    @SerializedName("intent_name")
    val intentName: String? = null,

    @SerializedName("intent_type")
    val intentType: String? = null,

    @SerializedName("payment_type")
    val paymentType: String? = null,

    @SerializedName("package_names")
    val packageNames: List<String>? = null
)
