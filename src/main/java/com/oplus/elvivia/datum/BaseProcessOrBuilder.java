/*
 * Accessors for the message and its builder that pair a nested process record with an int type
 * code.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface BaseProcessOrBuilder extends MessageOrBuilder {
    ProcessInfo getBase();

    ProcessInfoOrBuilder getBaseOrBuilder();

    int getType();

    boolean hasBase();

    boolean hasType();
}
