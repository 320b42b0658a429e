/*
 * Content that transforms ShapeData and returns the shape to use instead.
 */
package app.anim.content;

import shape.ShapeData;

public interface ShapeModifier extends Content {

    ShapeData modifyShape(ShapeData source);

}
