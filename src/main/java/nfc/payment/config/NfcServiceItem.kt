package nfc.payment.config

import com.google.gson.annotations.SerializedName

/**
 * NFC意图配置 - 服务项信息
 */
data class NfcServiceItem(
    @SerializedName("service_id")
    val serviceId: String? = null,

    @SerializedName("service_name")
    val serviceName: String? = null,

    @SerializedName("service_type")
    val serviceType: String? = null,

    @SerializedName("card_type")
    val cardType: String? = null,

    @SerializedName("package_name")
    val packageName: String? = null
)
