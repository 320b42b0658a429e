/*
 * Exposes a Bluetooth record for reading from either a built message or its builder: each field
 * has a has check and a getter, and the text fields can also be read as raw UTF-8 bytes.
 */
package com.oplus.elvivia.datum;

public interface BluetoothProtoOrBuilder extends com.google.protobuf.MessageOrBuilder {

    boolean hasDeviceName();
    java.lang.String getDeviceName();
    com.google.protobuf.ByteString
    getDeviceNameBytes();

    boolean hasDeviceClass();
    int getDeviceClass();

    boolean hasMajor();
    int getMajor();

    boolean hasDeviceMac();
    java.lang.String getDeviceMac();
    com.google.protobuf.ByteString
    getDeviceMacBytes();

    boolean hasBtSwitch();
    int getBtSwitch();

    /**
     * An unset int field reads as 0, so hasConnState is the only way to tell an absent state from
     * a stored 0.
     */
    boolean hasConnState();
    int getConnState();

    boolean hasEncryptedMac();
    java.lang.String getEncryptedMac();
    com.google.protobuf.ByteString
    getEncryptedMacBytes();

    boolean hasEncryptedDeviceName();
    java.lang.String getEncryptedDeviceName();
    com.google.protobuf.ByteString
    getEncryptedDeviceNameBytes();
}
