/*
 * Looks up a per-feature configuration string kept as an app asset. getBinder first maps the
 * binder code to a feature code and returns null if that feature code is in the controller's
 * force-disable list. Otherwise it reads the asset sdk/impl/binderpool_<code> in one go and
 * decodes it as UTF-8.
 */
package com.oplus.deepthinker.platform.server.feature;

import android.content.Context;

import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinderImplUtils {

    /**
     * Maps a binder code to a feature-code string. It is filled once in the static block and only
     * read afterwards. A code with no entry here, such as 4, skips the disable check.
     */
    private static final Map<Integer, String> featureCodeMap = new HashMap<>();
    static {
        featureCodeMap.put(2, String.valueOf(501));
        featureCodeMap.put(3, String.valueOf(503));
        featureCodeMap.put(6, String.valueOf(502));
        featureCodeMap.put(7, String.valueOf(507));
        featureCodeMap.put(8, String.valueOf(504));
        featureCodeMap.put(9, String.valueOf(508));
        featureCodeMap.put(10, String.valueOf(524));
    }

    public static String getBinder(Context context, int binderCode) {
        String result = null;

        // For example, code 2 maps to "501". If the disable list holds "501", the method returns
        // null without opening any asset.
        if (featureCodeMap.containsKey(binderCode)) {
            List<String> disableComponents = ElviViaFeatureController.getInstance(context).getForceDisableComponent();
            String fc = featureCodeMap.get(binderCode);
            if (disableComponents.contains(fc)) {
                OplusLog.i("BinderImplUtils", "disable feature, binder code=" + binderCode + ", feature code=" + fc);
                return result;
            }
        }

        try {
            InputStream stream = context.getAssets().open("sdk/impl/binderpool_" + binderCode);
            try {
                // The buffer is sized by available() and filled by a single read call. Only a
                // positive count produces a string; a count of 0 or -1 leaves the result null.
                byte[] buffer = new byte[stream.available()];
                int readCount = stream.read(buffer);
                if (readCount > 0) {
                    result = new String(buffer, StandardCharsets.UTF_8);
                } else if (readCount == 0) {
                    OplusLog.e("BinderImplUtils", "getBinder: read 0 bytes from file.");
                } else if (readCount == -1) {
                    OplusLog.e("BinderImplUtils", "getBinder: file EOF.");
                } else {
                    OplusLog.e("BinderImplUtils", "getBinder: unknown error.");
                }
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            stream.close();
        } catch (FileNotFoundException e) {
            OplusLog.w("BinderImplUtils", ": getBinder#getClass failed: FileNotFoundException " + e.getMessage());
        } catch (IOException e) {
            OplusLog.e("BinderImplUtils", ": getBinder#getClass failed:", e);
        }
        return result;
    }
}
