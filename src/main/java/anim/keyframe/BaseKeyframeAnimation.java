/*
 * Holds a keyframe animation's current value and an optional link to its animation data.
 * getValueAtProgress passes the raw keyframe arguments through the per-instance KeyframeValues
 * holder and hands the result to getValue. Subclasses can override getValue; the base version
 * returns the stored value.
 */
package anim.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import animation2.AnimationData;

public class BaseKeyframeAnimation<T> {
    @Nullable
    private AnimationData<?, ?> animation;
    @Nullable
    protected T value = null;
    /**
     * Created once per animation and passed through interpolate on every getValueAtProgress call.
     */
    private final KeyframeValues<T> keyframeValues = new KeyframeValues<>();

    public BaseKeyframeAnimation() {
    }

    public BaseKeyframeAnimation(@Nullable T defaultValue) {
        this.value = defaultValue;
    }

    /**
     * The base version ignores keyframeValues and returns the stored value, which stays null
     * unless the one-argument constructor set it.
     */
    public @Nullable T getValue(KeyframeValues<T> keyframeValues) {
        return this.value;
    }

    // Resolves the value for the given keyframe data through the shared KeyframeValues instance.
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final @Nullable T getValueAtProgress(float startFrame, float endFrame,
                                                T startValue, T endValue,
                                                float duration, float linearProgress, float durationInternal) {
        return this.getValue(this.keyframeValues.interpolate(startFrame, endFrame, startValue,
                endValue, duration, linearProgress, durationInternal));
    }

    /**
     * Passing null detaches the animation data.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable AnimationData<?, ?> animation) {
        this.animation = animation;
    }
}
