package com.oplus.elvivia.internal.api.observers;

import android.content.Context;
import android.content.Intent;

/**
 * Callback for a broadcast registered through ObserverManager.registerReceiver.
 */
public interface IBroadcastReceiver {
    void onReceive(Context context, Intent intent);
}
