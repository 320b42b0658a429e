/*
 * Supplies the Android path for one animated shape and caches it until a shape or trim change.
 * setContents routes earlier trim paths of type SIMULTANEOUSLY to a TrimPathHelper and passes
 * earlier shape modifiers to the shape animation. getPath then rebuilds the path from the
 * animation value only when the cache is stale.
 */
package app.anim.content;

import android.graphics.Path;

import animation2.AnimationData;
import animation2.ShapePathAnimation;
import com.oplus.anim.EffectiveAnimationDrawable;
import com.oplus.anim.model.content.ShapeTrimPath;
import com.oplus.anim.model.layer.a_2;
import shape.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class TrimmedPathContent implements PathContent, AnimationData.AnimationListener {

    private final Path path = new Path();
    private final EffectiveAnimationDrawable drawable;
    private final String name;
    private final boolean hidden;
    private final TrimPathHelper trimHelper = new TrimPathHelper();
    private final ShapePathAnimation shapeAnimation;
    /**
     * True means path holds the current result; invalidatePath clears the flag so the next getPath
     * rebuilds.
     */
    private boolean pathDirty;

    public TrimmedPathContent(EffectiveAnimationDrawable drawable, a_2 layer, ShapePath shapePath) {
        this.name = shapePath.getName();
        this.hidden = shapePath.isHidden();
        this.drawable = drawable;
        shapeAnimation = shapePath.getShapePath().a();
        layer.i(shapeAnimation);
        shapeAnimation.addListener(this);
    }

    private void invalidatePath() {
        pathDirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<ShapeModifier> pathList = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    trimHelper.add(trimPath);
                    // Listening to the trim makes its value changes clear the cache and trigger a
                    // redraw.
                    trimPath.addListener(this);
                }
            } else if (content instanceof ShapeModifier) {
                // The list stays null when no shape modifier comes before this content.
                if (pathList == null) {
                    pathList = new ArrayList<>();
                }
                pathList.add((ShapeModifier) content);
            }
        }
        shapeAnimation.setContents(pathList);
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }

        path.reset();

        // A hidden shape caches an empty path and marks it current.
        if (hidden) {
            pathDirty = true;
            return path;
        }

        Path shapePath = shapeAnimation.getValue();
        // A null value leaves the path empty but not marked current, so the next call tries again.
        if (shapePath == null) {
            return path;
        }

        path.set(shapePath);
        path.setFillType(Path.FillType.EVEN_ODD);
        trimHelper.apply(path);

        pathDirty = true;
        return path;
    }
}
