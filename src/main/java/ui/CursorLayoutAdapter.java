package ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cursor adapter that inflates its rows and drop-down rows from a layout resource.
 */
public abstract class CursorLayoutAdapter extends BaseCursorAdapter {
    private int viewLayoutId;
    private int dropDownLayoutId;
    private LayoutInflater layoutInflater;

    @Deprecated
    public CursorLayoutAdapter(Context context, int viewLayoutId, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.viewLayoutId = viewLayoutId;
        this.dropDownLayoutId = viewLayoutId;
        // The inflater comes from the constructor's context once and is reused for every row.
        this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates view(s) from the specified XML file.
     * 
     * {@inheritDoc}
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; parent still supplies
        // layout params.
        return layoutInflater.inflate(viewLayoutId, parent, false);
    }

    /**
     * Inflates view(s) from the specified XML file.
     * 
     * {@inheritDoc}
     */
    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return layoutInflater.inflate(dropDownLayoutId, parent, false);
    }
 }
