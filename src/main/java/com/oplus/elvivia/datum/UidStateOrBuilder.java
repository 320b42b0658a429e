/*
 * Read view of a uid and its state, each with a presence check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface UidStateOrBuilder extends MessageOrBuilder {
    int getState();

    int getUid();

    boolean hasState();

    boolean hasUid();
}
