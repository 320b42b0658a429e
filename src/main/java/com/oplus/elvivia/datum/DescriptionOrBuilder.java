/*
 * Accessors for a message that carries one optional description string, readable as a String or as
 * UTF-8 bytes.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface DescriptionOrBuilder extends MessageOrBuilder {
    String getDescription();

    ByteString getDescriptionBytes();

    boolean hasDescription();
}
