/*
 * Installs a singleton as the default uncaught-exception handler; it records crash events and then
 * passes the crash on to the handler it replaced. On a crash it asks each CrashReportBuilder for a
 * ModuleReport, lets ModuleFilter pick matching events and saves them to CrashEventStore.
 * scheduleFlush sends stored events through FallbackEventSink five seconds after creation and
 * after every fifth crash. Saving and flushing share one single-thread executor, so they never
 * overlap and crashCount is only touched on that thread.
 */
package gd;

import android.os.Handler;
import android.os.Looper;

import crash.report.CrashReportBuilder;

import crashlog.CrashEvent;
import crashlog.CrashEventStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static volatile CrashReporter INSTANCE;
    /**
     * This is a crash.report.CrashReporter, not this class. It tries a custom sink before the
     * statistics sink.
     */
    private final crash.report.CrashReporter eventSink = new FallbackEventSink();
    private Set<CrashReportBuilder> listeners = new HashSet<>();
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler handler = new Handler(Looper.getMainLooper());
    private int crashCount = 0;
    private Thread.UncaughtExceptionHandler defaultCrashHandler;

    private CrashReporter() {
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        scheduleFlush(5000L);
    }

    /**
     * Uses double-checked locking over the volatile field. The first call installs the handler, so
     * it must happen before any crash should be recorded.
     */
    public static CrashReporter getInstance() {
        if (INSTANCE == null) {
            synchronized (CrashReporter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashReporter();
                }
            }
        }
        return INSTANCE;
    }

    // Sends the stored crash events on the worker thread after the given delay.
    private void scheduleFlush(long delay) {
        // Waits on the main looper for the delay, then hands the work to the executor so sending
        // runs off the main thread. Each batch is removed after its events are passed on, whatever
        // handle returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        CrashEventStore.BatchIterator batchIterator = CrashEventStore.getInstance().batchIterator();
                        while (batchIterator.hasNext()) {
                            List<CrashEvent> batch = batchIterator.next();
                            for (CrashEvent event : batch) {
                                eventSink.handle(event);
                            }
                            batchIterator.remove();
                        }
                    }
                });
            }
        }, delay);
    }

    public synchronized void addListener(CrashReportBuilder listener) {
        listeners.add(listener);
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        // Takes a snapshot of the listeners for the task below to iterate.
        final Set<CrashReportBuilder> listenersCopy = new HashSet<>(listeners);
        FutureTask<Boolean> futureTask = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<ModuleReport> moduleReports = new ArrayList<>();
                for (CrashReportBuilder listener : listenersCopy) {
                    moduleReports.add(listener.getReporter());
                }
                ModuleFilter moduleFilter = new ModuleFilter(moduleReports);
                List<CrashEvent> crashEvents = moduleFilter.collectRecords(t, e);
                CrashEventStore.getInstance().save(crashEvents);
                // Every fifth saved crash resets the counter and triggers an immediate flush.
                if (++crashCount >= 5) {
                    crashCount = 0;
                    scheduleFlush(0);
                }
                return true;
            }
        });
        // Blocks the crashing thread until the events are saved, so the previous handler is not
        // reached before that.
        executor.execute(futureTask);
        try {
            futureTask.get();
        } catch (Exception ex) {
            if (defaultCrashHandler != null) {
                defaultCrashHandler.uncaughtException(t, e);
            }
            return;
        } catch (Throwable th) {
            if (defaultCrashHandler != null) {
                defaultCrashHandler.uncaughtException(t, e);
            }
            throw th;
        }
        if (defaultCrashHandler != null) {
            defaultCrashHandler.uncaughtException(t, e);
        }
    }
}
