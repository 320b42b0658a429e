package response

import com.google.gson.annotations.SerializedName

/**
 * 定义自定义响应体类
 * 响应体中包含状态码、消息、请求ID、以及实际数据
 */
data class CustomResponseBody(
    @SerializedName("code") private val code: Int,     // 状态码
    @SerializedName("msg") private val msg: String,    // 消息
    @SerializedName("reqId") private val reqId: String, // 请求ID
    @SerializedName("data") val customResponseData: CustomResponseData // 实际数据
)
