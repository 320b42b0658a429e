/*
 * Read view of a headset event: a wired flag, an int state and a device name, each with its own
 * has check.
 */
package com.oplus.elvivia.datum;

public interface HeadsetEventProtoOrBuilder extends com.google.protobuf.MessageOrBuilder {

    boolean hasIsWired();
    boolean getIsWired();

    boolean hasState();
    int getState();

    boolean hasDeviceName();
    java.lang.String getDeviceName();
    com.google.protobuf.ByteString
    getDeviceNameBytes();
}
