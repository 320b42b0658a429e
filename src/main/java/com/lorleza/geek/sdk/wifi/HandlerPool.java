/*
 * Keeps one background HandlerThread and its Handler per integer id, created on the first
 * getHandler(id) and reused afterwards. Three structures share the id as key: the handlers and
 * threads maps, and the handlerIds set used for iteration. obtainHandler creates all three
 * together, createHandler fills them, and removeId and release empty them. Work posted to a pooled
 * handler runs on that id's own looper thread, and exceptions it throws are reported instead of
 * ending the thread. release tears everything down and drops the instance, so the next getInstance
 * starts with an empty pool.
 */
package com.lorleza.geek.sdk.wifi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.SparseArray;
import android.util.StringBuilderPrinter;

import androidx.annotation.NonNull;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.ToastUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HandlerPool {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built pool; release sets
     * it back to null.
     */
    private static volatile HandlerPool instance;
    /**
     * Null until the first obtainHandler and again after release, which is why every reader checks
     * for null first.
     */
    private SparseArray<Handler> handlers;
    private SparseArray<HandlerThread> threads;
    private Set<Integer> handlerIds;

    private HandlerPool() {
    }

    public static HandlerPool getInstance() {
        if (instance == null) {
            synchronized (HandlerPool.class) {
                if (instance == null) {
                    instance = new HandlerPool();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when the map is not built yet, has no entry for the id, or the lookup throws;
     * getHandler takes null as the signal to create one.
     */
    private synchronized Handler getCachedHandler(int id) {
        if (this.handlers == null) {
            return null;
        } else {
            try {
                return this.handlers.get(id);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private synchronized HandlerThread getCachedThread(int id) {
        if (this.threads == null) {
            return null;
        } else {
            try {
                return this.threads.get(id);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Stops every pooled thread and forgets the pool; any exception during teardown is swallowed,
     * leaving the instance as it was at that point.
     */
    public static synchronized void release() {
        try {
            if (instance != null) {
                if (instance.handlerIds != null && !instance.handlerIds.isEmpty()) {
                    Iterator<Integer> iterator = instance.handlerIds.iterator();

                    while (iterator.hasNext()) {
                        Integer id = iterator.next();
                        Handler handler;
                        HandlerThread thread;
                        if (instance.handlers != null) {
                            handler = instance.handlers.get(id);
                            if (handler != null) {
                                // Passing null removes every pending callback and message of this
                                // handler, so nothing queued runs after release.
                                handler.removeCallbacksAndMessages(null);
                            }

                            instance.handlers.remove(id);
                        }

                        if (instance.threads != null) {
                            thread = instance.threads.get(id);
                            if (thread != null) {
                                // quitSafely lets messages that are already due finish, drops
                                // delayed ones, and then ends the thread's loop.
                                thread.quitSafely();
                            }

                            instance.threads.remove(id);
                        }
                    }
                }

                // Clearing the static instance makes the next getInstance build a fresh pool, with
                // no handlers or threads.
                instance.handlers = null;
                instance.threads = null;
                instance.handlerIds = null;
                instance = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Drops the id from all three structures but does not stop its thread; stopThreadByName quits
     * the thread before calling this.
     */
    private synchronized void removeId(int id) {
        try {
            if (this.handlerIds != null) {
                this.handlerIds.remove(id);
            }

            if (this.threads != null) {
                this.threads.remove(id);
            }

            if (this.handlers != null) {
                this.handlers.remove(id);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds the three structures lazily on first use, so createHandler can store into them.
     */
    private synchronized Handler obtainHandler(int id) {
        if (this.threads == null) {
            this.threads = new SparseArray<>();
        }

        if (this.handlers == null) {
            this.handlers = new SparseArray<>();
        }

        if (this.handlerIds == null) {
            this.handlerIds = new HashSet<>();
        }

        // A failed first attempt is retried once
        try {
            return this.createHandler(id);
        } catch (Throwable e) {
            // createHandler already catches Exception and returns null, so this second call runs
            // only when an Error escapes the first.
            return this.createHandler(id);
        }
    }

    /**
     * Returns the existing handler for the id, or starts a new thread and handler for it; returns
     * null if anything throws along the way.
     */
    @NonNull
    private Handler createHandler(int id) {
        try {
            Handler cache = null;
            if (this.handlers != null) {
                cache = this.handlers.get(id);
            }

            if (cache == null) {
                // The name is the prefix followed by the id, for example id 3 gives the prefix
                // plus "3"; stopThreadByName finds threads by this name.
                String name = SdkConstants.HANDLER_THREAD_PREFIX + id;
                if (this.handlerIds != null) {
                    this.handlerIds.add(id);
                }

                // Background priority and daemon status keep the thread from competing with the UI
                // or holding the process open; uncaught errors go to ErrorReporter.
                HandlerThread thread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
                thread.setUncaughtExceptionHandler(ErrorReporter.getInstance());
                thread.setDaemon(true);
                thread.start();
                if (this.threads != null) {
                    this.threads.put(id, thread);
                }

                // getLooper waits until the started thread has prepared its looper, so start()
                // must come before this line.
                cache = new Handler(thread.getLooper()) {
                    @Override
                    public final void dispatchMessage(Message message) {
                        try {
                            super.dispatchMessage(message);
                        } catch (Throwable e) {
                            ErrorReporter.getInstance().report(e);
                            ToastUtil.show(R.string.geek_sdk_log_869, e.toString());
                        }

                    }
                };
                if (this.handlers != null) {
                    this.handlers.put(id, cache);
                }
            }

            return cache;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Synchronized so two callers asking for the same new id get one shared handler rather than
     * two threads.
     */
    public final synchronized Handler getHandler(int id) {
        Handler result = this.getCachedHandler(id);
        return result == null ? this.obtainHandler(id) : result;
    }

    public final synchronized void stopThreadByName(String name) {
        // Only ids 0 through 7 are searched, and the search stops at the first thread whose name
        // matches.
        for (int i = 0; i < 8; ++i) {
            HandlerThread thread = this.getCachedThread(i);
            if (thread != null && name.equals(thread.getName())) {
                thread.quitSafely();
                this.removeId(i);
                Logger2.log(R.string.geek_sdk_log_235, new Object[]{name});
                break;
            }
        }

    }

    /**
     * Builds one text line per live handler, in the form id, "-->", then its queue dump; returns
     * "" when there are no ids or on any error.
     */
    public final String dumpQueues() {
        try {
            if (this.handlerIds == null || this.handlerIds.size() == 0) {
                return "";
            }

            StringBuffer result = new StringBuffer();
            Iterator<Integer> iterator = this.handlerIds.iterator();

            while (iterator.hasNext()) {
                Integer id = iterator.next();
                Handler handler = this.handlers.get(id);
                if (handler != null) {
                    result.append(id);
                    result.append("-->");
                    StringBuilder builder = new StringBuilder();
                    StringBuilderPrinter printer = new StringBuilderPrinter(builder);
                    handler.dump(printer, "MessageQueue：");
                    // Keep only the part from the last queue header onwards
                    String s = builder.toString();
                    // Keeps the dump from the last queue header to its end; if the header is
                    // absent, lastIndexOf gives -1, substring throws and the whole dump returns
                    // "".
                    result.append(s.substring(s.lastIndexOf("MessageQueue："), s.length()));
                }
            }

            return result.toString().trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Empties the queue of every pooled handler but keeps threads and handlers alive for reuse.
     */
    public final synchronized void removeAllCallbacks() {
        try {
            if (this.handlerIds == null || this.handlers == null) {
                return;
            }

            Iterator<Integer> iterator = this.handlerIds.iterator();

            while (iterator.hasNext()) {
                Integer id = iterator.next();
                Handler handler = this.handlers.get(id);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        } catch (Exception e) {
        }

    }
}
