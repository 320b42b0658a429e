/*
 * Read-only protobuf view of an event type and package name, each as text, UTF-8 bytes and a
 * presence check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface EventInfo extends MessageOrBuilder {
    String getEventType();

    ByteString getEventTypeBytes();

    String getPkgName();

    ByteString getPkgNameBytes();

    boolean hasEventType();

    boolean hasPkgName();
}
