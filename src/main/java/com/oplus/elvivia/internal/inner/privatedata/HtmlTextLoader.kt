/*
 * Reads an HTML asset into one buffer and rewrites resource references in each line before
 * appending it. loadPolicyHtml streams the asset as UTF-8 and passes every line to translateLine.
 * translateLine opens a context for the given package and applies at most one rewrite per line: a
 * string reference becomes the package's string text, a color reference becomes a fixed
 * border-color rule, and a dir attribute becomes an rtl one when the default locale lays out right
 * to left. The patterns are compiled once and shared by every call.
 */
package com.oplus.elvivia.internal.inner.privatedata

import android.content.Context
import android.view.View
import androidx.core.text.TextUtilsCompat
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

internal object HtmlTextLoader {
    private const val TAG = "HTMLString"

    // Regex patterns for resource reference replacement
    private val STRING_REFERENCE_PATTERN = Pattern.compile("@string/.*")
    private val COLOR_REFERENCE_PATTERN = Pattern.compile("@.*?color")
    /**
     * Matches "dir=" followed by one or more double quotes.
     */
    private val DIR_ATTRIBUTE_PATTERN = Pattern.compile("dir=\"*\"")

    /**
     * Reads an HTML file from assets line by line, resolving the resource
     * references (@string/, @color, dir=) of each line.
     */
    fun loadPolicyHtml(context: Context, pkgName: String, file: String): StringBuffer {
        val sb = StringBuffer()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(
                InputStreamReader(
                    context.assets.open(file),
                    StandardCharsets.UTF_8
                )
            )
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(translateLine(context, pkgName, line!!))
            }
        } catch (e1: IOException) {
            // If a read fails, the lines appended so far are still returned, which may be an empty
            // buffer.
            OplusLog.e(TAG, "initText: e1 is $e1")
        } finally {
            try {
                reader?.close()
            } catch (e2: IOException) {
                OplusLog.e(TAG, "initText: e2 is $e2")
            }
        }
        return sb
    }

    /**
     * Translate a single HTML line by replacing resource references.
     */
    private fun translateLine(context: Context, pkgName: String, line: String): String {
        try {
            // A new package context is created for every line read.
            val pkgContext: Context? = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY)

            if (pkgContext != null) {
                val resources = pkgContext.resources
                val stringMatcher = STRING_REFERENCE_PATTERN.matcher(line)
                // The checks exclude each other and run in this order: string, then color, then
                // dir. A line with a string reference keeps any color or dir text as it is.
                // replace swaps every occurrence of the matched text, not just the first.
                if (stringMatcher.find()) {
                    val stringRes = stringMatcher.group()
                    val resId = resources.getIdentifier(stringRes, "", pkgName)
                    val resStr = resources.getString(resId)
                    return line.replace(stringRes, resStr)
                } else {
                    val colorMatcher = COLOR_REFERENCE_PATTERN.matcher(line)
                    if (colorMatcher.find()) {
                        val colorRes = colorMatcher.group()
                        return line.replace(colorRes, "border-color:rgba(179, 179, 179, 1)")
                    } else {
                        val dirMatcher = DIR_ATTRIBUTE_PATTERN.matcher(line)
                        if (dirMatcher.find()) {
                            val dirAttr = dirMatcher.group()
                            val layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                            // In a left-to-right locale a line with a dir match comes back
                            // unchanged.
                            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                                return line.replace(dirAttr, "dir=\"rtl\"")
                            }
                        }
                    }
                }
            } else {
                OplusLog.d(TAG, "getTranslateLineText: pkgContext is null")
            }
        } catch (e: PatternSyntaxException) {
            OplusLog.e(TAG, "getTranslateLineText: e is $e")
        }
        return line
    }
}
