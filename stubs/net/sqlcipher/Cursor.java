/*
 * Stand-in for net.sqlcipher.Cursor (SQLCipher for Android): the cursor type that the SQLCipher
 * database returns. Here it is a plain android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
