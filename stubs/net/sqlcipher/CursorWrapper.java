/*
 * Stand-in for net.sqlcipher.CursorWrapper (SQLCipher for Android): hands every call on to the
 * android.database.Cursor it wraps.
 */
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }

    public static Cursor wrap(android.database.Cursor cursor) {
        if (cursor == null || cursor instanceof Cursor) {
            return (Cursor) cursor;
        }
        return new CursorWrapper(cursor);
    }
}
