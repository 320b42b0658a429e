/*
 * Stand-in for net.sqlcipher.database.SQLiteQueryBuilder (SQLCipher for Android): hands on to
 * android.database.sqlite.SQLiteQueryBuilder.
 */
package net.sqlcipher.database;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorWrapper;

import java.util.Map;

public class SQLiteQueryBuilder {
    private final android.database.sqlite.SQLiteQueryBuilder builder =
            new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String inTables) {
        builder.setTables(inTables);
    }

    public String getTables() {
        return builder.getTables();
    }

    public void setDistinct(boolean distinct) {
        builder.setDistinct(distinct);
    }

    public void appendWhere(CharSequence inWhere) {
        builder.appendWhere(inWhere);
    }

    public void setProjectionMap(Map<String, String> columnMap) {
        builder.setProjectionMap(columnMap);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection,
            String[] selectionArgs, String groupBy, String having, String sortOrder) {
        return query(db, projectionIn, selection, selectionArgs, groupBy, having, sortOrder, null);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection,
            String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        return CursorWrapper.wrap(builder.query(db.getPlatformDatabase(), projectionIn, selection,
                selectionArgs, groupBy, having, sortOrder, limit));
    }
}
