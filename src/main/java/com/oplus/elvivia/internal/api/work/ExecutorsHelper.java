/*
 * Holds the process's shared execution resources as a lazily created singleton: three thread pools
 * (init, single and multi), a common HandlerThread with its Handler, and a main-thread Handler.
 * Each is built on first use with double-checked locking on volatile fields. Periodic and one-shot
 * delayed tasks are passed on to TaskScheduler after null checks. The common looper also backs
 * WorkFlowManager's work counter, and getHandlerThreadLooper replaces that thread if its looper is
 * gone.
 */
package com.oplus.elvivia.internal.api.work;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.inner.proton.schedule.TaskScheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorsHelper {
    /**
     * Unit for every pool keep-alive time below, so the init pool's idle thread lasts one minute.
     */
    public static final TimeUnit TIME_UNIT = TimeUnit.MINUTES;
    private static volatile ExecutorsHelper instance;
    private volatile Executor initWorker;
    private volatile Handler mainHandler;
    private volatile ThreadPoolExecutor multiThreadWorker;
    private volatile Executor singleWorker;
    private volatile HandlerThread handlerThread;
    private volatile Handler handler;

    private ExecutorsHelper() {
    }

    private Executor getInitWorker() {
        if (this.initWorker == null) {
            synchronized (ExecutorsHelper.class) {
                if (this.initWorker == null) {
                    // Core size 0 with an unbounded queue: the first task starts a single thread,
                    // later tasks queue behind it and run one at a time, and the thread ends after
                    // a minute idle. A full queue never triggers CallerRunsPolicy here.
                    this.initWorker = new ThreadPoolExecutor(0, 1, 1, TIME_UNIT, new LinkedBlockingQueue(), new CustomThreadFactory("init-pool"), new ThreadPoolExecutor.CallerRunsPolicy());
                }
            }
        }
        return this.initWorker;
    }

    private Executor getSingleWorker() {
        if (this.singleWorker == null) {
            synchronized (ExecutorsHelper.class) {
                if (this.singleWorker == null) {
                    // One permanent thread, so tasks run in the order they were submitted.
                    this.singleWorker = new ThreadPoolExecutor(1, 1, 0, TIME_UNIT, new LinkedBlockingQueue(), new CustomThreadFactory("single-pool"), new ThreadPoolExecutor.CallerRunsPolicy());
                }
            }
        }
        return this.singleWorker;
    }

    public static ExecutorsHelper getInstance() {
        if (instance == null) {
            synchronized (ExecutorsHelper.class) {
                if (instance == null) {
                    instance = new ExecutorsHelper();
                }
            }
        }
        return instance;
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Deprecated
    public static void runAsync(Runnable runnable) {
        if (runnable != null) {
            // Only main-thread callers are moved to the multi pool; from any other thread, the
            // runnable runs synchronously before this method returns.
            if (isOnMainThread()) {
                getInstance().getMultiThreadWorker().execute(runnable);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * A null name or runnable drops the request without notice; removePeriodTask takes the same
     * name.
     */
    public void addPeriodTask(String taskName, Runnable runnable, long initDelay, long period) {
        if (taskName != null && runnable != null) {
            TaskScheduler.addPeriodTask(taskName, runnable, initDelay, period);
        }
    }

    public boolean cancelWorkOnMulti(Runnable runnable) {
        // Reads the field directly instead of going through getMultiThreadWorker, so the pool must
        // already exist. remove succeeds only for a runnable still waiting in the queue, not one
        // already running.
        return this.multiThreadWorker.remove(runnable);
    }

    public void executeOnInitWorker(NamedRunnable namedRunnable) {
        getInitWorker().execute(namedRunnable);
    }

    public void executeOnMultiWorker(NamedRunnable namedRunnable) {
        getMultiThreadWorker().execute(namedRunnable);
    }

    public void executeOnSingleWorker(NamedRunnable namedRunnable) {
        getSingleWorker().execute(namedRunnable);
    }

    public Handler getHandler() {
        if (this.handler == null) {
            synchronized (this) {
                if (this.handler == null) {
                    this.handler = new Handler(getHandlerThreadLooper());
                }
            }
        }
        return this.handler;
    }

    public HandlerThread getHandlerThread() {
        if (this.handlerThread == null) {
            synchronized (ExecutorsHelper.class) {
                if (this.handlerThread == null) {
                    this.handlerThread = new HandlerThread("CommonLooper");
                    // Started here so getLooper can return its looper; HandlerThread.getLooper
                    // blocks until that looper exists.
                    this.handlerThread.start();
                }
            }
        }
        return this.handlerThread;
    }

    public synchronized Looper getHandlerThreadLooper() {
        Looper looper = getHandlerThread().getLooper();
        // getLooper returns null once the thread has stopped, for example after its looper was
        // quit. Clearing the field makes getHandlerThread start a fresh thread.
        if (looper == null) {
            OplusLog.w("ExecutorsHelper", "getHandlerThreadLooper is null, reinit");
            this.handlerThread = null;
            looper = getHandlerThread().getLooper();
        }
        return looper;
    }

    public Handler getMainHandler() {
        if (this.mainHandler == null) {
            synchronized (ExecutorsHelper.class) {
                if (this.mainHandler == null) {
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return this.mainHandler;
    }

    public Executor getMultiThreadWorker() {
        if (this.multiThreadWorker == null) {
            synchronized (ExecutorsHelper.class) {
                if (this.multiThreadWorker == null) {
                    // Two fixed threads sharing an unbounded queue; a keep-alive of 0 has no
                    // effect on core threads.
                    this.multiThreadWorker = new ThreadPoolExecutor(2, 2, 0, TIME_UNIT, new LinkedBlockingQueue(), new CustomThreadFactory("multi-pool"), new ThreadPoolExecutor.CallerRunsPolicy());
                }
            }
        }
        return this.multiThreadWorker;
    }

    public void removePeriodTask(String taskName) {
        if (taskName != null) {
            TaskScheduler.removePeriodTask(taskName);
        }
    }

    @Deprecated
    public void runOnMainThread(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            // The delay is in milliseconds from now. No handle is returned, so the runnable can be
            // removed only through getMainHandler.
            getMainHandler().postDelayed(runnable, delayMillis);
        }
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        // A null runnable or unit returns null instead of a future, so callers must check the
        // result before cancelling.
        if (runnable == null || unit == null) {
            return null;
        }
        return TaskScheduler.scheduleOnce(runnable, delay, unit);
    }
}
