package trainconfig;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the idle-screen training settings from the XML stored under "IdleScreenArgs", shaped as
 * &lt;TrainConfig&gt;&lt;attr k="train_days"&gt;14&lt;/attr&gt;...&lt;/TrainConfig&gt;. Without stored XML the
 * defaults are used; an unreadable XML gives null.
 */
public final class IdleScreenTrainConfigReader {
    private static final String TAG = "IdleScreenTrainConfig";

    private IdleScreenTrainConfigReader() {
    }

    public static IdleScreenTrainConfig getTrainConfig(Context context) {
        IdleScreenTrainConfig config = new IdleScreenTrainConfig();
        String xml = ElviViaRusHelper.getXmlStringFromSp(context, "IdleScreenArgs");
        if (TextUtils.isEmpty(xml)) {
            return config;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            boolean inConfig = false;
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if ("TrainConfig".equals(parser.getName())) {
                        inConfig = true;
                    } else if (inConfig && "attr".equals(parser.getName()) && parser.getAttributeCount() > 0) {
                        String key = parser.getAttributeValue(0);
                        config.set(key, parser.nextText());
                    }
                }
                type = parser.next();
            }
            return config;
        } catch (IOException | XmlPullParserException | NumberFormatException e) {
            OplusLog.w(TAG, "parse IdleScreenArgs failed: " + e);
            return null;
        }
    }
}
