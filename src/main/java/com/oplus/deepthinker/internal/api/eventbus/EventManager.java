package com.oplus.deepthinker.internal.api.eventbus;

import android.content.Context;
import android.os.Bundle;

import com.oplus.elvivia.internal.api.proton.database.ProviderUtils;
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager;

import org.greenrobot.eventbus.EventBus;

public class EventManager {

    public static void registerSubscriber(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregisterSubscriber(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Whether any subscriber is registered for the given event class.
     *
     * @param o the event class
     * @return true if a subscriber exists for the event class
     */
    public static boolean hasSubscriberForEvent(Class<?> o) {
        return EventBus.getDefault().hasSubscriberForEvent(o);
    }

    public static void postEvent(AbstractEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Routes AbstractEvent instances to the typed overload. Both paths end in a post on the
     * default EventBus.
     */
    public static void postEvent(Object event) {
        if (event instanceof AbstractEvent) {
            postEvent((AbstractEvent) event);
        } else {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * post AbstractEvent to main process which may used in sub process
     *
     * @param context
     * @param event the event still be transfer via parcelable
     */
    public static void postEventToMain(Context context, AbstractEvent event) {
        // In the main process the event is posted directly. In any other process it is parcelled
        // into a Bundle and sent through the content provider call so the main process can post
        // it.
        if (MultiProcessManager.getInstance().isMainProcess()) {
            postEvent(event);
        } else {
            Bundle bundle = new Bundle();
            // The Bundle key and the method name below are the contract with the provider that
            // receives the call.
            bundle.putParcelable("args_eventbus_event", event);
            context.getContentResolver()
                    .call(ProviderUtils.AUTHORITY,
                            "method_eventbus_broadcast",
                            null,
                            bundle);
        }
    }
}
