/*
 * Runs a heavy task through a shared, optionally registered callback and maps its boolean answer
 * to a three-way result; runDefaultTask takes its task id from the same shared holder.
 */
package com.baidu.norvolix.vendor;

import utils.DebugFlags;
import poicallback.PoiDetectorCallback;
import norvolix.log.PlaceLogger;

public class GlobalTaskRunner {

    /**
     * The fields are volatile, so a callback or id set on one thread is seen by callers on
     * another.
     */
    public static class TaskHolder {
        volatile public PoiDetectorCallback executor;
        volatile public int taskId ;
    }


    public static final TaskHolder state = new TaskHolder();

    public static TaskResult runDefaultTask() {
        int taskId = state.taskId;
        return callHeavyTask(taskId);
    }

    public static enum TaskResult {
        INVALID, SUCCESS, FAILED;
    }

    public static TaskResult callHeavyTask(int taskId) {
        TaskResult ret = TaskResult.INVALID;
        try {
            PlaceLogger.debugTagged("GlobalTask", "callHeavyTask tid:" + taskId);
            // Stays INVALID unless the gate is on and an executor is registered
            if (DebugFlags.isEnabled() && state.executor != null) {
                boolean result = state.executor.handleHeavyTask(taskId);
                if (result) {
                    ret = TaskResult.SUCCESS;
                } else {
                    ret = TaskResult.FAILED;
                }
            }
            PlaceLogger.debugTagged("GlobalTask", "callHeavyTask tid:" + taskId + " ret:" +
                    ret);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ret;
    }
}
