/*
 * Adapts process-state callbacks from ProcessManager into SceneEvents sent to the callback. A
 * process death becomes type 22 with its pid and package. A foreground-service change for a uid
 * above 1000 becomes type 10022, with the service type in a Bundle. The listener is built once in
 * the constructor, and register and unregister attach and detach it behind a flag.
 */
package com.oplus.deepthinker.ability.ai.appscene.detector.observer;

import android.content.Context;
import android.os.Bundle;

import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;
import com.oplus.elvivia.internal.api.app.IProcessState;
import com.oplus.elvivia.internal.api.app.IProcessStateAdapter;
import com.oplus.elvivia.internal.api.app.ProcessManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import scene.SceneEvent;

public class ProcessObserver {

    private final SceneDetector callback;

    private Context context;

    private boolean registered = false;

    private IProcessState processStateListener;

    private ProcessManager processManager;

    public ProcessObserver(Context context, SceneDetector callback) {
        this.context = context.getApplicationContext();
        // The listener reads the callback only when invoked, so assigning callback after this line
        // is enough.
        this.processStateListener = new IProcessStateAdapter() {
            @Override
            public void onProcessDied(int pid, int uid) {
                // The package is looked up by pid at callback time; this call passes false, while
                // the foreground-service path passes true.
                String pkg = ProcessManager.getInstance(ProcessObserver.this.context)
                        .getProcessInfoByPid(pid, false).getPkg();
                OplusLog.d("ProcessObserver", "onProcessDied: pid = " + pid + ", pkg = " + pkg);
                SceneEvent sceneEvent = new SceneEvent(22);
                sceneEvent.setPid(pid);
                sceneEvent.setPkgName(pkg);
                ProcessObserver.this.callback.onBaseEvent(sceneEvent);
            }

            @Override
            public void onForegroundServicesChanged(int pid, int uid, int serviceType) {
                // system uids are ignored
                if (uid <= 1000) {
                    return;
                }
                String pkg = ProcessManager.getInstance(ProcessObserver.this.context)
                        .getProcessInfoByPid(pid, true).getPkg();
                OplusLog.d("ProcessObserver", "onForegroundServicesChanged: pid = " + pid + ", pkg = " + pkg);
                SceneEvent sceneEvent = new SceneEvent(10022);
                Bundle bundle = new Bundle();
                // Consumers read the service type from the bundle under this key.
                bundle.putInt("foreground_service_type", serviceType);
                sceneEvent.setBundle(bundle);
                sceneEvent.setPid(pid);
                sceneEvent.setPkgName(pkg);
                ProcessObserver.this.callback.onBaseEvent(sceneEvent);
            }
        };
        this.callback = callback;
        this.processManager = ProcessManager.getInstance(context.getApplicationContext());
    }

    public void register() {
        // Repeated calls attach the same listener only once.
        if (!registered) {
            processManager.registerProcessStateObserver(processStateListener);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            processManager.unregisterProcessStateObserver(processStateListener);
            registered = false;
        }
    }
}
