/*
 * Listens for app and activity enter and exit events from the platform app-switch service and
 * passes them on to registered adapters. The platform observer is registered through reflection
 * when the first adapter is added off the main thread, and unregistered when the last adapter is
 * removed. Each callback is turned into a message on a background HandlerThread, delayed 2000 ms
 * for the listed high-priority names. On that thread the event is wrapped in an OplusAppInfo and
 * handed to a copy of the adapter set.
 */
package com.oplus.elvivia.internal.api.observers;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.app.OplusAppEnterInfo;
import com.oplus.app.OplusAppExitInfo;
import com.oplus.app.OplusAppSwitchManager;
import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.oplus.OnAppSwitchObserverAdapter;
import com.oplus.elvivia.internal.api.oplus.OplusAppInfo;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.StaticHandler;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class AppSwitchManager {
    private static final String TAG = "AppSwitchManager";

    private final Context appContext;

    /**
     * Read and written only while the adapters lock is held, through register, unregister and the
     * methods they call.
     */
    private volatile boolean registered;

    /**
     * Package names checked against targetName in onAppEnter and onAppExit to pick the 2000 ms
     * delay.
     */
    private final HashSet<String> highPriorityPackages = new HashSet<>();

    /**
     * Activity names checked against targetName in the activity callbacks to pick the 2000 ms
     * delay.
     */
    private final HashSet<String> highPriorityActivities = new HashSet<>();

    /**
     * Guarded by its own monitor; the dispatch methods copy it under the lock and call the
     * adapters after releasing it.
     */
    private final HashSet<OnAppSwitchObserverAdapter> adapters = new HashSet<>();

    private final Handler handler;

    /**
     * Set once in the static block; the register and unregister paths do nothing with the platform
     * when it is null.
     */
    private static Class<?> oplusAppSwitchManagerClass;

    static {
        try {
            // never taken; keeps the handler below valid
            if (false) {
                throw (ClassNotFoundException) null;
            }
            oplusAppSwitchManagerClass = OplusAppSwitchManager.class;
            OplusLog.i(TAG, "sOplusAppSwitchManager : " + oplusAppSwitchManagerClass);
        } catch (ClassNotFoundException e) {
            OplusLog.e(TAG, "sOplusAppSwitchManager", e);
        }
    }

    public AppSwitchManager(Context context) {
        // The application context is kept, and both the callbacks and the platform registration
        // use it.
        appContext = context.getApplicationContext();
        highPriorityPackages.add("com.oplus.camera");
        highPriorityActivities.add("com.oplus.camera.Camera");
        // The thread is started and never quit here, so every dispatch for this instance runs on
        // this one background thread.
        HandlerThread handlerThread = new HandlerThread(TAG,
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new WorkHandler(this, TAG, handlerThread.getLooper());
    }

    private final OplusAppSwitchManager.OnAppSwitchObserver switchObserver =
            new OplusAppSwitchManager.OnAppSwitchObserver() {
        @Override
        @Keep
        public void onActivityEnter(OplusAppEnterInfo oplusAppEnterInfo) {
            // Activity events are dropped when OSUtils.isLightLow returns true; app events below
            // do not make this check.
            if (oplusAppEnterInfo == null || OSUtils.isLightLow(appContext)) {
                return;
            }
            // For example, a targetName of "com.oplus.camera.Camera" is posted 2000 ms later, and
            // any other name at once. A delayed event can therefore reach adapters after events
            // that were posted later with no delay.
            final long delayTime = highPriorityActivities.contains(oplusAppEnterInfo.targetName)
                    ? 2000 : 0;
            Message message = handler.obtainMessage(MSG_ACTIVITY_ENTER, oplusAppEnterInfo);
            handler.sendMessageDelayed(message, delayTime);
        }

        @Override
        @Keep
        public void onActivityExit(OplusAppExitInfo oplusAppExitInfo) {
            if (oplusAppExitInfo == null || OSUtils.isLightLow(appContext)) {
                return;
            }
            final long delayTime = highPriorityActivities.contains(oplusAppExitInfo.targetName)
                    ? 2000 : 0;
            Message message = handler.obtainMessage(MSG_ACTIVITY_EXIT, oplusAppExitInfo);
            handler.sendMessageDelayed(message, delayTime);
        }

        @Override
        @Keep
        public void onAppEnter(OplusAppEnterInfo oplusAppEnterInfo) {
            if (oplusAppEnterInfo == null) {
                return;
            }
            // Uses the package set instead of the activity set, so "com.oplus.camera" gets the
            // 2000 ms delay here.
            final long delayTime = highPriorityPackages.contains(oplusAppEnterInfo.targetName)
                    ? 2000 : 0;
            Message message = handler.obtainMessage(MSG_APP_ENTER, oplusAppEnterInfo);
            handler.sendMessageDelayed(message, delayTime);
        }

        @Override
        @Keep
        public void onAppExit(OplusAppExitInfo oplusAppExitInfo) {
            if (oplusAppExitInfo == null) {
                return;
            }
            final long delayTime = highPriorityPackages.contains(oplusAppExitInfo.targetName)
                    ? 2000 : 0;
            Message message = handler.obtainMessage(MSG_APP_EXIT, oplusAppExitInfo);
            handler.sendMessageDelayed(message, delayTime);
        }
    };

    private void dispatchActivityEnter(OplusAppEnterInfo oplusAppEnterInfo) {
        OplusLog.i(TAG, "onActivityEnter: " + oplusAppEnterInfo.targetName);
        List<OnAppSwitchObserverAdapter> list;
        // Copying under the lock lets adapters register or unregister from inside a callback
        // without changing the set being iterated.
        synchronized (adapters) {
            list = new ArrayList<>(adapters);
        }
        // A single OplusAppInfo is built and shared by every adapter for this event.
        OplusAppInfo app = new OplusAppInfo(oplusAppEnterInfo);
        for (OnAppSwitchObserverAdapter adapter : list) {
            if (adapter != null) {
                adapter.onActivityEnter(app);
            }
        }
    }

    private void dispatchActivityExit(OplusAppExitInfo oplusAppExitInfo) {
        OplusLog.i(TAG, "onActivityExit: " + oplusAppExitInfo.targetName);
        List<OnAppSwitchObserverAdapter> list;
        synchronized (adapters) {
            list = new ArrayList<>(adapters);
        }
        OplusAppInfo app = new OplusAppInfo(oplusAppExitInfo);
        for (OnAppSwitchObserverAdapter adapter : list) {
            if (adapter != null) {
                adapter.onActivityExit(app);
            }
        }
    }

    private void dispatchAppEnter(OplusAppEnterInfo oplusAppEnterInfo) {
        OplusLog.i(TAG, "onAppEnter: " + oplusAppEnterInfo.targetName);
        List<OnAppSwitchObserverAdapter> list;
        synchronized (adapters) {
            list = new ArrayList<>(adapters);
        }
        OplusAppInfo app = new OplusAppInfo(oplusAppEnterInfo);
        for (OnAppSwitchObserverAdapter adapter : list) {
            if (adapter != null) {
                adapter.onAppEnter(app);
            }
        }
    }

    private void dispatchAppExit(OplusAppExitInfo oplusAppExitInfo) {
        OplusLog.i(TAG, "onAppExit: " + oplusAppExitInfo.targetName);
        List<OnAppSwitchObserverAdapter> list;
        synchronized (adapters) {
            list = new ArrayList<>(adapters);
        }
        OplusAppInfo app = new OplusAppInfo(oplusAppExitInfo);
        for (OnAppSwitchObserverAdapter adapter : list) {
            if (adapter != null) {
                adapter.onAppExit(app);
            }
        }
    }

    /**
     * register switchObserver
     */
    private void tryRegister() {
        try {
            Class<?> configClass = Class.forName(
                    "com.oplus.app.OplusAppSwitchConfig");
            // A new config object is built for each registration attempt.
            Object switchConfig = configClass.getConstructor().newInstance();
            Method addAppConfig = configClass.getMethod("addAppConfig", int.class, List.class);

            Field typePackageField = configClass.getField("TYPE_PACKAGE");
            // TYPE_PACKAGE and TYPE_ACTIVITY are static fields, so the object passed to get is
            // ignored.
            int packageTypePackage = (int) typePackageField.get(configClass);
            Field typeActivityField = configClass.getField("TYPE_ACTIVITY");
            int secondPackageType = (int) typeActivityField.get(configClass);

            // Both types are added with a null list, and this config is passed to the service
            // together with the observer.
            addAppConfig.invoke(switchConfig, packageTypePackage, null);
            addAppConfig.invoke(switchConfig, secondPackageType, null);

            OplusLog.i(TAG, "tryRegister : " + switchConfig);

            if (oplusAppSwitchManagerClass != null) {
                Method getInstance = oplusAppSwitchManagerClass.getMethod("getInstance");
                // getInstance is static, so the object passed to invoke is ignored.
                Object instance = getInstance.invoke(oplusAppSwitchManagerClass);
                Method registerAppSwitchObserver = oplusAppSwitchManagerClass.getMethod(
                        "registerAppSwitchObserver", Context.class,
                        OplusAppSwitchManager.OnAppSwitchObserver.class, configClass);
                // The same switchObserver instance is used later in tryUnregister, so the service
                // can match the pair.
                registerAppSwitchObserver.invoke(instance, appContext, switchObserver, switchConfig);
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | InstantiationException | NoSuchFieldException e) {
            OplusLog.e(TAG, "tryRegister", e);
        }
        registered = true;
    }

    /**
     * unregister switchObserver
     */
    private void tryUnregister() {
        try {
            if (oplusAppSwitchManagerClass != null) {
                Method getInstance = oplusAppSwitchManagerClass.getMethod("getInstance");
                Object instance = getInstance.invoke(oplusAppSwitchManagerClass);
                Method unregisterAppSwitchObserver = oplusAppSwitchManagerClass.getMethod(
                        "unregisterAppSwitchObserver", Context.class,
                        OplusAppSwitchManager.OnAppSwitchObserver.class);
                unregisterAppSwitchObserver.invoke(instance, appContext, switchObserver);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            OplusLog.e(TAG, "tryUnregister", e);
        }
        registered = false;
    }

    public void register(OnAppSwitchObserverAdapter adapter) {
        synchronized (adapters) {
            // A call on the main thread only adds the adapter; the platform registration waits for
            // a later register call from another thread.
            if (!registered && !ExecutorsHelper.isOnMainThread()) {
                tryRegister();
            }
            // The set ignores an adapter that is already present, so adding it twice still gives
            // one callback per event.
            adapters.add(adapter);
        }
    }

    public void unregister(OnAppSwitchObserverAdapter adapter) {
        synchronized (adapters) {
            adapters.remove(adapter);
            // Only the removal that empties the set unregisters the platform observer; a later
            // register then registers it again.
            if (adapters.isEmpty()) {
                tryUnregister();
            }
        }
    }

    private static class WorkHandler extends StaticHandler<AppSwitchManager> {
        WorkHandler(AppSwitchManager instance, String name, Looper looper) {
            super(instance, name, looper);
        }

        @Override
        protected void processMessage(@NonNull Message message, AppSwitchManager instance) {
            // Each case casts obj to the type that the matching observer callback posted with that
            // code.
            switch (message.what) {
                case MSG_APP_ENTER:
                    instance.dispatchAppEnter((OplusAppEnterInfo) message.obj);
                    break;
                case MSG_APP_EXIT:
                    instance.dispatchAppExit((OplusAppExitInfo) message.obj);
                    break;
                case MSG_ACTIVITY_ENTER:
                    instance.dispatchActivityEnter((OplusAppEnterInfo) message.obj);
                    break;
                case MSG_ACTIVITY_EXIT:
                    instance.dispatchActivityExit((OplusAppExitInfo) message.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The codes only have to be distinct from one another, because WorkHandler routes on them
     * alone.
     */
    private static final int MSG_APP_ENTER = 101;
    private static final int MSG_APP_EXIT = 102;
    private static final int MSG_ACTIVITY_ENTER = 103;
    private static final int MSG_ACTIVITY_EXIT = 104;
}
