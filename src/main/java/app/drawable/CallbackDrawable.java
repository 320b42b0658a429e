/*
 * Implements Drawable and its Callback with empty bodies, so it draws nothing and ignores alpha,
 * color filters, and invalidate or schedule requests from other drawables.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CallbackDrawable extends Drawable implements Drawable.Callback {

    @Override
    public void invalidateDrawable(Drawable who) {

    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {

    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {

    }

    @Override
    public void draw(@NonNull Canvas canvas) {

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // This returns 0, which is PixelFormat.UNKNOWN, whatever the drawable's state.
        return 0;
    }
}
