/*
 * Tracks two kinds of outstanding work and reports work that runs too long. assignWork and
 * completeWork keep a counter on a shared looper thread: each assignment adds one and arms a
 * timeout message, and a later completion or that timeout subtracts one. When the count reaches
 * zero with no timeouts pending, an idle handler on the main looper flushes OplusStatistic once
 * the main thread goes idle. Separately, noteWorkStart and noteWorkEnd bracket a task on its own
 * thread; if the pair is not closed within twenty minutes, that thread's stack is logged and
 * reported.
 */
package com.oplus.elvivia.internal.api.subprocess;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.elvivia.internal.api.oplus.OplusStatistic;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedHandler;
import com.oplus.elvivia.internal.inner.utils.CrashTraceReporter;

import java.util.Objects;

public class WorkFlowManager {
    private static final int MSG_MANUAL_CHECK_WORK_STATUS = 11;
    private static final int MSG_ON_RECORD_WORK_ERROR = 10;
    /**
     * Twenty minutes (1,200,000 ms) between noteWorkStart and the stack report.
     */
    private static final long RECORD_TIME_OUT_MILLI = 1200000;
    private static final String TAG = "WorkFlowManager";
    /**
     * Created eagerly when the class loads, so MultiProcessManager must already know the process
     * name the first time this class is touched.
     */
    private static final WorkFlowManager instance = new WorkFlowManager();
    /**
     * Runs on workThread and handles only thread timeouts from noteWorkStart. The what value 10 is
     * also used by workHandler, but the two message queues are separate.
     */
    private final Handler recordHandler;
    /**
     * Runs on ExecutorsHelper's common looper and owns workCount. Every count change goes through
     * this handler's queue, so the counter is touched by one thread only.
     */
    private final Handler workHandler = new WorkHandler();
    private final HandlerThread workThread;

    /**
     * Key for one assigned unit of work. Pass the same instance to assignWork and completeWork,
     * because the pending timeout is found by that message object.
     */
    public static class WorkInfo {
        long timeoutMillis;
        String tag;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof WorkInfo) {
                WorkInfo otherObj = (WorkInfo) obj;
                // Equal when both timeout and tag match. The tag is never null when built through
                // Builder, since setWorkInfo ignores null.
                if (this.timeoutMillis == otherObj.timeoutMillis && this.tag.equals(otherObj.tag)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(Long.valueOf(this.timeoutMillis), this.tag);
        }

        private WorkInfo() {
        }

        public static class Builder {
            /**
             * Default timeout of 240,000 ms, which is four minutes; Builder has no setter for it.
             */
            private long timeoutMillis = 240000;
            private String tag = "";

            /**
             * Sets the tag despite the method name; a null argument keeps the previous tag, which
             * starts empty.
             */
            public Builder setWorkInfo(String workTag) {
                if (workTag != null) {
                    this.tag = workTag;
                }
                return this;
            }

            public WorkInfo build() {
                WorkInfo workInfo = new WorkInfo();
                workInfo.timeoutMillis = this.timeoutMillis;
                workInfo.tag = this.tag;
                return workInfo;
            }
        }
    }

    private WorkFlowManager() {
        this.workThread = new HandlerThread("WFM-WorkRec");
        // Outside the main process, a zero-delta check is queued after four minutes, so the idle
        // flush is considered even if no work is ever assigned.
        if (!MultiProcessManager.getInstance().isMainProcess()) {
            this.workHandler.sendMessageDelayed(this.workHandler.obtainMessage(MSG_MANUAL_CHECK_WORK_STATUS, 0, 0), 240000);
        }
        // The thread must be started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        this.workThread.start();
        this.recordHandler = new NamedHandler("WorkFlowManager", this.workThread.getLooper()) {
            @Override
            public void onHandleMessage(@NonNull Message message) {
                if (message.what == MSG_ON_RECORD_WORK_ERROR) {
                    // message.obj is the thread that called noteWorkStart; its stack is captured
                    // now, while it is still inside the overdue work.
                    Thread timeOutThread = (Thread) message.obj;
                    if (timeOutThread != null) {
                        String stackTrace = OplusLog.getStackTrace(timeOutThread);
                        String fatherStackTrace = message.getData().getString("fatherStack");
                        OplusLog.e(WorkFlowManager.TAG, "RecordWorkTimeout on " + timeOutThread.getName() + ", [Father StackTrace]: " + fatherStackTrace + "\n [StackTrace]: " + stackTrace);
                        CrashTraceReporter.INSTANCE.reportErrorNoLimit(WorkFlowManager.TAG, "RecordWorkTimeout", null, stackTrace);
                    }
                }
            }
        };
    }

    private static class WorkHandler extends Handler {
        /**
         * Runs once when the main thread's queue goes idle; returning false unregisters it after
         * that run. The flush is skipped if the count became positive after the handler was added.
         */
        private final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                OplusLog.i(WorkFlowManager.TAG, "queueIdle: check to sentence " + WorkHandler.this.workCount);
                if (WorkHandler.this.workCount <= 0) {
                    OplusStatistic oplusStatistic = OplusStatistic.Companion.getInstance();
                    if (oplusStatistic != null) {
                        oplusStatistic.flush();
                    }
                }
                return false;
            }
        };
        /**
         * Net count of assigned work that has neither completed nor timed out; read and written
         * only on this handler's looper thread.
         */
        private int workCount;

        WorkHandler() {
            super(ExecutorsHelper.getInstance().getHandlerThreadLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            // A work timeout becomes a minus-one check message, so timeouts and completions change
            // the count along the same path.
            if (what != WorkFlowManager.MSG_ON_RECORD_WORK_ERROR) {
                if (what == WorkFlowManager.MSG_MANUAL_CHECK_WORK_STATUS) {
                    this.workCount += msg.arg1;
                    if (this.workCount <= 0) {
                        // While any work timeout is still queued, no flush is scheduled, even at a
                        // count of zero or below.
                        if (!hasMessages(WorkFlowManager.MSG_ON_RECORD_WORK_ERROR)) {
                            Looper.getMainLooper().getQueue().addIdleHandler(this.idleHandler);
                            return;
                        }
                        return;
                    }
                    // A positive count cancels any pending flush, so it cannot run while work is
                    // outstanding.
                    Looper.getMainLooper().getQueue().removeIdleHandler(this.idleHandler);
                }
            } else {
                obtainMessage(WorkFlowManager.MSG_MANUAL_CHECK_WORK_STATUS, -1, 0).sendToTarget();
            }
        }
    }

    public static WorkFlowManager getInstance() {
        return instance;
    }

    public void assignWork(@NonNull WorkInfo workInfo) {
        this.workHandler.obtainMessage(MSG_MANUAL_CHECK_WORK_STATUS, 1, 0).sendToTarget();
        // The increment is queued before the timeout is armed. With the default 240,000 ms, the
        // count drops back four minutes later unless completeWork runs first.
        this.workHandler.sendMessageDelayed(this.workHandler.obtainMessage(MSG_ON_RECORD_WORK_ERROR, workInfo), workInfo.timeoutMillis);
    }

    public void completeWork(@NonNull WorkInfo workInfo) {
        // Decrements only while the timeout is still queued, so a call after the timeout fired, or
        // a second call, leaves the count unchanged. removeMessages clears every pending timeout
        // for that object, so one object assigned twice is decremented only once here.
        if (this.workHandler.hasMessages(MSG_ON_RECORD_WORK_ERROR, workInfo)) {
            this.workHandler.removeMessages(MSG_ON_RECORD_WORK_ERROR, workInfo);
            this.workHandler.obtainMessage(MSG_MANUAL_CHECK_WORK_STATUS, -1, 0).sendToTarget();
        }
    }

    public void noteWorkEnd() {
        // Must run on the thread that called noteWorkStart, because pending messages are matched
        // by the current thread. It clears every such message for this thread, so the first end
        // call closes all nested start calls.
        this.recordHandler.removeMessages(MSG_ON_RECORD_WORK_ERROR, Thread.currentThread());
    }

    public void noteWorkStart(String fatherStackTrace) {
        Message msg = Message.obtain();
        msg.what = MSG_ON_RECORD_WORK_ERROR;
        msg.obj = Thread.currentThread();
        msg.getData().putString("fatherStack", fatherStackTrace);
        this.recordHandler.sendMessageDelayed(msg, RECORD_TIME_OUT_MILLI);
    }

    /**
     * Quits the given thread's looper and logs its stack along with how long the quit took. A
     * thread without a looper, such as one not yet started, is left untouched.
     */
    public void uncaughtException(HandlerThread thread) {
        long startTime = System.currentTimeMillis();
        Looper workLooper = thread.getLooper();
        if (workLooper != null) {
            workLooper.quit();
            String stackTrace = OplusLog.getStackTrace(thread);
            long finishTime = System.currentTimeMillis();
            OplusLog.wtf(TAG, "uncaughtException: process quit duration: " + (finishTime - startTime) + " of " + thread.getName() + " " + thread.getId() + " stacktrace " + stackTrace);
        }
    }
}
