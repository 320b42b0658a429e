/*
 * Defines a single-column MatrixCursor subclass and a null-safe helper that reads a cursor's
 * extras, returning null when the cursor is null.
 */
package app.cursor;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

public class BundleCursor extends MatrixCursor {
    public static final String[] COLUMNS = {"col"};

    public static Bundle extrasFrom(Cursor c) {
        if (c == null) {
            return null;
        } else {
            return c.getExtras();
        }
    }

    protected BundleCursor() {
        super(COLUMNS);
    }
}
