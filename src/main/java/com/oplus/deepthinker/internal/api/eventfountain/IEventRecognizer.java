package com.oplus.deepthinker.internal.api.eventfountain;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener;

import java.util.Set;

/**
 * The default queryEventState methods do nothing and never call the listener. The per-config
 * removeSubscriber returns false unless implemented, so callers cannot assume a removal happened.
 */
public interface IEventRecognizer {

    /**
     * get available event items
     */
    Set<Event> getAvailableEvent();

    /**
     * add subscriber
     *
     * @param pkg
     * @param config
     */
    int addSubscriber(String pkg, EventConfig config);

    /**
     * remove subscriber
     *
     * @param pkg
     */
    void removeSubscriber(String pkg);

    /**
     * remove subscriber
     *
     * @param pkg
     * @param config
     */
    default boolean removeSubscriber(String pkg, EventConfig config) {
        return false;
    }

    /**
     * query whether this event available
     *
     * @param event
     */
    default void queryEventState(Event event, IEventQueryListener listener) {}

    /**
     * query whether this event available
     *
     * @param config
     */
    default void queryEventState(EventConfig config, IEventQueryListener listener) {}

    /**
     * release
     */
    void release();
}
