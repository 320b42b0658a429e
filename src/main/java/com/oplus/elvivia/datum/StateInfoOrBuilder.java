/*
 * Read-only view of one integer state, with hasState telling unset from zero.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface StateInfoOrBuilder extends MessageOrBuilder {
    int getState();

    boolean hasState();
}
