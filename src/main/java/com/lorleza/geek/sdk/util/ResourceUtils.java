/*
 * Wraps string-resource lookups with fallbacks for a null context and for a missing id, and routes
 * notices by resource id.
 */
package com.lorleza.geek.sdk.util;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {
    /** Shows the SDK notice of a string id (logged; see ToastUtil). */
    public static void showToast(Context context, int resId) {
        com.lorleza.geek.sdk.util.ToastUtil.show(resId);
    }

    public static String getStringSafe(Context context, int resId, Object... formatArgs) {
        // A null context gives an empty string. An id the resources lack is logged and gives
        // "unknown". formatArgs fill placeholders the way String.format does.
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
