/*
 * Single entry point that passes observer and receiver registration to three helpers. App-switch
 * callbacks go to an AppSwitchManager, content observers to a ContentObserverManager, and
 * broadcast receivers to the BroadcastManager singleton. The first two are built lazily under this
 * object's lock and then kept, so all calls share one of each. ObserverManager itself is a
 * double-checked volatile singleton.
 */
package com.oplus.elvivia.internal.api.observers;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.oplus.elvivia.internal.api.oplus.OnAppSwitchObserverAdapter;

public class ObserverManager {

    private static volatile ObserverManager sInstance;
    private AppSwitchManager appSwitchManager;
    private ContentObserverManager contentObserverManager;

    private ObserverManager() {
    }

    /**
     * The first caller's context builds the manager and later contexts are ignored; an unregister
     * call before any register still creates it.
     */
    private synchronized AppSwitchManager getAppSwitchManager(final Context context) {
        if (appSwitchManager == null) {
            appSwitchManager = new AppSwitchManager(context.getApplicationContext());
        }

        return appSwitchManager;
    }

    private synchronized ContentObserverManager getContentObserverManager() {
        if (contentObserverManager == null) {
            contentObserverManager = new ContentObserverManager();
        }

        return contentObserverManager;
    }

    public static ObserverManager getInstance() {
        if (sInstance == null) {
            synchronized (ObserverManager.class) {
                if (sInstance == null) {
                    sInstance = new ObserverManager();
                }
            }
        }
        return sInstance;
    }

    public void registerAppSwitchObserver(final Context context,
            final OnAppSwitchObserverAdapter onAppSwitchObserverAdapter) {
        AppSwitchManager appSwitchManager = getAppSwitchManager(context);
        appSwitchManager.register(onAppSwitchObserverAdapter);
    }

    public void registerObserver(final Context context,
            final IContentObserver iContentObserver,
            final Uri uri) {
        ContentObserverManager contentObserverManager = getContentObserverManager();
        contentObserverManager.registerObserver(context, iContentObserver, uri);
    }

    /**
     * Passes a null Handler, unlike the four-argument overload, which forwards one.
     */
    public void registerReceiver(final Context context,
            final IBroadcastReceiver iBroadcastReceiver,
            final BroadcastConfig... broadcastConfig) {
        BroadcastManager.getInstance().registerReceiver(context, iBroadcastReceiver,
                null, broadcastConfig);
    }

    public void unregisterAppSwitchObserver(final Context context,
            final OnAppSwitchObserverAdapter onAppSwitchObserverAdapter) {
        AppSwitchManager appSwitchManager = getAppSwitchManager(context);
        appSwitchManager.unregister(onAppSwitchObserverAdapter);
    }

    public void unregisterObserver(final IContentObserver iContentObserver) {
        ContentObserverManager contentObserverManager = getContentObserverManager();
        contentObserverManager.unregisterObserver(iContentObserver);
    }

    public void unregisterReceiver(final IBroadcastReceiver iBroadcastReceiver) {
        BroadcastManager.getInstance().unregisterReceiver(iBroadcastReceiver);
    }

    /**
     * Same as the three-argument form but passes notifyDescendants through.
     */
    public void registerObserver(final Context context,
            final IContentObserver iContentObserver,
            final Uri uri,
            final boolean notifyDescendants) {
        ContentObserverManager contentObserverManager = getContentObserverManager();
        contentObserverManager.registerObserver(context, iContentObserver, uri, notifyDescendants);
    }

    /**
     * The single BroadcastConfig is wrapped into the varargs parameter, and the given Handler is
     * forwarded.
     */
    public void registerReceiver(final Context context,
            final IBroadcastReceiver iBroadcastReceiver,
            final BroadcastConfig broadcastConfig,
            final Handler handler) {
        BroadcastManager.getInstance().registerReceiver(context, iBroadcastReceiver,
                handler, broadcastConfig);
    }
}
