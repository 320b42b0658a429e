/*
 * Builds a map from text entries to integer type codes out of an XML document, read either from an
 * app asset file or from an in-memory string. Both public entry points create a pull parser and
 * hand it to parseAppTypeMap, which fills a fresh map. They return that map on success, and null
 * when parsing fails or an exception is caught.
 */
package app.apptype;

import android.content.Context;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlHelper {
    /**
     * Opens fileName from the context's assets and reads it as UTF-8. The stream is closed on
     * every exit: success, parse failure, either caught exception, and any other throwable, which
     * is rethrown after closing. A failed close is only logged and does not change the result.
     */
    public static HashMap<String, Integer> loadAppTypeFromLocal(Context context, String fileName) {
        OplusLog.d("XMLHelper", "loadAppTypeFromLocal start");
        InputStream in = null;
        try {
            HashMap<String, Integer> appTypeMap = new HashMap<>();
            in = context.getAssets().open(fileName);
            XmlPullParser xmlParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlParser.setInput(in, "UTF-8");
            // A false return means parseAppTypeMap hit an error partway, so the partly filled map
            // is dropped and null is returned instead.
            if (parseAppTypeMap(xmlParser, appTypeMap)) {
                OplusLog.d("XMLHelper", "loadAppTypeFromLocal end, parse success, map = " + appTypeMap);
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        OplusLog.w("XMLHelper", "local xml can not close, ignore: " + e);
                    }
                }
                return appTypeMap;
            }
            OplusLog.d("XMLHelper", "loadAppTypeFromLocal end, parse fail.");
            if (in == null) {
                return null;
            }
            try {
                in.close();
                return null;
            } catch (IOException e2) {
                OplusLog.w("XMLHelper", "local xml can not close, ignore: " + e2);
                return null;
            }
        } catch (IOException e3) {
            OplusLog.e("XMLHelper", "loadAppTypeFromLocal IOException！", e3);
            if (in == null) {
                return null;
            }
            try {
                in.close();
                return null;
            } catch (IOException e4) {
                OplusLog.w("XMLHelper", "local xml can not close, ignore: " + e4);
                return null;
            }
        } catch (XmlPullParserException e5) {
            OplusLog.e("XMLHelper", "loadAppTypeFromLocal XmlPullParserException!", e5);
            if (in == null) {
                return null;
            }
            try {
                in.close();
                return null;
            } catch (IOException e6) {
                OplusLog.w("XMLHelper", "local xml can not close, ignore: " + e6);
                return null;
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e7) {
                    OplusLog.w("XMLHelper", "local xml can not close, ignore: " + e7);
                }
            }
            throw th;
        }
    }

    /**
     * Does the same parsing as the asset loader, but reads a string through a StringReader, so no
     * stream needs closing. Returns null on parse failure or on a parser setup error.
     */
    public static HashMap<String, Integer> parseAppTypeFromXmlString(String xmlString) {
        OplusLog.d("XMLHelper", "loadAppTypeFromRus start");
        try {
            HashMap<String, Integer> appTypeMap = new HashMap<>();
            XmlPullParser xmlParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlParser.setInput(new StringReader(xmlString));
            if (parseAppTypeMap(xmlParser, appTypeMap)) {
                OplusLog.d("XMLHelper", "loadAppTypeFromRus end, parse success, map = " + appTypeMap);
                return appTypeMap;
            }
            OplusLog.d("XMLHelper", "loadAppTypeFromRus end, parse fail.");
            return null;
        } catch (XmlPullParserException e) {
            OplusLog.e("XMLHelper", "loadAppTypeFromRus，xml parse error!", e);
            return null;
        }
    }

    /**
     * Walks every event to the end of the document. Each array start tag sets the current type
     * from its first attribute, whatever that attribute is named. Each item start tag maps its
     * text content to the current type. Items before any array get 0, and a repeated item keeps
     * the last type seen. Example: an array whose attribute value is 2, holding items a and b,
     * yields {a=2, b=2}.
     */
    private static boolean parseAppTypeMap(XmlPullParser xmlParser, HashMap<String, Integer> appTypeMap) {
        boolean result = true;
        try {
            String tag;
            int eventType = xmlParser.next();
            Integer nowType = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tag = xmlParser.getName();
                    // A start tag without a name stops the walk early but still reports success,
                    // keeping whatever was collected so far.
                    if (tag == null) {
                        OplusLog.w("XMLHelper", "parseAppTypeMap tag is null.");
                        return result;
                    }
                    if ("item".equals(tag)) {
                        appTypeMap.put(xmlParser.nextText(), nowType);
                    } else if ("array".equals(tag)) {
                        // A value that is not an integer raises NumberFormatException, which is
                        // caught below as a failure.
                        nowType = Integer.valueOf(xmlParser.getAttributeValue(0));
                    }
                }
                eventType = xmlParser.next();
            }
            return result;
        } catch (FileNotFoundException e) {
            OplusLog.e("XMLHelper", "parseAppTypeMap FileNotFoundException:" + e.getMessage());
        } catch (XmlPullParserException e) {
            OplusLog.e("XMLHelper", "parseAppTypeMap XmlPullParserException:" + e.getMessage());
        } catch (NumberFormatException e) {
            OplusLog.e("XMLHelper", "parseAppTypeMap NumberFormatException:" + e.getMessage());
        } catch (IOException e) {
            OplusLog.e("XMLHelper", "parseAppTypeMap IOException:" + e.getMessage());
        }
        // Reached only from one of the catch blocks, since the normal path returns inside the try.
        result = false;
        return result;
    }
}
