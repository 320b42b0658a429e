package com.lorleza.geek.sdk.wifi;

import android.util.Log;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.model.ApInfo2;
import com.lorleza.geek.sdk.util.Logger2;

import java.util.List;

/**
 * Runs the owner's batch handler and releases its lock afterwards.
 */
final class ScanRetryTask implements Runnable {

    /**
     * Parent class.
     */
    final RouteMonitor owner;

    final int code;

    final boolean flag;

    final List items;

    final String tag;

    final ApInfo2 info;

    /**
     * Constructor.
     *
     * @param owner Parent RouteMonitor instance.
     * @param code  Code passed to the handler.
     * @param flag  Flag passed to the handler.
     * @param items Items passed to the handler.
     * @param tag   Tag passed to the handler.
     * @param info  Access point passed to the handler.
     */
    ScanRetryTask(final RouteMonitor owner,
                  final int code,
                  final boolean flag,
                  final List items,
                  final String tag,
                  final ApInfo2 info) {
        this.owner = owner;
        this.code = code;
        this.flag = flag;
        this.items = items;
        this.tag = tag;
        this.info = info;
    }


    @Override
    public final void run() {
        try {
            // All six values are passed exactly as captured at construction; nothing is re-read
            // from the owner here.
            RouteMonitor.handleScanBatch(owner, code, flag, items, tag, info);
        } catch (Exception e) {
            Logger2.a(R.string.geek_sdk_log_559, Log.getStackTraceString(e));
        } finally {
            RouteMonitor.releaseLock(owner);
        }
    }
}
