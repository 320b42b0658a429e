/*
 * Stand-in for the NearX track SDK's HTTP answer.
 */
package vd

class HttpResponse(
    private val code: Int,
    private val message: String,
    val headers: MutableMap<String, String>,
    private val body: ByteArray,
    val contentLength: Long,
    val extras: Map<String, Any>?
) {
    fun isSuccess(): Boolean = code in 200..299

    fun getCode(): Int = code

    fun getMessage(): String = message

    fun getBody(): ByteArray = body
}
