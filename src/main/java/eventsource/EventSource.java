package eventsource;

import android.content.Context;
import android.os.Handler;

import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;
import com.oplus.deepthinker.ability.ai.appscene.detector.observer.AppSwitchObserver;
import com.oplus.deepthinker.ability.ai.appscene.detector.observer.DataContentObserver;
import com.oplus.deepthinker.ability.ai.appscene.detector.observer.ProcessObserver;
import com.oplus.deepthinker.ability.ai.appscene.detector.observer.SettingsObserver;
import com.oplus.elvivia.ability.ai.appscene.detector.receiver.SafeBroadcastReceiver;
import com.oplus.elvivia.ability.ai.appscene.detector.receiver.SysBroadcastReceiver;
import com.oplus.elvivia.internal.api.utils.OplusLog;

/**
 * The sources of the app-scene base events: system and protected broadcasts, settings and data
 * content changes, app switches and process changes. Each turns what it sees into a SceneEvent for
 * the detector. Registration runs on the work handler.
 */
public class EventSource {
    private static final String TAG = "EventSource";
    private final Context context;
    private final Handler handler;
    private final SysBroadcastReceiver sysBroadcastReceiver;
    private final SafeBroadcastReceiver safeBroadcastReceiver;
    private final SettingsObserver settingsObserver;
    private final DataContentObserver dataContentObserver;
    private final AppSwitchObserver appSwitchObserver;
    private final ProcessObserver processObserver;

    public EventSource(Context context, SceneDetector callback, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.sysBroadcastReceiver = new SysBroadcastReceiver(callback);
        this.safeBroadcastReceiver = new SafeBroadcastReceiver(callback);
        this.settingsObserver = new SettingsObserver(context, callback);
        this.dataContentObserver = new DataContentObserver(context, callback);
        this.appSwitchObserver = new AppSwitchObserver(context, callback);
        this.processObserver = new ProcessObserver(context, callback);
    }

    public void start() {
        OplusLog.i(TAG, "start");
        handler.post(() -> {
            sysBroadcastReceiver.register(context);
            safeBroadcastReceiver.register(context);
            settingsObserver.register();
            dataContentObserver.register();
            appSwitchObserver.register();
            processObserver.register();
        });
    }

    public void stop() {
        OplusLog.i(TAG, "stop");
        handler.post(() -> {
            sysBroadcastReceiver.unregister(context);
            safeBroadcastReceiver.unregister(context);
            settingsObserver.unregister();
            dataContentObserver.unregister();
            appSwitchObserver.unregister();
            processObserver.unregister();
        });
    }
}
