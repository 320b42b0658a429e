/*
 * Color helpers for views and themes: alpha scaling, theme attribute lookup through ThemeAttrs, a
 * luminance-based light test and compositing on top of androidx ColorUtils. blendThemeColors
 * chains them, resolving two view attributes and laying the overlay over the background at scaled
 * opacity.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import theme.ThemeAttrs;

public class ColorUtils {
    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange int alpha) {
        // Scales the color's own alpha by alpha/255 with integer division instead of replacing it:
        // alpha 128 on a color whose alpha is 128 gives 128*128/255 = 64.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    @ColorInt
    public static int resolveThemeColor(@NonNull Context context, @AttrRes int attr, @ColorInt int defaultColor) {
        TypedValue value = ThemeAttrs.resolve(context, attr);
        // defaultColor is used only when ThemeAttrs.resolve gives null. Otherwise the value's raw
        // data is returned as the color.
        return value != null ? value.data : defaultColor;
    }

    @ColorInt
    public static int resolveColorByName(Context context, @AttrRes int attr, String name) {
        return ThemeAttrs.resolveColorOrThrow(context, attr, name);
    }

    @ColorInt
    public static int getViewColorAttr(@NonNull View view, @AttrRes int attr) {
        return ThemeAttrs.resolveViewColorOrThrow(view, attr);
    }

    @ColorInt
    public static int getViewColorAttrOrDefault(@NonNull View view, @AttrRes int attr, @ColorInt int defaultColor) {
        return resolveThemeColor(view.getContext(), attr, defaultColor);
    }

    public static boolean isLight(@ColorInt int color) {
        // Transparent black (0) counts as not light without computing luminance.
        return color != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5;
    }

    @ColorInt
    public static int compositeColors(@ColorInt int background, @ColorInt int overlay) {
        // androidx takes the foreground first, so the arguments are swapped to keep this method's
        // background-first order.
        return androidx.core.graphics.ColorUtils.compositeColors(overlay, background);
    }

    @ColorInt
    public static int blendWithOpacity(@ColorInt int background, @ColorInt int overlay, @FloatRange float opacity) {
        // Only the overlay alpha is scaled: opacity 0.4 on an opaque overlay gives round(255 *
        // 0.4) = 102 before compositing.
        return compositeColors(background, androidx.core.graphics.ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * opacity)));
    }

    @ColorInt
    public static int blendThemeColors(@NonNull View view, @AttrRes int backgroundAttr, @AttrRes int overlayAttr, @FloatRange float opacity) {
        return blendWithOpacity(getViewColorAttr(view, backgroundAttr), getViewColorAttr(view, overlayAttr), opacity);
    }
}
