/*
 * Holds the set of log tags that CrashTraceReporter skips, rebuilt by refresh from the XML stored
 * under "LogArgs" via ElviViaRusHelper. refresh parses with an XmlPullParser and swaps in the new
 * set only when parsing succeeds, so getFilterTags returns either the whole old set or the whole
 * new one.
 */
package com.oplus.elvivia.internal.inner.utils

import android.content.Context
import android.text.TextUtils

import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper
import com.oplus.elvivia.internal.api.utils.OplusLog

import java.io.IOException
import java.io.StringReader
import java.util.HashSet

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Utility to manage which log tags should be filtered from reporting.
 * This can be dynamically updated via RUS feature.
 */
object LogTagFilter {

    private var filterTags: Set<String> = HashSet()

    fun getFilterTags(): Set<String> = filterTags

    /**
     * Walks the whole document and collects the tag attribute of every filter element at any
     * depth; empty or missing attributes are skipped and duplicates collapse in the set.
     */
    private fun parseFilterTags(parser: XmlPullParser): Set<String> {
        var eventType: Int
        parser.nextTag()
        eventType = parser.eventType
        val result = HashSet<String>()
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.name == "filter") {
                val attributeValue = parser.getAttributeValue(null, "tag")
                if (!TextUtils.isEmpty(attributeValue)) {
                    result.add(attributeValue)
                }
            }
            eventType = parser.next()
        }
        return result
    }

    private fun parseFilterXml(xml: String): Set<String> {
        val parser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(StringReader(xml))
        return parseFilterTags(parser)
    }

    @JvmStatic
    fun refresh(context: Context?) {
        val string = ElviViaRusHelper.getXmlStringFromSp(context, "LogArgs")
        var set: Set<String>? = null

        // An empty stored string, or a parse that throws either caught exception, leaves set null
        // so the previous tags stay in force; a valid document without filter elements does
        // replace them with an empty set.
        if (!TextUtils.isEmpty(string)) {
            try {
                set = parseFilterXml(string!!)
            } catch (e: XmlPullParserException) {
                OplusLog.e("LogRusHelper", "error when refresh :", e)
            } catch (e: IOException) {
                OplusLog.e("LogRusHelper", "error when refresh :", e)
            }
        }

        if (set != null) {
            filterTags = set
        }
    }
}
