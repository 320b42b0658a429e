/*
 * Gson envelope whose code, msg and reqId stay private, so callers can reach only the data
 * payload.
 */
package response

import com.google.gson.annotations.SerializedName

data class GeneralResponseBody(
    @SerializedName("code") private val code: Int,
    @SerializedName("msg") private val msg: String,
    @SerializedName("reqId") private val reqId: String,
    @SerializedName("data") val generalResponseData: GeneralResponseData
)
