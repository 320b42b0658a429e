/*
 * Owns the scene pipeline pieces: an EventSource, a SceneHost dispatcher, a SystemStateImpl
 * recorder and an AppConfig2 tracker. All share the worker handler from AppSceneEventManager. The
 * constructor builds them and arms a recurring five-minute status check. start() starts the source
 * and initializes the dispatcher, and release() stops the source and cancels the pending cycle.
 * Base events are filtered by category and then handed to the recorder and the dispatcher in that
 * order. While the screen is interactive, the periodic check forces both to re-check their status.
 */
package com.oplus.deepthinker.ability.ai.appscene;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;

import app.state.AppConfig2;
import app.state.SceneEnvironment;
import app.state.SceneHost;
import app.state.SystemStateImpl;

import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.NamedRunnable;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;

import eventsource.EventSource;
import scene.SceneEvent;

public class DispatcherPolicy {
    private AppConfig2 appUsageTracker;
    private SceneDetector callback;
    private Context context;
    private SceneHost eventDispatcher;
    private SceneEnvironment eventRecorder;
    private EventSource eventSource;
    private Handler workHandler;

    /**
     * Posted by schedCheckRunnable and run on the worker thread. It checks interactivity again
     * when it runs, and the dispatcher's forced check always comes before the recorder's.
     */
    private Runnable checkStatRunnable = new NamedRunnable("DpCheckStat") {
        @Override
        public void execute() {
            if (DispatcherPolicy.this.powerManager.isInteractive()) {
                DispatcherPolicy.this.eventDispatcher.forceCheckStatus();
                DispatcherPolicy.this.eventRecorder.checkStatus();
            }
        }
    };

    private PowerManager powerManager;

    /**
     * Each run ends by re-arming itself through rescheduleCheck, so the cycle goes on until
     * release() cancels it.
     */
    private Runnable schedCheckRunnable = new NamedRunnable("DpSchedCheckStat") {
        @Override
        public void execute() {
            // Clears any other pending copy before the cycle continues.
            cancelSchedCheck();
            // The check is posted only while interactive; the five-minute cycle goes on either way.
            if (DispatcherPolicy.this.powerManager.isInteractive()) {
                DispatcherPolicy.this.workHandler.post(DispatcherPolicy.this.checkStatRunnable);
            }
            rescheduleCheck();
        }
    };

    public DispatcherPolicy(Context context, SceneDetector callback, Handler workHandler) {
        this.workHandler = workHandler;
        this.context = context;
        this.callback = callback;
        // The source receives the same callback and handler as this policy; it is not started
        // until start().
        this.eventSource = new EventSource(context, callback, workHandler);
        this.appUsageTracker = new AppConfig2(context);
        this.eventRecorder = new SystemStateImpl(context);
        this.eventDispatcher = new SceneHost(callback, context, this);
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The first check is armed here in the constructor, so the cycle begins before start() is
        // called; powerManager is assigned just above because both runnables read it.
        rescheduleCheck();
    }

    private void cancelSchedCheck() {
        this.workHandler.removeCallbacks(this.schedCheckRunnable);
    }

    /**
     * Returns null for a null context, a missing AudioManager, or a null or empty reply to the
     * "get_pid" parameter query; otherwise it returns the reply string as is, without parsing.
     */
    public static String getActiveAudioPid(Context context) {
        if (context == null) {
            OplusLog.d("DispatcherPolicy", "getActiveAudioPid , context is null.");
            return null;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            OplusLog.d("DispatcherPolicy", "getActiveAudioPid, audioManager is null.");
            return null;
        }
        String pid = am.getParameters("get_pid");
        if (pid == null || pid.length() == 0) {
            OplusLog.d("DispatcherPolicy", " getActiveAudioPid, pid == null) || (pid.length() == 0)");
            return null;
        }
        return pid;
    }

    // runs the periodic status check again in five minutes
    private void rescheduleCheck() {
        // Removing before posting leaves at most one pending copy: two calls in a row still leave
        // a single run due 300000 ms after the last call.
        this.workHandler.removeCallbacks(this.schedCheckRunnable);
        this.workHandler.postDelayed(this.schedCheckRunnable, 300000);
    }

    public AppConfig2 getAppUsageTracker() {
        return this.appUsageTracker;
    }

    public SceneHost getEventDispatcher() {
        return this.eventDispatcher;
    }

    public SceneEnvironment getEventRecorder() {
        return this.eventRecorder;
    }

    public void start() {
        // The source is started before the dispatcher is initialized.
        this.eventSource.start();
        this.eventDispatcher.init();
    }

    public void dispatchRegisterAddResult(String fp, DeviceEventResult result) {
        // Forwards a single-subscriber result through the SceneDetector callback; with no callback
        // the result is dropped.
        if (this.callback != null) {
            this.callback.notifyEventResultWhenRegisterAdd(fp, result);
        }
    }
    public void onBaseEvent(SceneEvent e) {
        if (e != null) {
            // Null events and every category other than 1 are dropped without logging.
            if (e.getCategory() == 1) {
                OplusLog.i("DispatcherPolicy", "onBaseEvent " + e);
                // The recorder sees each event before the dispatcher does.
                this.eventRecorder.onEvent(e);
                this.eventDispatcher.onEvent(e);
            }
        }
    }

    public void onConfigChanged() {
        this.eventDispatcher.onConfigChanged();
        this.eventRecorder.onConfigChanged();
    }

    public void subscribe(final String fp, final EventConfig config) {
        if (this.workHandler != null) {
            // Posting runs postEvent on the worker thread; with no handler the subscription is
            // silently dropped.
            this.workHandler.post(new Runnable() {
                @Override
                public void run() {
                    DispatcherPolicy.this.eventDispatcher.postEvent(fp, config);
                }
            });
        }
    }

    public void release() {
        this.eventSource.stop();
        cancelSchedCheck();
    }
}
