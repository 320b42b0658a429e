/*
 * Read-only accessors for a component-connection message and its builder. They link caller and
 * target process records with component text and with connect and stability flags.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ComponentConnectionOrBuilder extends MessageOrBuilder {
    ProcessInfo getCaller();

    /**
     * The OrBuilder getters let a builder expose its nested caller and target views without
     * building them.
     */
    ProcessInfoOrBuilder getCallerOrBuilder();

    String getComponentInfo();

    ByteString getComponentInfoBytes();

    boolean getConnect();

    boolean getIsStable();

    ProcessInfo getTarget();

    ProcessInfoOrBuilder getTargetOrBuilder();

    boolean hasCaller();

    boolean hasComponentInfo();

    boolean hasConnect();

    boolean hasIsStable();

    boolean hasTarget();
}
