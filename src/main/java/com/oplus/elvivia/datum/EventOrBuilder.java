/*
 * Accessors for an event's int type and state, each with a has check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface EventOrBuilder extends MessageOrBuilder {
    int getEventState();

    int getEventType();

    boolean hasEventState();

    boolean hasEventType();
}
