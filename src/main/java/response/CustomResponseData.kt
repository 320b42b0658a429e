package response

import com.google.gson.annotations.SerializedName

/**
 * 定义自定义响应数据类
 * 包含了自定义的映射信息以及版本号
 */
data class CustomResponseData(
    @SerializedName("version") private val version: Long,   // 版本号
    @SerializedName("mappings") val mappings: List<List<Any>> // 自定义映射信息
)
