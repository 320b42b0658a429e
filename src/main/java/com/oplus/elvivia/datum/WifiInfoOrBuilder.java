/*
 * Read-only view of a Wi-Fi record: integer channel, encryption and level, and SSID and BSSID
 * strings that can also be read as ByteStrings. Each field pairs with a has-method.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface WifiInfoOrBuilder extends MessageOrBuilder {
    int getChannel();

    int getEncryption();

    String getWifiBssid();

    ByteString getWifiBssidBytes();

    int getWifiLevel();

    String getWifiSsid();

    ByteString getWifiSsidBytes();

    boolean hasChannel();

    boolean hasEncryption();

    boolean hasWifiBssid();

    boolean hasWifiLevel();

    boolean hasWifiSsid();
}
