/*
 * Read-only view of one binder transaction record: caller and target processes, an interface
 * descriptor string, a transact code, a duration, request and reply parcel sizes, and two flags.
 * Each value getter has a has-method for presence.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface BinderInfoOrBuilder extends MessageOrBuilder {
    ProcessInfo getCaller();

    /**
     * Gives the caller through the OrBuilder interface, so it can be read without first building a
     * ProcessInfo message.
     */
    ProcessInfoOrBuilder getCallerOrBuilder();

    long getDuration();

    boolean getExceptionThrown();

    String getInterfaceDescriptor();

    /**
     * The same interface descriptor as getInterfaceDescriptor, as a ByteString.
     */
    ByteString getInterfaceDescriptorBytes();

    boolean getIsClient();

    int getReplyParcelSize();

    int getRequestParcelSize();

    ProcessInfo getTarget();

    ProcessInfoOrBuilder getTargetOrBuilder();

    int getTransactCode();

    boolean hasCaller();

    boolean hasDuration();

    boolean hasExceptionThrown();

    boolean hasInterfaceDescriptor();

    boolean hasIsClient();

    boolean hasReplyParcelSize();

    boolean hasRequestParcelSize();

    boolean hasTarget();

    boolean hasTransactCode();
}
