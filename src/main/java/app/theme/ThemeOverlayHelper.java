/*
 * Wraps a Context in a ContextThemeWrapper that carries a theme overlay read from view attributes
 * and default styles. wrapWithThemeOverlay first resolves the overlay id. It builds a wrapper only
 * when that id is nonzero and differs from the base wrapper's own theme id. Any theme attribute
 * set on the view is then applied on top of the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {

    /**
     * Order matters: resolveThemeResId reads android.R.attr.theme at index 0 and
     * res.ThemeAttrs.theme at index 1.
     */
    private static final int[] themeAttrs = new int[]{android.R.attr.theme,res.ThemeAttrs.theme};

    private static final int[] overlayAttrs = {res.ThemeAttrs.themeOverlay};

    @StyleRes
    private static int resolveThemeResId(@NonNull Context context,AttributeSet attributeSet){
        int resId;
        TypedArray array = context.obtainStyledAttributes(attributeSet,themeAttrs);
        resId = array.getResourceId(0,0);
        int fallBackId = array.getResourceId(1,0);
        array.recycle();

        // The platform attribute wins, and the second one is used only when the first is unset.
        if(resId == 0){
            resId = fallBackId;
        }
        return resId;
    }
    @StyleRes
    private static int resolveOverlayResId(@NonNull Context context, @Nullable AttributeSet attrs,@AttrRes int defAttr,@StyleRes int defStyle){
        int resId;
        TypedArray array = context.obtainStyledAttributes(attrs,overlayAttrs,defAttr,defStyle);
        resId = array.getResourceId(0,0);
        array.recycle();
        return resId;
    }

    @NonNull
    static public Context wrapWithThemeOverlay(@NonNull Context base,@Nullable AttributeSet attributeSet,@AttrRes int defAttr,@StyleRes int defStyle){
        int overlayResId = resolveOverlayResId(base,attributeSet,defAttr,defStyle);

        // Skip wrapping when the context already carries the same overlay
        boolean wrapContext = !(base instanceof ContextThemeWrapper &&
                ((ContextThemeWrapper)base).getThemeResId() == overlayResId);
        // A zero overlay id returns the base unchanged.
        if(overlayResId != 0 && wrapContext){
            ContextThemeWrapper context = new ContextThemeWrapper(base,overlayResId);
            int themeResId = resolveThemeResId(base,attributeSet);
            if(themeResId != 0){
                // Passing true forces the theme's values to replace those already set by the
                // overlay.
                context.getTheme().applyStyle(themeResId,true);
            }
            return context;
        }
        return base;
    }




}
