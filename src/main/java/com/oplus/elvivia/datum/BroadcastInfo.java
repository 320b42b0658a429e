/*
 * Read-only protobuf view of a broadcast: repeated actions and targets, plus a caller, permission,
 * sticky flag and type code.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface BroadcastInfo extends MessageOrBuilder {
    /**
     * Repeated fields have no presence check; valid indexes run from 0 to count minus one, and an
     * empty list means none were set.
     */
    String getAction(int i);

    ByteString getActionBytes(int i);

    int getActionCount();

    List<String> getActionList();

    ReceiverInfo getCaller();

    ReceiverEventOrBuilder getCallerOrBuilder();

    String getPermission();

    ByteString getPermissionBytes();

    boolean getSticky();

    ReceiverInfo getTarget(int i);

    int getTargetCount();

    List<ReceiverInfo> getTargetList();

    ReceiverEventOrBuilder getTargetOrBuilder(int i);

    List<? extends ReceiverEventOrBuilder> getTargetOrBuilderList();

    int getType();

    boolean hasCaller();

    boolean hasPermission();

    boolean hasSticky();

    boolean hasType();
}
