/*
 * Read-only accessors for an app-state message and its builder. All four fields are strings, each
 * offered as a String and as UTF-8 bytes.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface AppStateOrBuilder extends MessageOrBuilder {
    String getName();

    ByteString getNameBytes();

    String getState();

    ByteString getStateBytes();

    /**
     * The timestamp is kept as text, not a number.
     */
    String getTimestamp();

    ByteString getTimestampBytes();

    String getTypeFlag();

    ByteString getTypeFlagBytes();

    boolean hasName();

    boolean hasState();

    boolean hasTimestamp();

    boolean hasTypeFlag();
}
