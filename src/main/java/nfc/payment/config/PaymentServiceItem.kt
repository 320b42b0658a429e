package nfc.payment.config

import com.google.gson.annotations.SerializedName

/**
 * 支付意图配置 - 服务项信息
 */
data class PaymentServiceItem(
    @SerializedName("service_id")
    val serviceId: String? = null,

    @SerializedName("service_name")
    val serviceName: String? = null,

    @SerializedName("service_type")
    val serviceType: String? = null,

    @SerializedName("payment_type")
    val paymentType: String? = null,

    @SerializedName("package_names")
    val packageNames: List<String>? = null
)
