/*
 * Loads the cached access point records and looks at the first one. If that record's b value
 * already has a fence on the owner, it clears the owner's busy flag; otherwise it passes the whole
 * list to the owner's handleResultCode with code 5003. The owner's lock is released in finally, so
 * it is freed on every path.
 */
package com.lorleza.geek.sdk.wifi;

import android.content.Context;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.model.ApInfo2;
import com.lorleza.geek.sdk.util.Logger2;

import java.util.List;

/**
 * Checks the first cached access point and releases the owner's lock afterwards.
 */
final class InitialCheckTask implements Runnable {

    /**
     * Parent class.
     */
    final RouteMonitor owner;

    /**
     * Constructor.
     *
     * @param owner Parent RouteMonitor instance.
     */
    InitialCheckTask(final RouteMonitor owner) {
        this.owner = owner;
    }


    @Override
    public final void run() {
        try {
            // When there is no application context, the task does nothing except release the lock.
            Context context = SdkController.getInstance().appContext;

            /* Application context is required. */
            if (context != null) {
                RouteMonitor monitor = RouteMonitor.getInstance();
                List<ApInfo2> list = monitor.loadCachedRecords(context, null);
                // A null or empty cache skips both branches, so busy keeps whatever value it had.
                if (list != null && list.size() > 0) {
                    ApInfo2 ap = list.get(0);
                    String spoor = ap.b;
                    if (owner.hasFence(spoor)) {
                        Logger2.a(R.string.geek_sdk_log_638, spoor);
                        owner.busy = false;
                    } else {
                        // The full list is handed on, not only the first entry that was checked.
                        owner.handleResultCode(5003, "1", list, false, true);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.a(R.string.geek_sdk_log_559, e.toString());

        /* Release lock. */
        } finally {
            // Because this runs in finally, an exception in the check still leaves the owner
            // unlocked.
            RouteMonitor.releaseLock(owner);
        }
    }
}
