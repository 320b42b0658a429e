/*
 * Runs fire-and-forget tasks on one process-wide cached thread pool whose threads get top
 * priority. The first execute builds the pool lazily, and shutdown tears it down; a later execute
 * then builds a fresh one. Both entry points are static synchronized, so creation, submission and
 * teardown never interleave. Any exception during submission is swallowed, and the task is
 * dropped.
 */
package com.lorleza.geek.sdk.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskExecutor {
    private static TaskExecutor instance;
    private ExecutorService executor = null;

    private TaskExecutor() {
        // A cached pool reuses idle threads, creates new ones on demand with no fixed cap, and
        // drops threads left idle for 60 seconds.
        this.executor = Executors.newCachedThreadPool(new PriorityThreadFactory());
    }

    public synchronized static void shutdown() {
        try {
            TaskExecutor current = instance;
            if (null != current) {
                if (null != current.executor) {
                    // Tasks already submitted still run, but new ones are refused; this call does
                    // not wait for them to finish.
                    current.executor.shutdown();
                    current.executor = null;
                }
                // Clearing the instance makes the next execute create a new executor instead of
                // reaching the stopped one.
                instance = null;
            }
        } catch (Exception ignored) {
        }
    }

    public synchronized static void execute(Runnable runnable) {
        try {
            if (null != getInstance().executor && !getInstance().executor.isShutdown()) {
                getInstance().executor.execute(runnable);
            }
        } catch (Exception ignored) {
        }
    }

    private static TaskExecutor getInstance() {
        if (null == instance) {
            // When reached from execute, the class lock is already held; monitors are reentrant,
            // so this nested block enters at once.
            synchronized (TaskExecutor.class) {
                if (null == instance) {
                    instance = new TaskExecutor();
                }
            }
        }

        return instance;
    }

    // Creates threads with maximum priority.
    private final class PriorityThreadFactory implements ThreadFactory {
        private PriorityThreadFactory() {
        }

        @Override
        public final Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable);
            // 10 equals Thread.MAX_PRIORITY.
            thread.setPriority(10);
            return thread;
        }
    }
}
