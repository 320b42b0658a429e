/*
 * Read-only accessors for a list item and its builder: name, description and level strings, plus
 * an int position and type.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ListItemOrBuilder extends MessageOrBuilder {
    String getDescription();

    ByteString getDescriptionBytes();

    /**
     * Level is text here, not a number.
     */
    String getLevel();

    ByteString getLevelBytes();

    String getName();

    ByteString getNameBytes();

    int getPos();

    int getType();

    boolean hasDescription();

    boolean hasLevel();

    boolean hasName();

    boolean hasPos();

    boolean hasType();
}
