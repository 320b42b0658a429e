package com.lorleza.geek.sdk.util;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {
    /**
     * A null context returns "" and a missing resource returns "unknown", so callers can tell the
     * two cases apart.
     */
    public static String getStringSafe(Context context, int resId, Object... formatArgs) {
        if (context == null) {
            return "";
        } else {
            try {
                return context.getResources().getString(resId, formatArgs);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            return "unknown";
        }
    }
}
