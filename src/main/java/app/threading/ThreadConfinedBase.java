/*
 * Base for thread-confined helpers, holding a per-thread string slot, a fair lock, a label and an
 * initialized flag.
 */
package app.threading;

import java.util.concurrent.locks.ReentrantLock;

/**
 * ThreadConfinedBase.
 *
 * Base class for threaded confined
 */
public abstract class ThreadConfinedBase<T> {
    protected static  String className;
    protected ThreadLocal<String> threadValue = new ThreadLocal<>();
    private final ReentrantLock lock = new ReentrantLock(true);
    protected String label;
    protected boolean initialized;

    /**
     * construct method.
     */
    protected ThreadConfinedBase() {
        // className is static, so each construction overwrites it for all subclasses.
        this.className = this.getClass().getName();
        this.initialized = true;
    }
}
