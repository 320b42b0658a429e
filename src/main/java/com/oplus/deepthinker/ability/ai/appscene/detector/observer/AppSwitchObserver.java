/*
 * Turns each foreground app switch into a type-21 SceneEvent carrying the package and its pid, and
 * passes it to callback.onBaseEvent. register and unregister check a flag, so repeated calls are
 * no-ops. A new listener is created on each register and dropped on unregister.
 */
package com.oplus.deepthinker.ability.ai.appscene.detector.observer;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;
import com.oplus.elvivia.internal.api.app.ProcessManager;
import com.oplus.elvivia.internal.api.observers.ObserverManager;
import com.oplus.elvivia.internal.api.oplus.OnAppSwitchObserverAdapter;
import com.oplus.elvivia.internal.api.oplus.OplusAppInfo;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import scene.SceneEvent;

public class AppSwitchObserver {
    private final Context context;

    private final SceneDetector callback;

    private boolean registered;

    private OnAppSwitchObserverAdapter appSwitchListener;

    public AppSwitchObserver(Context context, SceneDetector callback) {
        this.context = context;
        this.callback = callback;
    }

    public void register() {
        if (registered) {
            return;
        }

        OplusLog.i("AppSwitchObserver", "register.");
        appSwitchListener = new OnAppSwitchObserverAdapter() {
            @Override
            public void onAppEnter(OplusAppInfo appInfo) {
                String foregroundPackageName = appInfo.targetName;
                // A null or empty target name produces no event.
                if (!TextUtils.isEmpty(foregroundPackageName)) {
                    // The pid is resolved for the current user at the moment of the switch.
                    int pid = ProcessManager.getInstance(context).getPidByPkgAsCurrentUser(foregroundPackageName);

                    SceneEvent event = new SceneEvent(21);
                    event.setPid(pid);
                    event.setPkgName(foregroundPackageName);
                    OplusLog.d("AppSwitchObserver", event.toString());
                    // With AppSceneEventManager as the callback, this only queues the event;
                    // processing happens later on its worker thread.
                    callback.onBaseEvent(event);
                }
            }
        };
        ObserverManager.getInstance().registerAppSwitchObserver(context, appSwitchListener);

        registered = true;
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        OplusLog.i("AppSwitchObserver", "Stop detecting app switching to foreground event.");
        // Clearing the flag and the listener lets a later register build and attach a new
        // listener.
        ObserverManager.getInstance().unregisterAppSwitchObserver(context, appSwitchListener);
        registered = false;
        appSwitchListener = null;
    }
}
