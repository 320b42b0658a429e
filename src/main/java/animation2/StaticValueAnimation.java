/*
 * An animation with no keyframes whose value always comes from its value callback. The callback
 * gets the fixed staticValue as both start and end value and the current progress for every
 * progress argument. Its maximum progress is 1, and setProgress only stores the progress.
 */
package animation2;

import androidx.annotation.Nullable;

import java.util.Collections;

import anim.keyframe.BaseKeyframeAnimation;
import anim.keyframe.Keyframe;

public class StaticValueAnimation<K, A> extends AnimationData<K, A> {

    private final A staticValue;

    public StaticValueAnimation(BaseKeyframeAnimation<A> animation){
        this(animation, null);
    }

    public StaticValueAnimation(BaseKeyframeAnimation<A> animation,@Nullable A staticValue){
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(animation);
        this.staticValue = staticValue;
    }

    @Override
    public A getValue() {
        // The frame arguments are 0 because no keyframes exist; the callback alone decides the
        // value.
        return valueCallback.getValueAtProgress(0, 0, staticValue, staticValue, getProgress(), getProgress(), getProgress());
    }

    @Override
    A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    float getMaxProgress() {
        return 1f;
    }

    @Override
    public void refresh() {
        // refresh is skipped while no value callback is installed.
        if (valueCallback != null) {
            super.refresh();
        }
    }

    @Override
    public void setProgress(float progress) {
        // Only stores the progress; listeners are not notified.
        this.progress = progress;
    }
}
