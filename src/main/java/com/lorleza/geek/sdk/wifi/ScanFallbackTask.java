package com.lorleza.geek.sdk.wifi;

import android.util.Log;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.model.ConnectRequest;
import com.lorleza.geek.sdk.util.Logger2;

/**
 * Runs the owner's request handler and resets the owner when it fails with no entries left.
 */
final class ScanFallbackTask implements Runnable {

    /**
     * Parent class.
     */
    final RouteMonitor owner;

    final int mode;

    final ConnectRequest request;

    /**
     * Constructor.
     *
     * @param owner   Parent RouteMonitor instance.
     * @param mode    Mode passed to the handler.
     * @param request Request passed to the handler.
     */
    ScanFallbackTask(final RouteMonitor owner,
                     final int mode,
                     final ConnectRequest request) {
        this.owner = owner;
        this.mode = mode;
        this.request = request;
    }


    @Override
    public final void run() {
        try {
            RouteMonitor.processRequest(owner, mode, request);
        } catch (Exception e) {
            // The route is cleared and the owner reset only when apByKey exists and is empty;
            // otherwise state is kept.
            if (owner.apByKey != null && owner.apByKey.size() == 0) {
                owner.clearCurrentRoute();
                owner.resetAll();
                Logger2.a(R.string.geek_sdk_log_44);
            }
            // The stack trace is logged on every failure, after any reset has already run.
            Logger2.a(R.string.geek_sdk_log_918, Log.getStackTraceString(e));
        }
    }
}
