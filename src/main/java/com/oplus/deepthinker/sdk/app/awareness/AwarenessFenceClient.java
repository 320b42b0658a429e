package com.oplus.deepthinker.sdk.app.awareness;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.awareness.app.AwarenessAppCallBack;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceQueryListener;
import com.oplus.deepthinker.sdk.app.awareness.fence.FenceResult;
import com.oplus.deepthinker.sdk.common.tasks.Task;
import com.oplus.deepthinker.sdk.common.tasks.TaskCompletionSource;
import com.oplus.deepthinker.sdk.common.tasks.TaskExecutors;

import java.util.HashSet;
import java.util.Set;

import client.DeepThinkerApi;

/**
 * Client of the awareness fences and the app recommendation. Fences go to the event fountain as
 * event 10009 with the fence under "awareness_fence"; the app recommendation is event 10016.
 * Each callback is one registration, so a fence is removed through its callback.
 */
public class AwarenessFenceClient implements AwarenessClient, AwarenessAppRegistry {
    private static final int EVENT_AWARENESS_FENCE = 10009;
    private static final int EVENT_APP_RECOMMEND = 10016;
    private static final int RESULT_SUCCESS = 1;

    private final DeepThinkerApi api;

    AwarenessFenceClient(DeepThinkerApi api) {
        this.api = api;
    }

    private static Event fenceEvent(AwarenessFence fence) {
        Bundle extra = new Bundle();
        extra.putParcelable("awareness_fence", fence);
        return new Event(EVENT_AWARENESS_FENCE, extra);
    }

    private static EventConfig configOf(Event event) {
        Set<Event> events = new HashSet<>();
        events.add(event);
        return new EventConfig(events);
    }

    /**
     * Registers the fence; its state changes reach the callback. Returns the event fountain's
     * result code, 1 on success.
     */
    @Override
    public int registerFence(AwarenessFence fence, AwarenessFenceCallBack callback) {
        return api.registerEventCallback(callback, configOf(fenceEvent(fence)));
    }

    /**
     * Removes the fence registered with this callback.
     */
    @Override
    public int unregisterFence(AwarenessFenceCallBack callback) {
        return api.unregisterEventCallback(callback);
    }

    /**
     * Asks for the current state of a registered fence; the answer reaches the listener.
     */
    public void queryFence(AwarenessFence fence, AwarenessFenceQueryListener listener) {
        api.queryEvent(fenceEvent(fence), listener);
    }

    /**
     * registerFence on the background executor; the task fails with the result code when it is
     * not 1.
     */
    public Task<FenceResult> addFence(AwarenessFence fence, AwarenessFenceCallBack callback) {
        TaskCompletionSource<FenceResult> source = new TaskCompletionSource<>();
        TaskExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            try {
                int code = registerFence(fence, callback);
                complete(source, fence.getFenceKey(), code, "add fence failed");
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * unregisterFence on the background executor; the task fails with the result code when it is
     * not 1.
     */
    public Task<FenceResult> removeFence(AwarenessFenceCallBack callback) {
        TaskCompletionSource<FenceResult> source = new TaskCompletionSource<>();
        TaskExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            try {
                int code = unregisterFence(callback);
                complete(source, null, code, "remove fence failed");
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static void complete(TaskCompletionSource<FenceResult> source, String fenceKey,
            int code, String message) {
        if (code == RESULT_SUCCESS) {
            source.setResult(new FenceResult(fenceKey, code));
        } else {
            source.setError(code, message);
        }
    }

    /**
     * Subscribes the callback to the app recommendation.
     */
    @Override
    public int register(AwarenessAppCallBack callback) {
        return api.registerEventCallback(callback, configOf(new Event(EVENT_APP_RECOMMEND, null)));
    }

    @Override
    public int unregister(AwarenessAppCallBack callback) {
        return api.unregisterEventCallback(callback);
    }
}
