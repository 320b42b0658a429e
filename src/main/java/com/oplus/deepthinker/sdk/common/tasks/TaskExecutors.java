package com.oplus.deepthinker.sdk.common.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The executor on which tasks run and task listeners are called.
 */
public final class TaskExecutors {
    private static volatile TaskExecutors instance;

    private final ExecutorService backgroundExecutor;

    private TaskExecutors() {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "sdk-task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        backgroundExecutor = Executors.newCachedThreadPool(factory);
    }

    public static TaskExecutors getInstance() {
        if (instance == null) {
            synchronized (TaskExecutors.class) {
                if (instance == null) {
                    instance = new TaskExecutors();
                }
            }
        }
        return instance;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
