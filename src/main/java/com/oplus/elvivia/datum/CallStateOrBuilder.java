/*
 * Single-field view exposing an int call state and whether it was set.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface CallStateOrBuilder extends MessageOrBuilder {
    int getCallState();

    boolean hasCallState();
}
