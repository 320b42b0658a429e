/*
 * Read-only accessors for a protobuf message's type field and its presence check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface TypeOrBuilder extends MessageOrBuilder {
    int getType();

    boolean hasType();
}
