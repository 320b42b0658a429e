/*
 * Rounds the sharp corners of a shape, replacing each corner vertex with two points joined by a
 * cubic arc whose size follows an animated corner radius. modifyShape first asks rebuildShape for
 * a reusable output shape sized to the expanded vertex count, then walks the input vertices and
 * writes into it, so the returned ShapeData is shared and rewritten on every call. A radius change
 * calls onValueChanged, which invalidates the drawable so the next frame runs the modifier again.
 */
package app.anim.content;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import animation2.AnimationData;
import com.oplus.anim.EffectiveAnimationDrawable;
import com.oplus.anim.model.layer.a_2;
import curve.CurveVertex;
import shape.RoundedCorner;
import shape.ShapeData;

import java.util.ArrayList;
import java.util.List;

public class RoundedCornerModifier implements ShapeModifier, AnimationData.AnimationListener {

    private final EffectiveAnimationDrawable drawable;
    private final String name;
    private final AnimationData<Float, Float> cornerRadius;
    @Nullable
    private ShapeData cachedPath;

    public RoundedCornerModifier(EffectiveAnimationDrawable drawable, a_2 layer, RoundedCorner rc) {
        this.drawable = drawable;
        this.name = rc.getName();
        this.cornerRadius = rc.getCornerRadius().a();
        layer.i(cornerRadius);
        cornerRadius.addListener(this);
    }

    // Integer division rounding toward negative infinity.
    private static int floorDiv(int a, int b) {
        int q = a / b;
        if ((a ^ b) < 0 && (q * b != a))
            q--;
        return q;
    }

    /**
     * Wraps an index into 0..b-1 for positive b. For example, floorMod(-1, 5) gives floorDiv(-1,
     * 5) = -1, then -1 - (-5) = 4, the last index. The loops use this to reach the vertices before
     * vertex 0.
     */
    private static int floorMod(int a, int b) {
        return a - floorDiv(a, b) * b;
    }

    /**
     * Returns a cached shape with room for the rounded vertices, reallocating it when the count changes.
     */
    @NonNull
    private ShapeData rebuildShape(ShapeData shapeData) {
        List<CurveVertex>
                vertices = shapeData.getVertices();
        boolean closed = shapeData.isClosed();
        PointF vIn, vOut;
        boolean isSinglePoint;
        int count = 0;
        // Counts output vertices with the same corner test that modifyShape uses. A vertex whose
        // two incoming tangent points both equal its own point is a sharp corner and takes two
        // slots; any other vertex takes one. A closed square whose tangents all sit on its corners
        // gives 8.
        for (int i = vertices.size() - 1; i >= 0; i--) {
            CurveVertex v = vertices.get(i);
            CurveVertex last = vertices.get(floorMod(i - 1, vertices.size()));
            // On an open shape vertex 0 has no previous segment, so the initial point stands in
            // for both tangents.
            if (i == 0 && !closed) {
                vIn = vOut = shapeData.getInitialPoint();
            } else {
                vIn = last.getOutTangent();
                vOut = last.getInTangent();
            }
            PointF point = v.getVertex();
            isSinglePoint = !shapeData.isClosed() && i == 0 && i == vertices.size() - 1;

            if (vIn.equals(vOut) && point.equals(vOut) && !isSinglePoint) {
                count += 2;
            } else {
                count += 1;
            }
        }
        ShapeData cachedPath = this.cachedPath;
        if (cachedPath == null || cachedPath.getVertices().size() != count) {
            List<CurveVertex> newVertices = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                newVertices.add(new CurveVertex());
            }
            this.cachedPath = new ShapeData(new PointF(0, 0), false, newVertices);
        }
        // Closedness is set on every call because a kept cache may still carry the flag of an
        // earlier source shape.
        this.cachedPath.setClosed(closed);
        return this.cachedPath;
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public ShapeData modifyShape(ShapeData shapeData) {
        List<CurveVertex> vertices = shapeData.getVertices();
        // Two or fewer vertices leave no corner to round, and a zero radius changes nothing, so
        // the source shape itself is returned, not the cache.
        if (vertices.size() <= 2) {
            return shapeData;
        }
        float radius = this.cornerRadius.getValue();
        if (radius == 0) {
            return shapeData;
        }
        ShapeData rShapeData = rebuildShape(shapeData);
        PointF vIn, vOut;
        rShapeData.setInitialPoint(shapeData.getInitialPoint().x, shapeData.getInitialPoint().y);
        List<CurveVertex> verticesR = rShapeData.getVertices();
        // j is the write index into the output. It moves 2 per corner and 1 otherwise and ends at
        // the count rebuildShape allocated, which holds only while both methods classify vertices
        // alike.
        int j = 0;
        boolean closed = shapeData.isClosed();
        for (int i = 0; i < vertices.size(); i++) {
            CurveVertex v = vertices.get(i);
            CurveVertex last = vertices.get(floorMod(i - 1, vertices.size()));
            CurveVertex last2 = vertices.get(floorMod(i - 2, vertices.size()));

            if (i == 0 && !closed) {
                vIn = vOut = shapeData.getInitialPoint();
            } else {
                vIn = last.getOutTangent();
                vOut = last.getInTangent();
            }
            PointF vPoint = v.getVertex();
            PointF vIn2 = last2.getOutTangent();
            PointF vOut2 = v.getOutTangent();
            boolean isSinglePoint = !shapeData.isClosed() && i == 0 && i == vertices.size() - 1;

            if (vIn.equals(vOut) && vPoint.equals(vOut) && !isSinglePoint) {
                float p1x = vOut.x;
                float p1y = vOut.y;
                float d1x = p1x - vIn2.x;
                float d1y = p1y - vIn2.y;
                float d2x = vOut2.x - p1x;
                float d2y = vOut2.y - p1y;
                float d1Len = (float) Math.hypot(d1x, d1y);
                float d2Len = (float) Math.hypot(d2x, d2y);
                // Each side's share is the radius over that side's length, capped at 0.5 so the
                // arcs of two corners on one side never cross. With the corner at (0, 0), vIn2 at
                // (100, 0) and radius 20, r1 = 0.2 and r1x = 20; a radius of 80 caps r1 at 0.5,
                // giving r1x = 50.
                float r1 = Math.min((radius / d1Len), 0.5f);
                float r2 = Math.min((radius / d2Len), 0.5f);

                float r1x = (vIn2.x - p1x) * r1 + p1x;
                float r1y = (vIn2.y - p1y) * r1 + p1y;
                float r2x = (vOut2.x - p1x) * r2 + p1x;
                float r2y = (vOut2.y - p1y) * r2 + p1y;
                // 0.5519 approximates a circular arc with a cubic curve
                float i1x = r1x - (r1x - p1x) * 0.5519f;
                float i1y = r1y - (r1y - p1y) * 0.5519f;
                float i2x = r2x - (r2x - p1x) * 0.5519f;
                float i2y = r2y - (r2y - p1y) * 0.5519f;

                // prev wraps to the last output slot when j is 0, so the first corner's entry
                // point r1 lands on the final slot; for input vertex 0 the initial point also
                // moves to r1.
                CurveVertex prev = verticesR.get(floorMod(j - 1, verticesR.size()));
                CurveVertex cur = verticesR.get(j);
                prev.setInTangent(r1x, r1y);
                prev.setOutTangent(r1x, r1y);
                if (i == 0) {
                    rShapeData.setInitialPoint(r1x, r1y);
                }
                cur.setVertex(i1x, i1y);
                j++;

                CurveVertex cur2 = verticesR.get(j);
                cur.setInTangent(i2x, i2y);
                cur.setOutTangent(r2x, r2y);
                cur2.setVertex(r2x, r2y);
                j++;
            } else {
                // A vertex that is not a sharp corner is copied through: the previous slot takes
                // the original incoming tangents and this slot takes the original point.
                CurveVertex prev = verticesR.get(floorMod(j - 1, verticesR.size()));
                CurveVertex cur = verticesR.get(j);
                prev.setInTangent(last.getInTangent().x, last.getInTangent().y);
                prev.setOutTangent(last.getOutTangent().x, last.getOutTangent().y);
                cur.setVertex(v.getVertex().x, v.getVertex().y);
                j++;
            }
        }

        return rShapeData;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Do nothing.
    }

    public AnimationData<Float, Float> getCornerRadius() {
        return cornerRadius;
    }

}
