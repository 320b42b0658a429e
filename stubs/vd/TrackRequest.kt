/*
 * Stand-in for the NearX track SDK's HTTP request: URL with query parameters, method, headers,
 * body and its signature.
 */
package vd

class TrackRequest(
    val url: String,
    val method: String = "POST",
    val urlParams: Map<String, String> = emptyMap(),
    val headers: Map<String, String> = emptyMap(),
    val body: ByteArray? = null,
    val sign: String? = null,
    val extras: Map<String, Any>? = null
)
