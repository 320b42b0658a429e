/*
 * Shared base for observers that turn content changes into SceneEvents. A subclass supplies a
 * URI-to-event-type map and a queryValue that reads the current value. register creates one
 * IContentObserver and attaches it to every URI in the map. On a change it looks up the event
 * type, queries the value and emits an event whose data is that value. unregister detaches the
 * observer and clears it so it can be registered again.
 */
package com.oplus.deepthinker.ability.ai.appscene.detector.observer;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;
import com.oplus.elvivia.internal.api.observers.IContentObserver;
import com.oplus.elvivia.internal.api.observers.ObserverManager;

import java.util.HashMap;

import scene.SceneEvent;

public abstract class BaseContentObserver {

    private final Context context;

    private final SceneDetector callback;

    /**
     * Guards against double registration; register sets it and unregister clears it.
     */
    private boolean registered = false;

    private IContentObserver contentObserver;

    BaseContentObserver(Context context, SceneDetector callback) {
        this.context = context;
        this.callback = callback;
    }

    public void register() {
        if (registered) {
            return;
        }

        // With a null context nothing is attached, yet the flag below still becomes true, so later
        // register calls stay no-ops.
        if (context != null) {
            contentObserver = new IContentObserver() {
                @Override
                public void onChange(boolean selfChange) {}

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    // Changes the observer caused itself are ignored.
                    if (selfChange) {
                        return;
                    }
                    // The notified URI must equal a map key exactly; any other URI yields null and
                    // no event.
                    Integer eventType = getUriEventMap().get(uri);
                    if (eventType != null) {
                        Object value = queryValue(eventType, context);
                        // A null value suppresses the event, which lets subclasses skip a change
                        // by returning null.
                        if (value != null) {
                            SceneEvent event = new SceneEvent(eventType.intValue());
                            event.setData(value);
                            callback.onBaseEvent(event);
                        }
                    }
                }
            };
            for (Uri uri :getUriEventMap().keySet()) {
                ObserverManager.getInstance().registerObserver(context, contentObserver, uri);
            }   
        }

        registered = true;
    }

    public void unregister() {
        if (context == null || !registered) {
            return;
        }
        ObserverManager.getInstance().unregisterObserver(contentObserver);
        registered = false;
        contentObserver = null;
    }

    @NonNull
    protected abstract HashMap<Uri, Integer> getUriEventMap();

    protected abstract Object queryValue(int eventType, Context context);
}
