/*
 * Draws a stroke whose colour comes from an animation and whose optional colour filter comes from
 * a value callback; stroke geometry and drawing are left to BaseStrokeContent. The constructor
 * passes cap, join and the stroke's other settings to the base class and listens to the colour
 * animation. draw sets the paint colour and filter, then delegates to the base class.
 */
package app.anim.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import anim.keyframe.BaseKeyframeAnimation;
import animation2.AnimationData;
import animation2.ColorAnimation;
import animation2.StaticValueAnimation;
import com.oplus.anim.EffectiveAnimationDrawable;
import com.oplus.anim.model.content.ShapeStroke;
import com.oplus.anim.model.layer.a_2;
import com.oplus.anim.p_2;

public class StrokeContent extends BaseStrokeContent {

    private final String name;
    private final boolean hidden;
    private final a_2 layer;
    private final AnimationData<Integer, Integer> colorAnimation;

    @Nullable
    private AnimationData<ColorFilter, ColorFilter> colorFilterAnimation;

    public StrokeContent(EffectiveAnimationDrawable drawable, a_2 layer, ShapeStroke stroke) {
        super(drawable, layer, stroke.b().toPaintCap(), stroke.e().toPaintJoin(),
                stroke.g(), stroke.i(), stroke.j(), stroke.f(), stroke.d());
        this.layer = layer;
        name = stroke.h();
        hidden = stroke.k();
        colorAnimation = stroke.c().a();
        colorAnimation.addListener(this);
        layer.i(colorAnimation);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable BaseKeyframeAnimation<T> callback) {
        super.addValueCallback(property, callback);
        // A callback for p_2.b overrides the colour animation's value. One for p_2.K replaces the
        // colour filter animation: the previous one is first handed to layer.G, and a null
        // callback leaves no filter animation at all.
        if (property == p_2.b) {
            colorAnimation.setValueCallback((BaseKeyframeAnimation<Integer>) callback);
        } else if (property == p_2.K) {
            if (colorFilterAnimation != null) {
                layer.G(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation =
                        new StaticValueAnimation<>((BaseKeyframeAnimation<ColorFilter>) callback);
                colorFilterAnimation.addListener(this);
                layer.i(colorFilterAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
        // A hidden stroke draws nothing and skips the paint setup as well.
        if (hidden) {
            return;
        }
        // The cast requires the stroke's colour animation to be a ColorAnimation; any other type
        // throws a ClassCastException here.
        paint.setColor(((ColorAnimation) colorAnimation).getColor());
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, alpha);
    }
}
