/*
 * Describes one keyframe segment: start and end values, a start frame, an optional end frame and
 * up to three interpolators. When a composition is set, start and end progress are derived lazily
 * from its start frame and duration in frames. Without a composition, the keyframe spans progress
 * 0 to 1. Unboxed float and int forms of the values are cast once and then cached, with marker
 * constants meaning "not computed yet".
 */
package anim.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

// A single keyframe: start and end values, frames and interpolators.
public class Keyframe<T> {
  // Markers for cached values that have not been computed yet.
  private static final float UNSET_FLOAT = -3.9876458E06F;
  private static final int UNSET_INT = 784923401;

  @Nullable private final com.oplus.anim.AnimationComposition composition;
  public final float startFrame;
  public @Nullable final T startValue;
  public @Nullable T endValue;
  public @Nullable final Interpolator startInterpolator;
  public @Nullable final Interpolator endInterpolator;
  public @Nullable final Interpolator pathInterpolator;
  /**
   * Null means the keyframe runs to the end of the composition, so getEndProgress yields 1.
   */
  public @Nullable Float endFrame;

  /**
   * Float.MIN_VALUE means not yet computed. Both values are cached on first read, so later changes
   * to the composition's start or duration are not picked up.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;

  /**
   * Cached unboxed copies, filled on first access by the getters below.
   */
  private float startValueFloat = UNSET_FLOAT;
  private float endValueFloat = UNSET_FLOAT;
  private int startValueInt = UNSET_INT;
  private int endValueInt = UNSET_INT;

  /**
   * Both fields are public and null by default; no constructor sets them.
   */
  public PointF controlPoint1 = null; public PointF controlPoint2 = null;


  /**
   * Single-interpolator form: the interpolator becomes startInterpolator, and the end and path
   * interpolators stay null.
   */
  public Keyframe(
          com.oplus.anim.AnimationComposition composition,
          @Nullable T startValue,
          @Nullable T endValue,
          @Nullable Interpolator interpolator,
          float startFrame,
          @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.startInterpolator = interpolator;
    this.endInterpolator = null;
    this.pathInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Split form: startInterpolator stays null. It differs from the constructor above only by the
   * extra Interpolator argument, so the argument count picks the overload.
   */
  public Keyframe(
          com.oplus.anim.AnimationComposition composition,
          @Nullable T startValue,
          @Nullable T endValue,
          @Nullable Interpolator endInterpolator,
          @Nullable Interpolator pathInterpolator,
          float startFrame,
          @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.startInterpolator = null;
    this.endInterpolator = endInterpolator;
    this.pathInterpolator = pathInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }


  /**
   * Sets all three interpolators directly.
   */
  protected Keyframe(
          com.oplus.anim.AnimationComposition composition,
          @Nullable T startValue,
          @Nullable T endValue,
          @Nullable Interpolator startInterpolator,
          @Nullable Interpolator endInterpolator,
          @Nullable Interpolator pathInterpolator,
          float startFrame,
          @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.startInterpolator = startInterpolator;
    this.endInterpolator = endInterpolator;
    this.pathInterpolator = pathInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Constant keyframe: start and end hold the same value, no composition is set so progress runs 0
   * to 1, and isStatic returns true.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value; this.endValue = value;
    this.startInterpolator = null; this.endInterpolator = null; this.pathInterpolator = null;
    this.startFrame = Float.MIN_VALUE; this.endFrame = Float.MAX_VALUE;
  }

  // Only used by withValues.
  private Keyframe(T startValue, T endValue) {
    this.composition = null;
    this.startValue = startValue; this.endValue = endValue;
    this.startInterpolator = null; this.endInterpolator = null; this.pathInterpolator = null;
    this.startFrame = Float.MIN_VALUE; this.endFrame = Float.MAX_VALUE;
  }

  /**
   * Keeps nothing of this keyframe except the new values. The result has no composition or
   * interpolators, so it covers progress 0 to 1 and is static.
   */
  public Keyframe<T> withValues(T startValue, T endValue) {
    return new Keyframe<>(startValue, endValue);
  }

  /**
   * Half-open range: with start 0.25 and end 0.5, a progress of 0.5 is outside, so the next
   * keyframe owns it.
   */
  public boolean containsProgress(@FloatRange float progress) {
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  /**
   * Example: startFrame 30, composition start frame 10 and 80 duration frames give (30 - 10) / 80
   * = 0.25.
   */
  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  /**
   * Example, continuing from the start-progress case: endFrame 50 gives (50 - 30) / 80 = 0.25,
   * added to 0.25 for an end progress of 0.5.
   */
  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float durationFrames = endFrame - startFrame;
        float durationProgress = durationFrames / composition.getDurationFrames();
        endProgress = getStartProgress() + durationProgress;
      }
    }
    return endProgress;
  }

  /**
   * The cast throws ClassCastException if startValue is not a Float, and NullPointerException on
   * unboxing if it is null. The same holds for the three getters below.
   */
  public float getStartValueFloat() {
    if (startValueFloat == UNSET_FLOAT) {
      startValueFloat = (Float) startValue;
    }
    return startValueFloat;
  }

  public float getEndValueFloat() {
    if (endValueFloat == UNSET_FLOAT) {
      endValueFloat = (Float) endValue;
    }
    return endValueFloat;
  }

  /**
   * Works like the float getters but requires Integer values.
   */
  public int getStartValueInt() {
    if (startValueInt == UNSET_INT) {
      startValueInt = (Integer) startValue;
    }
    return startValueInt;
  }

  public int getEndValueInt() {
    if (endValueInt == UNSET_INT) {
      endValueInt = (Integer) endValue;
    }
    return endValueInt;
  }

  // True when no interpolator is set.
  public boolean isStatic() {
    return startInterpolator == null && endInterpolator == null && pathInterpolator == null;
  }

  /**
   * Only startInterpolator is printed; the end and path interpolators are left out.
   */
  @Override
  public String toString() {
    return "Keyframe{"
        + "startValue="
        + startValue
        + ", endValue="
        + endValue
        + ", startFrame="
        + startFrame
        + ", endFrame="
        + endFrame
        + ", interpolator="
        + startInterpolator
        + '}';
  }
}
