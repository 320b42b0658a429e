/*
 * Switch preference that keeps a reference to the Context it was built with. Each of the four
 * constructors mirrors a parent constructor and then calls bindContext. bindContext stores the
 * context and does not read attrs.
 */
package com.oplus.elvivia.internal.inner.privatedata.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.preference.COUISwitchPreference;

public class PrivateDataSwitchPreference extends COUISwitchPreference {
    /**
     * Set by every constructor, after the parent constructor has run.
     */
    private Context context;

    public PrivateDataSwitchPreference(Context context) {
        super(context);
        bindContext(context, null);
    }

    private void bindContext(Context context, AttributeSet attrs) {
        this.context = context;
    }

    public PrivateDataSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindContext(context, attrs);
    }

    public PrivateDataSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindContext(context, attrs);
    }

    public PrivateDataSwitchPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        bindContext(context, attrs);
    }
}
