/*
 * Content that can supply an Android Path for drawing or combining.
 */
package app.anim.content;

import android.graphics.Path;

public interface PathContent extends Content {

    Path getPath();

}
