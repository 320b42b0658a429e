/*
 * Exposes PathsKt.listEntries as a static method of a final subclass, passing all four arguments
 * through and returning its raw List.
 */
package io;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public final class FileListing extends PathsKt {

    public static List listEntries(Path dir, String pattern, int preallocationSize, Object ignored)
            throws IOException {
        return PathsKt.listEntries(dir, pattern, preallocationSize, ignored);
    }
}
