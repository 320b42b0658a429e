/*
 * Read-only accessors for a component-event message and its builder: caller and target process
 * records, request and result intent records, and a reason string.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ComponentEventOrBuilder extends MessageOrBuilder {
    ProcessInfo getCaller();

    ProcessInfoOrBuilder getCallerOrBuilder();

    String getReason();

    ByteString getReasonBytes();

    /**
     * Request and result share the IntentInfo type, so both are read the same way.
     */
    IntentInfo getRequest();

    IntentInfoOrBuilder getRequestOrBuilder();

    IntentInfo getResult();

    IntentInfoOrBuilder getResultOrBuilder();

    ProcessInfo getTarget();

    ProcessInfoOrBuilder getTargetOrBuilder();

    boolean hasCaller();

    boolean hasReason();

    boolean hasRequest();

    boolean hasResult();

    boolean hasTarget();
}
