package com.oplus.elvivia.internal.api.observers;

import android.net.Uri;

/**
 * IContentObserver with empty callbacks, so subclasses override only what they need.
 */
public abstract class ContentObserverAdapter implements IContentObserver {
    @Override
    public void onChange(boolean selfChange) {
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
    }
}
