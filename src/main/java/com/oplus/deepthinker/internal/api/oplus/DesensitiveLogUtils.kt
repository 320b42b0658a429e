/*
 * Masks the values tied to a fixed list of location and Wi-Fi keywords in log text before it is
 * written. obscureSensitiveInfo sends the text through obscureKeywordValues once per keyword. That
 * method uses the keyword's regexes from regexMap to find key=value or key:"value" pairs, and
 * rewrites both key and value through obscureString. Any exception during matching is logged, and
 * that keyword's pass returns its input unchanged.
 */
package com.oplus.deepthinker.internal.api.oplus

import com.oplus.elvivia.internal.api.oplus.TimedCharSequence
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlin.jvm.JvmStatic

/**
 * 日志脱敏处理工具
 */
internal object DesensitiveLogUtils {
    /**
     * The case-insensitive contains check skips all regex work for keywords absent from the text.
     */
    private fun obscureKeywordValues(text: String, keyword: String): String {
        var logcopy: String = text
        if (text.contains(keyword, true)) {
            regexMap[keyword]?.let {
                val runCatching = runCatching {
                    val timedCharSequence = TimedCharSequence(text)
                    // Only the first regex that finds any match is applied before the loop breaks,
                    // so the quoted key:"value" form is tried only when no key=value pair matched.
                    for (regex in it) {
                        val matchValues = regex.findAll(timedCharSequence).toList()
                        if (matchValues.isEmpty()) {
                            continue
                        }

                        val sb = StringBuilder(text)
                        // Replacing from the last match backwards keeps the ranges of earlier
                        // matches valid as lengths change; for example "ssid=HomeNet,x" becomes
                        // "s**d=H*****t,x".
                        for (regexValue in matchValues.asReversed()) {
                            val key = regexValue.groups[1]?.value
                            val value = regexValue.groups[2]?.value
                            val keyDesensitive = obscureString(key)
                            val valueDesensitive = obscureString(value)
                            val logStr = if (regexValue.value.contains(":\"")) {
                                "$keyDesensitive:\"$valueDesensitive\""
                            } else {
                                "$keyDesensitive=$valueDesensitive"
                            }
                            sb.replace(regexValue.range.first, regexValue.range.last + 1, logStr)
                        }
                        logcopy = sb.toString()
                        break
                    }
                }
                runCatching.exceptionOrNull()?.let { t ->
                    OplusLog.w(
                        TAG,
                        "Regex match timeout for keyword: $keyword, return original log ${t.message}"
                    )
                }
            }
        }
        return logcopy
    }

    /**
     * Lazy so that sensitiveKeywords, declared later in the object, is already set when this is
     * first read; the \w* on each side lets the keyword sit inside a longer key such as
     * "WifiEntityList".
     */
    private val regexMap by lazy {
        sensitiveKeywords.associateWith {
            listOf(
                Regex("(\\w*$it\\w*)=([^,]*)", RegexOption.IGNORE_CASE),
                Regex("(\\w*$it\\w*):\"([^\"]*)\"", RegexOption.IGNORE_CASE)
            )
        }
    }

    //用于脱敏的字符串
    private val sensitiveKeywords = listOf(
        "Location",
        "Longitude",
        "Latitude",
        "ssid",
        "WifiEntity"
    )
    private const val TAG = "DesensitiveLogUtils"

    /**
     * 处理下日志中的敏感信息，防止日志被抓取后解析形成隐私问题
     */
    @JvmStatic
    fun obscureSensitiveInfo(log: String): String {
        if (log.isBlank()) {
            return log
        }
        var resultLog = log
        // Each pass works on the previous pass's output, in list order.
        for (keyword in sensitiveKeywords) {
            resultLog = obscureKeywordValues(resultLog, keyword)
        }
        return resultLog
    }

    /**
     * 脱敏的字符串只展示部分字符串，最多展示前3个与后3个字符
     * 例如：["anystring"]除去前后展示的字符，中间其余的字符替换成*
     */
    @JvmStatic
    fun obscureString(str: String?): String? {
        if (str.isNullOrBlank()) {
            return str
        }

        val length = str.length
        // About a fifth of the length, floored and clamped to 1..3: length 4 gives 1 ("abcd" to
        // "a**d"), length 10 gives 2, length 20 gives 3; length 2 gives 1 and is returned
        // unchanged below.
        val visibleChars = if ((length * 0.2).toInt() < 1) 1 else (length * 0.2).toInt().coerceAtMost(3)

        // 长度小于等于可见字符数的两倍时不处理
        if (length <= 2 * visibleChars) {
            return str
        }

        val firstChars = str.substring(0, visibleChars)
        val lastChars = str.substring(length - visibleChars, length)
        val middleChars = "*".repeat(length - 2 * visibleChars)

        return firstChars + middleChars + lastChars
    }
}
