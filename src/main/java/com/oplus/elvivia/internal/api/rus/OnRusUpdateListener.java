package com.oplus.elvivia.internal.api.rus;

import android.content.Context;
import android.content.Intent;

/**
 * Callback for config update broadcasts and reloads.
 */
public interface OnRusUpdateListener {

    /**
     * On update callback.
     *
     * @param context Context
     * @param intent Intent
     */
    void onUpdate(Context context, Intent intent);
}
