/*
 * Holds the tunable weights and thresholds used to score app importance; each starts from a
 * built-in default and can be replaced from an XML config. init parses the config once and then
 * registers a listener with ElviViaRusHelper, and each update it reports runs parseConfig again on
 * the same singleton. parseConfig reads the XML text stored under the AppImportanceArgs key and
 * overwrites every field whose tag it recognizes, leaving the rest as they were. Readers such as
 * AppImportanceMaster hold the singleton, so they see new values on their next read.
 */
package com.oplus.elvivia.ability.appimportance.rus

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper
import com.oplus.elvivia.internal.api.rus.OnRusUpdateListener
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.IOException
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The only instance is the one created through the companion's instance property.
 */
class AppImportanceRusHelper private constructor() {
    /**
     * Routes each config update to onRusUpdate with this helper, which reparses the stored config.
     */
    private val listener = OnRusUpdateListener { context, intent -> onRusUpdate(this@AppImportanceRusHelper, context, intent) }

    var mixFactor: Float = 0.8f
        private set
    var appUsageMax: Int = 8
        private set
    var notificationMax: Int = 4
        private set
    var bgVectorMax: Int = 6
        private set
    /**
     * Negative by default, because it serves two roles in AppImportanceMaster.calcIdleScore: the
     * idle penalty per hour and the floor on that penalty.
     */
    var appIdleMax: Int = -10
        private set
    var idleTimeFactor: Int = 3
        private set
    /**
     * Fixed idle score used when an app has no background timestamp.
     */
    var idleIllegalPunish: Int = -1
        private set
    /**
     * thresholdMax down to thresholdBackgroundDefault form a descending ladder of 100, 90, 85, 80,
     * 70, 60, 40 and 20 by default. AppImportanceMaster picks its bounds from this ladder and
     * treats bounds that are outside thresholdMin..thresholdMax or not strictly increasing as
     * invalid. Nothing here checks that parsed values keep this order.
     */
    var thresholdMax: Int = 100
        private set
    var thresholdForegroundImportant: Int = 90
        private set
    var thresholdForegroundPerceptible: Int = 85
        private set
    var thresholdForeground: Int = 80
        private set
    var thresholdBackgroundVeryImportant: Int = 70
        private set
    var thresholdBackgroundPerceptible: Int = 60
        private set
    var thresholdBackgroundImportant: Int = 40
        private set
    var thresholdBackgroundDefault: Int = 20
        private set
    var thresholdMin: Int = 0
        private set
    /**
     * Returned as the score when no bounds apply, and used as the reset value for the bounds.
     */
    var thresholdInvalid: Int = -1
        private set

    /**
     * The stored config is parsed before the listener is registered, so the fields already hold it
     * when later updates reparse.
     */
    fun init(context: Context) {
        parseConfig(context)
        ElviViaRusHelper.getInstance(context).registerListener(listener)
    }

    /**
     * An empty or absent string leaves every field unchanged. Fields are assigned one at a time as
     * tags are read, so an XML or IO error partway through keeps the values parsed so far and
     * leaves the rest untouched.
     */
    private fun parseConfig(context: Context) {
        val xmlString = ElviViaRusHelper.getXmlStringFromSp(context, "AppImportanceArgs")
        if (!TextUtils.isEmpty(xmlString)) {
            try {
                val factory = XmlPullParserFactory.newInstance()
                val parser = factory.newPullParser()
                val stringReader = StringReader(xmlString)
                parser.setInput(stringReader)

                // skip start tag
                parser.nextTag()

                // The loop starts on the root element, which is handled like any other start tag.
                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Read for every event but only used for START_TAG events.
                    val name = parser.name
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            try {
                                // Each known tag sets its field from its value attribute through
                                // also, and the parsed number becomes content for the log line.
                                // Any other tag yields a message string instead and changes
                                // nothing.
                                val content = when (name) {
                                    "mixFactor" -> {
                                        // mixFactor is the only float; every other tag is parsed
                                        // as an Int, so a decimal value in one of them raises
                                        // NumberFormatException.
                                        parser.getAttributeValue(null, "value").orEmpty().toFloat().also { mixFactor = it }
                                    }
                                    "appUsageMax" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { appUsageMax = it }
                                    }
                                    "notificationMax" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { notificationMax = it }
                                    }
                                    "bgVectorMax" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { bgVectorMax = it }
                                    }
                                    "appIdleMax" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { appIdleMax = it }
                                    }
                                    "idleTimeFactor" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { idleTimeFactor = it }
                                    }
                                    "thresholdMax" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { thresholdMax = it }
                                    }
                                    "idleIllegalPunish" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { idleIllegalPunish = it }
                                    }
                                    "thresholdMin" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { thresholdMin = it }
                                    }
                                    "thresholdInvalid" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { thresholdInvalid = it }
                                    }
                                    "thresholdForegroundImportant" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { thresholdForegroundImportant = it }
                                    }
                                    "thresholdForegroundPerceptible" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { thresholdForegroundPerceptible = it }
                                    }
                                    "thresholdForeground" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { thresholdForeground = it }
                                    }
                                    "thresholdBackgroundVeryImportant" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { thresholdBackgroundVeryImportant = it }
                                    }
                                    "thresholdBackgroundPerceptible" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { thresholdBackgroundPerceptible = it }
                                    }
                                    "thresholdBackgroundImportant" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { thresholdBackgroundImportant = it }
                                    }
                                    "thresholdBackgroundDefault" -> {
                                        parser.getAttributeValue(null, "value").orEmpty().toInt().also { thresholdBackgroundDefault = it }
                                    }
                                    else -> "Unknown tag name"
                                }
                                OplusLog.d(TAG, "parsed $name = $content")
                            } catch (nfe: NumberFormatException) {
                                // A missing or non-numeric value attribute fails only its own tag;
                                // the field keeps its previous value and parsing continues with
                                // the next event.
                                OplusLog.w(TAG, "parse $name", nfe)
                            }
                        }
                    }
                    // Uses next rather than nextTag, so text and end-tag events are also visited
                    // and then ignored by the when.
                    eventType = parser.next()
                }
            } catch (e: XmlPullParserException) {
                // Malformed XML ends parsing here; the fields assigned before the error keep their
                // new values.
                OplusLog.e(TAG, "parse xml config:", e)
            } catch (e: IOException) {
                OplusLog.e(TAG, "parse xml config:", e)
            }
        }
    }

    companion object {
        private const val TAG = "AppImpt|AppImportanceRusHelper"
        /**
         * Kotlin's default lazy is synchronized, so a single instance is created on first access
         * even if several threads ask for it at once.
         */
        private val instanceLazy = lazy { AppImportanceRusHelper() }
        val instance: AppImportanceRusHelper
            get() = instanceLazy.value

        /**
         * Reparses into the given helper; the intent is not read.
         */
        private fun onRusUpdate(helper: AppImportanceRusHelper, context: Context?, intent: Intent?) {
            helper.parseConfig(context!!)
        }
    }
}
