/*
 * Read-only view of a single user id, with hasUserId telling unset from zero.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface UserInfoOrBuilder extends MessageOrBuilder {
    int getUserId();

    boolean hasUserId();
}
