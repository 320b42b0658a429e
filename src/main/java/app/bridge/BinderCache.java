/*
 * Caches binders by component name and drops each entry when its remote process dies; getInstance
 * gives one process-wide shared cache.
 */
package app.bridge;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import logging.EponaLog;

public class BinderCache {

    private final Map<String, IBinder> binders;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built cache.
     * The public constructor still allows separate instances.
     */
    private static volatile BinderCache instance;

    public BinderCache() {
        binders = Collections.synchronizedMap(new HashMap<>());
    }

    public static BinderCache getInstance() {
        if (instance == null) {
            synchronized (BinderCache.class) {
                if (instance == null) {
                    instance = new BinderCache();
                }
            }
        }
        return instance;
    }

    private void unregister(String componentName) {
        binders.remove(componentName);
        EponaLog.d("Prinodor->BinderCache", "unregister cached binder： " + componentName);
    }

    public IBinder getBinder(String componentName) {
        return binders.get(componentName);
    }

    public void register(String componentName, IBinder binder) {
        binders.put(componentName, binder);
        try {
            // The binder is stored before linking, so if linking fails with RemoteException the
            // entry stays cached and the failure is only logged.
            binder.linkToDeath(() -> unregister(componentName), 0);
        } catch (RemoteException e) {
            EponaLog.i("Prinodor->BinderCache", e.toString());
        }
    }
}
