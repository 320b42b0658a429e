package com.oplus.deepthinker.internal.api.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

/**
 * Context calls whose form depends on the platform version.
 */
public final class ContextCompat {
    private ContextCompat() {
    }

    /**
     * Registers an exported receiver; from Android 13 on the flag must be given explicitly.
     */
    public static Intent registerReceiverWithFlagExported(Context context,
            BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, permission, handler,
                    Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter, permission, handler);
    }
}
