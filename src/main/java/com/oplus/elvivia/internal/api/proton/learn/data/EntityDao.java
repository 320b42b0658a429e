/*
 * Loads rows from a ContentResolver query into a DataSet. A subclass supplies the query through
 * getQueryArgs for a given number of days and turns each cursor row into an entity with
 * readEntity. getDataSet returns null for a null context, a null cursor or an empty result, and an
 * empty DataSet when getQueryArgs returns null.
 */
package com.oplus.elvivia.internal.api.proton.learn.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for read dataset from database.
 *
 */
public abstract class EntityDao<T> {
    /**
     * Load the dataset.
     *
     * @return the dataset
     */
    public DataSet<T> getDataSet(Context context, int days) {
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        QueryArgs args = getQueryArgs(days);
        List<T> dataList = new ArrayList<>();
        // A null QueryArgs means no query is needed, so an empty DataSet is returned instead of
        // null.
        if (args != null) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(args.mUri, args.mProjection, args.mSelection,
                        args.mSelectionArgs, args.mSortOrder);
                if (cursor == null) {
                    OplusLog.w("EntityDao", "cursor is null.");
                    return null;
                }
                if (cursor.getCount() == 0) {
                    OplusLog.w("EntityDao", "cursor has no data.");
                    return null;
                }
                // Rewinds to before the first row so moveToNext visits every row from the start.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    dataList.add(readEntity(cursor));
                }
            } finally {
                // Also runs on the empty-result return, so an opened cursor is closed on every
                // path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return new DataSet<>(dataList);
    }

    /**
     * Read entity from cursor.
     *
     * @param cursor the cursor
     * @return entity object
     */
    public abstract T readEntity(Cursor cursor);

    /**
     * Get the query argument.
     *
     * @return null if do not need query, otherwise the argument bundle
     */
    public abstract QueryArgs getQueryArgs(int days);

    /**
     * Query args.
     */
    public static class QueryArgs {
        public final Uri mUri;
        public final String[] mProjection;
        public final String mSelection;
        public final String[] mSelectionArgs;
        public final String mSortOrder;

        /**
         * The fields map one-to-one onto the arguments of ContentResolver.query, in that order.
         */
        public QueryArgs(Uri uri, String[] projection, String selection,
                         String[] selectionArgs, String sortOrder) {
            mUri = uri;
            mProjection = projection;
            mSelection = selection;
            mSelectionArgs = selectionArgs;
            mSortOrder = sortOrder;
        }
    }
}
