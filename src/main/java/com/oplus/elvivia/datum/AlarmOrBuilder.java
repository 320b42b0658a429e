/*
 * Read-only accessors for an alarm message and its builder, including a nested caller process
 * record.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface AlarmOrBuilder extends MessageOrBuilder {
    ProcessInfo getCaller();

    /**
     * Lets a builder expose its nested caller view without building it first.
     */
    ProcessInfoOrBuilder getCallerOrBuilder();

    String getOperation();

    /**
     * Returns the operation string as UTF-8 bytes, for callers that pass raw bytes along.
     */
    ByteString getOperationBytes();

    long getRepeatInterval();

    int getType();

    long getWhen();

    boolean hasCaller();

    boolean hasOperation();

    boolean hasRepeatInterval();

    boolean hasType();

    boolean hasWhen();
}
