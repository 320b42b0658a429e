/*
 * Forwards drawing, sizing, state, level, tint and other Drawable calls to one inner drawable, so
 * the wrapper can stand in for it. It registers itself as the inner drawable's callback, so
 * invalidate and schedule requests from the inner drawable are re-issued as the wrapper's own and
 * reach whatever callback the wrapper has. Tint, hotspot and auto-mirror calls go through
 * DrawableCompat, which handles platform levels that lack those methods.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

public  class DrawableWrapper
    extends Drawable
  implements Drawable.Callback
{
    /**
     * This field is null after construction with null or after setDrawable(null). Every forwarding
     * method dereferences it without a check, so those methods throw NullPointerException until a
     * drawable is set.
     */
    private  Drawable wrapped = null;
    
    public DrawableWrapper(Drawable drawable) {
      this.setDrawable(drawable);
    }
    
    public void setDrawable(@Nullable Drawable drawable) {
      Drawable oldDrawable = this.wrapped;
      // Clearing the old drawable's callback stops a replaced drawable from still invalidating or
      // scheduling through this wrapper.
      if (oldDrawable != null)
        oldDrawable.setCallback(null);
      this.wrapped = drawable;
      // Taking the callback routes the new drawable's invalidateSelf, scheduleSelf and
      // unscheduleSelf to the Callback methods of this class.
      if (drawable != null)
        drawable.setCallback(this);
    }
    
    public void draw(@NonNull Canvas canvas) {
      this.wrapped.draw(canvas);
    }
    
    public int getChangingConfigurations() {
      return this.wrapped.getChangingConfigurations();
    }
    
    public Drawable getCurrent() {
      return this.wrapped.getCurrent();
    }
    
    public int getIntrinsicHeight() {
      return this.wrapped.getIntrinsicHeight();
    }
    
    public int getIntrinsicWidth() {
      return this.wrapped.getIntrinsicWidth();
    }
    
    public int getMinimumHeight() {
      return this.wrapped.getMinimumHeight();
    }
    
    public int getMinimumWidth() {
      return this.wrapped.getMinimumWidth();
    }
    
    public int getOpacity() {
      return this.wrapped.getOpacity();
    }
    
    public boolean getPadding(@NonNull Rect padding) {
      return this.wrapped.getPadding(padding);
    }
    
    public int[] getState() {
      return this.wrapped.getState();
    }
    
    public Region getTransparentRegion() {
      return this.wrapped.getTransparentRegion();
    }
    
    /**
     * Re-raises the inner drawable's invalidation as this wrapper's own, so the callback set on
     * the wrapper redraws it; the who argument is ignored.
     */
    public void invalidateDrawable(@NonNull Drawable who) {
      invalidateSelf();
    }
    
    public boolean isAutoMirrored() {
      return DrawableCompat.isAutoMirrored(this.wrapped);
    }
    
    public boolean isStateful() {
      return this.wrapped.isStateful();
    }
    
    public void jumpToCurrentState() {
      this.wrapped.jumpToCurrentState();
    }
    
    /**
     * Drawable.setBounds calls this when the wrapper's bounds change, which keeps the inner
     * drawable's bounds equal to the wrapper's.
     */
    protected void onBoundsChange(Rect bounds) {
      this.wrapped.setBounds(bounds);
    }
    
    /**
     * The inner drawable's result, which says whether its appearance changed, becomes the result
     * of setLevel on this wrapper.
     */
    protected boolean onLevelChange(int level) {
      return this.wrapped.setLevel(level);
    }
    
    /**
     * Re-posts the inner drawable's animation step through the wrapper's own callback.
     */
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
      scheduleSelf(what, when);
    }
    
    public void setAlpha(int alpha) {
      this.wrapped.setAlpha(alpha);
    }
    
    public void setAutoMirrored(boolean mirrored) {
      DrawableCompat.setAutoMirrored(this.wrapped, mirrored);
    }
    
    public void setChangingConfigurations(int configs) {
      this.wrapped.setChangingConfigurations(configs);
    }
    
    public void setColorFilter(ColorFilter colorFilter) {
      this.wrapped.setColorFilter(colorFilter);
    }
    
    public void setDither(boolean dither) {
      this.wrapped.setDither(dither);
    }
    
    public void setFilterBitmap(boolean filter) {
      this.wrapped.setFilterBitmap(filter);
    }
    
    public void setHotspot(float x, float y) {
      DrawableCompat.setHotspot(this.wrapped, x, y);
    }
    
    public void setHotspotBounds(int left, int top, int right, int bottom) {
      DrawableCompat.setHotspotBounds(this.wrapped, left, top, right, bottom);
    }
    
    public boolean setState(@NonNull int[] stateSet) {
      return this.wrapped.setState(stateSet);
    }
    
    public void setTint(int tintColor) {
      DrawableCompat.setTint(this.wrapped, tintColor);
    }
    
    public void setTintList(ColorStateList tint) {
      DrawableCompat.setTintList(this.wrapped, tint);
    }
    
    public void setTintMode(PorterDuff.Mode tintMode) {
      DrawableCompat.setTintMode(this.wrapped, tintMode);
    }
    
    public boolean setVisible(boolean visible, boolean restart) {
      boolean bool;
      // Returns true when the visibility of this wrapper or of the inner drawable changed, and
      // false only when neither did.
      if ((!super.setVisible(visible, restart)) && (!this.wrapped.setVisible(visible, restart))) {
        bool = false;
      } else {
        bool = true;
      }
      return bool;
    }
    
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
      unscheduleSelf(what);
    }
  }
