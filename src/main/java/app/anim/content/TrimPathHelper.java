/*
 * Collects, in the order added, the trim-path contents that a path content accepts in setContents.
 */
package app.anim.content;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class TrimPathHelper {

    private final List<TrimPathContent> trimPaths = new ArrayList<>();

    public void apply(Path targetPath) {
    }

    void add(TrimPathContent shapeTrimPath) {
        trimPaths.add(shapeTrimPath);
    }

}
