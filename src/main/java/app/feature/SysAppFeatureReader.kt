/*
 * Reads the bundled asset XML with a pull parser and returns the args attribute of a StringList
 * element, or null when the asset is missing, malformed or has no such element.
 */
package app.feature

import android.content.Context
import android.content.res.AssetManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object SysAppFeatureReader {
    private const val XML_NAME = "sys_app_feature.xml"

    @JvmStatic
    fun readStringList(context: Context): String? {
        // Stays null unless a StringList tag is seen; if several appear, each one overwrites the
        // last, so the final tag wins.
        var args: String? = null
        try {
            val assetManager: AssetManager = context.assets
            val inputStream: InputStream = assetManager.open(XML_NAME)
            val parserFactory = XmlPullParserFactory.newInstance()
            val parser = parserFactory.newPullParser()
            // A null encoding lets the parser work out the encoding from the document itself.
            parser.setInput(inputStream, null)

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser.name == "StringList") {
                    args = parser.getAttributeValue(null, "args")
                    OplusLog.i("XMLUtils", "StringList args: $args")
                }
                eventType = parser.next()
            }

        } catch (e: XmlPullParserException) {
            OplusLog.e("XMLUtils", "readXmlFromAssets XmlPullParserException: $e")
        } catch (e: IOException) {
            OplusLog.e("XMLUtils", "readXmlFromAssets IOException: $e")
        }
        return args
    }

}
