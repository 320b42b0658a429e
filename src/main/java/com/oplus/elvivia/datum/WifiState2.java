/*
 * Read-only protobuf view of Wi-Fi and network state: switch, status and connection codes, signal
 * strength, an int IP address, VPN and mobile status, and network identifiers.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface WifiState2 extends MessageOrBuilder {
    int getAvailable();

    String getBssid();

    ByteString getBssidBytes();

    String getConfigKey();

    ByteString getConfigKeyBytes();

    int getConnect();

    /**
     * Identifiers appear both plain and in an encrypted form, each as text, UTF-8 bytes and a
     * presence check.
     */
    String getEncryptedBssid();

    ByteString getEncryptedBssidBytes();

    String getEncryptedConfigKey();

    ByteString getEncryptedConfigKeyBytes();

    int getIpAddr();

    int getMobileSatus();

    String getOtherAp();

    ByteString getOtherApBytes();

    int getSignalStrength();

    String getSsid();

    ByteString getSsidBytes();

    int getVpn();

    int getWifiSatus();

    int getWifiSwitch();

    boolean hasAvailable();

    boolean hasBssid();

    boolean hasConfigKey();

    boolean hasConnect();

    boolean hasEncryptedBssid();

    boolean hasEncryptedConfigKey();

    boolean hasIpAddr();

    boolean hasMobileSatus();

    boolean hasOtherAp();

    boolean hasSignalStrength();

    boolean hasSsid();

    boolean hasVpn();

    boolean hasWifiSatus();

    boolean hasWifiSwitch();
}
