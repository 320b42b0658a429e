/*
 * Turns remotely updated XML configuration, fetched by ElviViaRusHelper under the keys AtomArgs
 * and ProtonArgs, into Bundles published under event 10000. init registers the publisher, listens
 * for RUS updates and does a first load; each update reloads both configs and publishes a full
 * bundle to all subscribers. The parsed main switch and the two lists live in fields shared by
 * that full bundle and by the bundle publishExistEvent sends to a single subscriber, which is
 * filtered by identifier prefix.
 */
package com.oplus.elvivia.internal.api.datalink.rus

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.oplus.elvivia.internal.api.datalink.skeleton.publisher.AbstractPublisher
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.ISubscriber
import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper
import com.oplus.elvivia.internal.api.rus.OnRusUpdateListener
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.IOException
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class RusPublisher(
    private val context: Context
) : AbstractPublisher() {
    /**
     * Set only as a side effect of parseCollectorConfig; it stays false until a main_switch
     * element under MainConfig is parsed, and keeps its last value when no collector XML is
     * stored.
     */
    private var mainSwitch: Boolean = false
    /**
     * Both callback arguments are ignored: any RUS update reloads and republishes every
     * configuration.
     */
    private val rusUpdateListener: OnRusUpdateListener = OnRusUpdateListener { _, _ -> loadAllConfigs() }
    /**
     * Both lists are replaced wholesale by a successful parse; an absent or failing load keeps the
     * previous list.
     */
    private var disabledProtonModules = ArrayList<String>()
    private var enabledCollectors = ArrayList<String>()

    override fun getPublishEvent(): Int = 10000

    override fun getIdentifier(): String = "rus_"

    override fun isEnabled(): Boolean = true

    private fun createFullBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("atom_main_switch", mainSwitch)
        bundle.putStringArrayList("enable_collector", enabledCollectors)
        bundle.putStringArrayList("disable_proton_module", disabledProtonModules)
        return bundle
    }

    /**
     * The identifier prefix picks the content: "collector_a" gets the main switch and enabled
     * collectors, "proton_a" gets only the disabled modules, and a null or other identifier gets
     * an empty bundle.
     */
    private fun createSubscriberBundle(subscriber: ISubscriber): Bundle {
        val bundle = Bundle()
        val identifier = subscriber.getIdentifier()
        if (identifier != null) {
            if (identifier.startsWith("collector_")) {
                bundle.putBoolean("atom_main_switch", mainSwitch)
                bundle.putStringArrayList("enable_collector", enabledCollectors)
            } else if (identifier.startsWith("proton_")) {
                bundle.putStringArrayList("disable_proton_module", disabledProtonModules)
            }
        }
        return bundle
    }

    private fun publishConfig() {
        val fullBundle: Bundle = createFullBundle()
        super.publish(fullBundle)
    }

    private fun createXmlParser(xml: String): XmlPullParser {
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(StringReader(xml))
        return parser
    }

    /**
     * Both loads run before publishing, so the published bundle carries the freshly parsed state.
     */
    private fun loadAllConfigs() {
        loadCollectorConfig()
        loadProtonConfig()
        publishConfig()
    }

    /**
     * publisherInit registers under event 10000 and publishes the enabled state (true) before the
     * listener is added and the first config load runs.
     */
    fun init() {
        super.publisherInit()
        ElviViaRusHelper.getInstance(this.context).registerListener(this.rusUpdateListener)
        loadAllConfigs()
    }

    /**
     * Example: <MainConfig><main_switch boolean="true"/></MainConfig><CollectorInfo><tag
     * string="a"/><tag string=""/></CollectorInfo> sets mainSwitch to true and returns ["a"].
     */
    private fun parseCollectorConfig(xml: String): ArrayList<String> {
        val parser = createXmlParser(xml)
        parser.nextTag()
        var eventType = parser.eventType
        val tagSet = ArrayList<String>()
        var tagName: String? = null

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (XmlPullParser.START_TAG == eventType) {
                val name = parser.name
                when (name) {
                    "MainConfig", "CollectorInfo" -> tagName = name
                    "main_switch" -> {
                        // tagName holds the latest MainConfig or CollectorInfo start tag and is
                        // never cleared by end tags, so a main_switch seen after CollectorInfo
                        // opens is ignored.
                        if ("MainConfig" == tagName) {
                            // parseBoolean yields true only for "true" in any letter case; a
                            // missing attribute yields false.
                            mainSwitch = java.lang.Boolean.parseBoolean(parser.getAttributeValue(null, "boolean"))
                        }
                    }
                    "tag" -> {
                        if ("CollectorInfo" == tagName) {
                            val tagValue = parser.getAttributeValue(null, "string")
                            // Tags with a missing or empty string attribute are skipped.
                            if (!TextUtils.isEmpty(tagValue)) {
                                tagSet.add(tagValue)
                            }
                        }
                    }
                }
            }
            eventType = parser.next()
        }

        OplusLog.d("RusPublisher", "atom main switch:" + mainSwitch + " collector set: " + tagSet)
        return tagSet
    }

    private fun parseProtonConfig(xml: String): ArrayList<String> {
        val parser = createXmlParser(xml)
        // nextTag moves to the first start tag and throws XmlPullParserException if other content
        // comes first; loadProtonConfig catches it.
        parser.nextTag()
        var eventType = parser.eventType
        val tagSet = ArrayList<String>()

        while (eventType != XmlPullParser.END_DOCUMENT) {
            // disable_module elements count at any depth, with no enclosing section required.
            if (XmlPullParser.START_TAG == eventType && parser.name == "disable_module") {
                val tagValue = parser.getAttributeValue(null, "string")
                if (!TextUtils.isEmpty(tagValue)) {
                    tagSet.add(tagValue)
                }
            }
            eventType = parser.next()
        }

        OplusLog.d("RusPublisher", "proton disable module:$tagSet")
        return tagSet
    }

    private fun loadCollectorConfig() {
        // A null result means nothing is stored, and the current fields are left as they are.
        val xmlString = ElviViaRusHelper.getXmlStringFromSp(this.context, "AtomArgs")
        if (xmlString != null) {
            try {
                this.enabledCollectors = parseCollectorConfig(xmlString)
            } catch (e: XmlPullParserException) {
                OplusLog.e("RusPublisher", "parseCollectorConfigXml error:$e")
            } catch (e: IOException) {
                OplusLog.e("RusPublisher", "parseCollectorConfigXml error:$e")
            }
        }
    }

    private fun loadProtonConfig() {
        val xmlString = ElviViaRusHelper.getXmlStringFromSp(this.context, "ProtonArgs")
        if (xmlString != null) {
            try {
                this.disabledProtonModules = parseProtonConfig(xmlString)
            } catch (e: XmlPullParserException) {
                OplusLog.e("RusPublisher", "parseProtonConfigXml error:$e")
            } catch (e: IOException) {
                OplusLog.e("RusPublisher", "parseProtonConfigXml error:$e")
            }
        }
    }

    /**
     * The prefix-filtered bundle goes to this subscriber alone, then the base class sends it the
     * enabled state.
     */
    override fun publishExistEvent(subscriber: ISubscriber) {
        val fullBundle: Bundle = createSubscriberBundle(subscriber)
        super.publish(fullBundle, subscriber)
        super.publishExistEvent(subscriber)
    }

    companion object
}
