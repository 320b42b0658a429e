/*
 * When the module is created, it binds to the event hub service through the application context so
 * that the service gets started, and it logs connection changes.
 */
package com.oplus.elvivia.eventhub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.deepthinker.eventhub.core.app.EventHubService;
import com.oplus.elvivia.internal.api.module.ModuleApplication;
import com.oplus.elvivia.internal.api.utils.OplusLog;

@Keep
public class EventFountainApp extends ModuleApplication {
    private static final String TAG = "EventFountainApp";

    public EventFountainApp() {
    }

    public EventFountainApp(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public String getTag() {
        // This is the module identifier, which is separate from the TAG constant used only for log
        // output.
        return "basic.eventfountain";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The intent names the service class explicitly and also carries an action string.
        Intent intent = new Intent(getApplicationContext(), EventHubService.class);
        intent.setAction("com.oplus.eventfountain.platform.EventFountainService");
        // BIND_AUTO_CREATE makes the system create the service if it is not already running.
        getApplicationContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                OplusLog.i(TAG, "EventHubService: onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The system calls this when the service's process is lost, and the binding stays
                // registered for a later reconnect.
                OplusLog.w(TAG, "EventHubService: onServiceDisconnected");
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
