/*
 * Keeps one animation per transform property (anchor point, position, scale, rotation, skew, skew
 * angle, opacity, start and end opacity), built from whichever of these the transform data
 * supplies, and turns their current values into an android Matrix. The owner registers the
 * animations with a layer and a listener, drives them all through setProgress, and then reads
 * getMatrix or getMatrixForRepeater. applyValueCallback can replace a property's value source or
 * create an animation for a property the data lacked. Both matrix methods fill and return the same
 * Matrix instance, so each call overwrites what the previous call returned.
 */
package animation2;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

import com.oplus.anim.AnimationProperty;
import com.oplus.anim.model.layer.BaseLayer;

import anim.keyframe.BaseKeyframeAnimation;
import anim.keyframe.Keyframe;
import anim.keyframe.ScaleXY;
import anim.model.AnimatableTransformData;

public class AnimatableTransform {
    private @Nullable AnimationData<PointF, PointF> anchorPoint;

    private @Nullable AnimationData<?, PointF> position;
    private @Nullable AnimationData<ScaleXY, ScaleXY> scale;
    private @Nullable AnimationData<Float, Float> rotation;
    /**
     * Typed as KeyframeAnimation rather than AnimationData because getMatrix reads it through
     * getFloatValue; skewAxis is typed the same way for the same reason.
     */
    private @Nullable KeyframeAnimation skew;
    private @Nullable KeyframeAnimation skewAxis;

    private @Nullable AnimationData<Integer, Integer> opacity;
    private @Nullable AnimationData<?, Float> startOpacity;
    private @Nullable AnimationData<?, Float> endOpacity;

    /**
     * Scratch 3x3 values in row-major order, as Matrix.setValues expects, refilled for each of the
     * three skew matrices.
     */
    private final float[] matrixValues;

    /**
     * Reused as the return value of getMatrix and getMatrixForRepeater, so callers must copy it if
     * they need to keep a result across calls.
     */
    private final Matrix matrix = new Matrix();

    // Used for skew matrix.
    private final Matrix skewMatrix1;
    private final Matrix skewMatrix2;
    private final Matrix skewMatrix3;

    /**
     * A property left null here means its data was absent; the matrix methods and setProgress skip
     * null properties. The skew and skew-angle casts throw ClassCastException if createAnimation
     * returns anything other than a KeyframeAnimation.
     */
    public AnimatableTransform(AnimatableTransformData animatableTransformData) {
        anchorPoint = animatableTransformData.getAnchorPoint() == null ? null : animatableTransformData.getAnchorPoint().createAnimation();
        position = animatableTransformData.getPosition() == null ? null : animatableTransformData.getPosition().createAnimation();
        scale = animatableTransformData.getScale() == null ? null : animatableTransformData.getScale().createAnimation();
        rotation = animatableTransformData.getRotation() == null ? null : animatableTransformData.getRotation().createAnimation();

        skew = animatableTransformData.getSkew() == null ? null : (KeyframeAnimation)animatableTransformData.getSkew().createAnimation();
        // The scratch values and the three skew matrices are allocated even when no skew animation
        // exists at construction, since a skew value callback may add one later.
        skewMatrix1 = new Matrix();
        skewMatrix2 = new Matrix();
        skewMatrix3 = new Matrix();
        matrixValues = new float[9];

        skewAxis = animatableTransformData.getSkewAngle() == null ? null : (KeyframeAnimation)animatableTransformData.getSkewAngle().createAnimation();

        if (animatableTransformData.getOpacity() != null) {
            opacity = animatableTransformData.getOpacity().createAnimation();
        }

        if (animatableTransformData.getStartOpacity() != null) {
            startOpacity = animatableTransformData.getStartOpacity().createAnimation();
        } else {
            startOpacity = null;
        }

        if (animatableTransformData.getEndOpacity() != null) {
            endOpacity = animatableTransformData.getEndOpacity().createAnimation();
        } else {
            endOpacity = null;
        }
    }

    /**
     * Needed before each fill because only the entries a skew matrix uses are written, and the
     * rest must be zero rather than left from the previous fill.
     */
    private void clearMatrixValues() {
        for (int i = 0; i < 9; i++) {
            matrixValues[i] = 0;
        }
    }

    /**
     * Passes every field to the layer as it stands, including properties that are null because
     * their data was absent.
     */
    public void addAnimationsToLayer(BaseLayer baseLayer) {
        baseLayer.addAnimation(opacity);
        baseLayer.addAnimation(startOpacity);
        baseLayer.addAnimation(endOpacity);
        baseLayer.addAnimation(anchorPoint);
        baseLayer.addAnimation(position);
        baseLayer.addAnimation(scale);
        baseLayer.addAnimation(rotation);
        baseLayer.addAnimation(skew);
        baseLayer.addAnimation(skewAxis);
    }

    /**
     * Only animations that exist at the time of the call get the listener; an animation created
     * later by applyValueCallback has none until this is called again.
     */
    public void addListeners(AnimationData.AnimationListener listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        if (position != null) {
            position.addUpdateListener(listener);
        }
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAxis != null) {
            skewAxis.addUpdateListener(listener);
        }
    }

    /**
     * Matches the property against the AnimationProperty constants by reference. It returns true
     * when the callback was installed and false when nothing matched. A missing animation is
     * replaced by a StaticValueAnimation around the callback with a neutral default; an existing
     * one just gets the callback. TRANSFORM_POSITION_X and _Y are handled only when position is a
     * SplitPointAnimation; otherwise no later branch matches and false is returned.
     */
    public  <T> boolean applyValueCallback(
            final T property, @Nullable final BaseKeyframeAnimation<T> callback) {
        if (property == AnimationProperty.TRANSFORM_ANCHOR_POINT) {
            if (anchorPoint == null) {
                this.anchorPoint = new StaticValueAnimation(callback, new PointF());
            } else {
                anchorPoint.setValueCallback((BaseKeyframeAnimation<PointF>) callback);
            }
        } else if (property == AnimationProperty.TRANSFORM_POSITION) {
            if (this.position == null) {
                this.position = new StaticValueAnimation(callback, new PointF());
            } else {
                this.position.setValueCallback((BaseKeyframeAnimation<PointF>) callback);
            }
        } else if (property == AnimationProperty.TRANSFORM_POSITION_X
                && this.position instanceof SplitPointAnimation) {
            ((SplitPointAnimation) this.position).setXValueCallback((BaseKeyframeAnimation<Float>) callback);
        } else if (property == AnimationProperty.TRANSFORM_POSITION_Y
                && this.position instanceof SplitPointAnimation) {
            ((SplitPointAnimation) this.position).setYValueCallback((BaseKeyframeAnimation<Float>) callback);
        } else if (property == AnimationProperty.TRANSFORM_SCALE) {
            if (scale == null) {
                this.scale = new StaticValueAnimation(callback, new ScaleXY());
            } else {
                this.scale.setValueCallback((BaseKeyframeAnimation<ScaleXY>) callback);
            }
        } else if (property == AnimationProperty.TRANSFORM_ROTATION) {
            if (rotation == null) {
                this.rotation = new StaticValueAnimation(callback, 0f);
            } else {
                this.rotation.setValueCallback((BaseKeyframeAnimation<Float>) callback);
            }
        } else if (property == AnimationProperty.TRANSFORM_OPACITY) {
            if (opacity == null) {
                this.opacity = new StaticValueAnimation(callback, 100);
            } else {
                this.opacity.setValueCallback((BaseKeyframeAnimation<Integer>) callback);
            }
        }  else if (property == AnimationProperty.TRANSFORM_START_OPACITY) {
            if (startOpacity == null) {
                this.startOpacity = new StaticValueAnimation(callback, 100f);
            } else {
                this.startOpacity.setValueCallback((BaseKeyframeAnimation<Float>) callback);
            }
        }else if (property == AnimationProperty.TRANSFORM_END_OPACITY) {
            if (endOpacity == null) {
                this.endOpacity = new StaticValueAnimation(callback, 100f);
            } else {
                this.endOpacity.setValueCallback((BaseKeyframeAnimation<Float>) callback);
            }
        }else if (property == AnimationProperty.TRANSFORM_SKEW) {
            if (skew == null) {
                // A single keyframe at 0 gives the new animation a base value, and the callback
                // below is installed in both the new and the existing case.
                skew = new KeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
            }
            skew.setValueCallback((BaseKeyframeAnimation<Float>) callback);
        } else if (property == AnimationProperty.TRANSFORM_SKEW_ANGLE) {
            if (skewAxis == null) {
                skewAxis = new KeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
            }
            skewAxis.setValueCallback((BaseKeyframeAnimation<Float>) callback);
        } else {
            return false;
        }
        return true;
    }

    @Nullable
    public AnimationData<?, Float> getEndOpacity() {
        return this.endOpacity;
    }

    /**
     * Every step uses a pre-operation, so a point is transformed in reverse order: shifted by the
     * negative anchor, then scaled, skewed and rotated, and finally moved to the position. For
     * example, with anchor (5,0), position (10,0) and nothing else, (5,0) goes to (0,0) and then
     * to (10,0), so the anchor lands on the position. Zero translations, zero rotation and unit
     * scale are skipped.
     */
    public Matrix getMatrix() {
        matrix.reset();
        if (position != null) {
            PointF position = this.position.getValue();
            if (position != null && (position.x != 0 || position.y != 0)) {
                matrix.preTranslate(position.x, position.y);
            }
        }
        if (rotation != null) {
            // Static rotations come from the callback through getValue; otherwise the cast relies
            // on rotation being a KeyframeAnimation and reads its float value.
            float rotation = this.rotation instanceof StaticValueAnimation ? this.rotation.getValue() : ((KeyframeAnimation)this.rotation).getFloatValue();
            if (rotation != 0f) {
                matrix.preRotate(rotation);
            }
        }
        if (skew != null) {
            // Uses the cosine and sine of (90 minus the skew angle) degrees. Without a skew-angle
            // animation these are fixed at 0 and 1, which is the 90-degree case.
            float angle = skewAxis == null ? 0 : (float) Math.cos(Math.toRadians(-skewAxis.getFloatValue() + 90));
            float y = skewAxis == null ? 1 : (float) Math.sin(Math.toRadians(-skewAxis.getFloatValue() + 90));
            float x = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

            // skewMatrix1 rotates by minus that angle, skewMatrix2 shears with the tangent of
            // skew, and skewMatrix3 rotates back, so the shear acts along the skew axis. For
            // example, with no skew-angle animation and skew 45, the point (0,1) comes out at
            // (-1,1).
            clearMatrixValues();
            matrixValues[0] = angle;
            matrixValues[1] = y;
            matrixValues[3] = -y;
            matrixValues[4] = angle;
            matrixValues[8] = 1f;
            skewMatrix1.setValues(matrixValues);

            clearMatrixValues();
            matrixValues[0] = 1f;
            matrixValues[3] = x;
            matrixValues[4] = 1f;
            matrixValues[8] = 1f;
            skewMatrix2.setValues(matrixValues);

            clearMatrixValues();
            matrixValues[0] = angle;
            matrixValues[1] = -y;
            matrixValues[3] = y;
            matrixValues[4] = angle;
            matrixValues[8] = 1f;
            skewMatrix3.setValues(matrixValues);

            // Builds skewMatrix3 times skewMatrix2 times skewMatrix1 so skewMatrix1 acts first on
            // a point; the product is then pre-concatenated, so the skew acts after scale and
            // before rotation.
            skewMatrix2.preConcat(skewMatrix1);
            skewMatrix3.preConcat(skewMatrix2);
            matrix.preConcat(skewMatrix3);
        }
        if (scale != null) {
            ScaleXY scale = this.scale.getValue();
            if (scale.getScaleX() != 1f || scale.getScaleY() != 1f) {
                matrix.preScale(scale.getScaleX(), scale.getScaleY());
            }
        }
        if (anchorPoint != null) {
            PointF anchorPoint = this.anchorPoint.getValue();
            if (anchorPoint != null && (anchorPoint.x != 0 || anchorPoint.y != 0)) {
                // The anchor is subtracted so that scale, skew and rotation pivot around it.
                matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
            }
        }
        return matrix;
    }

    /**
     * Builds the transform for a repeated copy, where amount is the copy's step count. Position is
     * multiplied by amount, scale is raised to the power of amount, and rotation is multiplied by
     * amount around the anchor point, or around the origin if there is no anchor. For example,
     * with amount 2, position (10,0) and scale 0.5, the result translates by (20,0) and scales by
     * 0.25. A point is rotated first, then scaled, then translated.
     */
    public Matrix getMatrixForRepeater(float amount) {
        PointF position = this.position == null ? null : this.position.getValue();
        ScaleXY scale = this.scale == null ? null : this.scale.getValue();

        matrix.reset();
        if (position != null) {
            matrix.preTranslate(position.x * amount, position.y * amount);
        }
        if (scale != null) {
            double scaleX = Math.pow(scale.getScaleX(), amount);
            double scaleY = Math.pow(scale.getScaleY(), amount);
            matrix.preScale((float)scaleX, (float)scaleY);
        }
        if (rotation != null) {
            float rotation = (float) this.rotation.getValue();
            PointF anchorPoint = null;
            if (this.anchorPoint != null) {
                anchorPoint = this.anchorPoint.getValue();
            }
            matrix.preRotate(rotation * amount, anchorPoint == null ? 0 : anchorPoint.x, anchorPoint == null ? 0 : anchorPoint.y);
        }
        // TODO: take skew into account here.
        return matrix;
    }

    @Nullable
    public AnimationData<?, Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public AnimationData<?, Float> getStartOpacity() {
        return startOpacity;
    }

    /**
     * Sends the same progress to every animation that exists; getMatrix and the getters read
     * values at the last progress set here.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        if (anchorPoint != null) {
            anchorPoint.setProgress(progress);
        }
        if (position != null) {
            position.setProgress(progress);
        }
        if (scale != null) {
            scale.setProgress(progress);
        }
        if (rotation != null) {
            rotation.setProgress(progress);
        }
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAxis != null) {
            skewAxis.setProgress(progress);
        }
    }
}
