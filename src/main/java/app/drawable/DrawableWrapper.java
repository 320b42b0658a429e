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

/**
 * Forwards almost every Drawable call to the wrapped drawable, and passes the wrapped drawable's
 * callbacks on as this wrapper's own.
 */
public  class DrawableWrapper
    extends Drawable
  implements Drawable.Callback
{
    private  Drawable wrapped = null;
    
    /**
     * Setting this wrapper as the callback replaces any callback the drawable already had.
     */
    public DrawableWrapper(Drawable paramDrawable) {
      this.setDrawable(paramDrawable);
    }
    
    /**
     * The old drawable's callback is cleared first, so it can no longer invalidate this wrapper.
     * Null is accepted, but the forwarding methods dereference wrapped unchecked, so they need a
     * drawable set.
     */
    public void setDrawable(@Nullable Drawable paramDrawable) {
      Drawable localDrawable = this.wrapped;
      if (localDrawable != null)
        localDrawable.setCallback(null);
      this.wrapped = paramDrawable;
      if (paramDrawable != null)
        paramDrawable.setCallback(this);
    }
    
    public void draw(@NonNull Canvas paramCanvas) {
      // Bounds reach the wrapped drawable through onBoundsChange, so it draws in this wrapper's
      // area.
      this.wrapped.draw(paramCanvas);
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
    
    public boolean getPadding(@NonNull Rect paramRect) {
      return this.wrapped.getPadding(paramRect);
    }
    
    public int[] getState() {
      return this.wrapped.getState();
    }
    
    public Region getTransparentRegion() {
      return this.wrapped.getTransparentRegion();
    }
    
    /**
     * A redraw request from the wrapped drawable is raised as this wrapper's own. The argument is
     * ignored.
     */
    public void invalidateDrawable(@NonNull Drawable paramDrawable) {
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
     * Called when setBounds changes this wrapper's bounds; this keeps the wrapped bounds
     * identical.
     */
    protected void onBoundsChange(Rect paramRect) {
      this.wrapped.setBounds(paramRect);
    }
    
    protected boolean onLevelChange(int paramInt) {
      return this.wrapped.setLevel(paramInt);
    }
    
    /**
     * Scheduling goes through this wrapper's own callback, so the host sees the wrapper, not the
     * inner drawable.
     */
    public void scheduleDrawable(@NonNull Drawable paramDrawable, @NonNull Runnable paramRunnable, long paramLong) {
      scheduleSelf(paramRunnable, paramLong);
    }
    
    public void setAlpha(int paramInt) {
      this.wrapped.setAlpha(paramInt);
    }
    
    public void setAutoMirrored(boolean paramBoolean) {
      DrawableCompat.setAutoMirrored(this.wrapped, paramBoolean);
    }
    
    public void setChangingConfigurations(int paramInt) {
      this.wrapped.setChangingConfigurations(paramInt);
    }
    
    public void setColorFilter(ColorFilter paramColorFilter) {
      this.wrapped.setColorFilter(paramColorFilter);
    }
    
    public void setDither(boolean paramBoolean) {
      this.wrapped.setDither(paramBoolean);
    }
    
    public void setFilterBitmap(boolean paramBoolean) {
      this.wrapped.setFilterBitmap(paramBoolean);
    }
    
    /**
     * DrawableCompat is used because the framework hotspot methods do not exist on older API
     * levels.
     */
    public void setHotspot(float paramFloat1, float paramFloat2) {
      DrawableCompat.setHotspot(this.wrapped, paramFloat1, paramFloat2);
    }
    
    public void setHotspotBounds(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
      DrawableCompat.setHotspotBounds(this.wrapped, paramInt1, paramInt2, paramInt3, paramInt4);
    }
    
    public boolean setState(@NonNull int[] paramArrayOfInt) {
      return this.wrapped.setState(paramArrayOfInt);
    }
    
    public void setTint(int paramInt) {
      DrawableCompat.setTint(this.wrapped, paramInt);
    }
    
    public void setTintList(ColorStateList paramColorStateList) {
      DrawableCompat.setTintList(this.wrapped, paramColorStateList);
    }
    
    public void setTintMode(PorterDuff.Mode paramMode) {
      DrawableCompat.setTintMode(this.wrapped, paramMode);
    }
    
    public boolean setVisible(boolean paramBoolean1, boolean paramBoolean2) {
      boolean bool;
      if ((!super.setVisible(paramBoolean1, paramBoolean2)) && (!this.wrapped.setVisible(paramBoolean1, paramBoolean2))) {
        bool = false;
      } else {
        bool = true;
      }
      return bool;
    }
    
    public void unscheduleDrawable(@NonNull Drawable paramDrawable, @NonNull Runnable paramRunnable) {
      unscheduleSelf(paramRunnable);
    }
  }
