/*
 * Accessors for a missed count and an int selector, each with a has check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface CommunicationProtoOrBuilder extends MessageOrBuilder {
    int getMissedCount();

    int getWhich();

    boolean hasMissedCount();

    boolean hasWhich();
}
