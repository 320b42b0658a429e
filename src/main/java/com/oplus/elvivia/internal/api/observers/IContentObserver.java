package com.oplus.elvivia.internal.api.observers;

import android.net.Uri;

/**
 * Callback for a content URI registered through ObserverManager.registerObserver.
 */
public interface IContentObserver {
    void onChange(boolean selfChange);

    void onChange(boolean selfChange, Uri uri);
}
