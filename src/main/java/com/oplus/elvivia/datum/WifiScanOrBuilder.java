/*
 * Reads a Wi-Fi scan record. Scan results, signal level, BSSID, SSID, RSSI, IP address, upload
 * reason and indoor status are all strings with ByteString twins. The time since the last scan is
 * a long. Each field has its own presence check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface WifiScanOrBuilder extends
    MessageOrBuilder {

  boolean hasScanResults();
  String getScanResults();
  ByteString
      getScanResultsBytes();

  boolean hasSignalLevel();
  String getSignalLevel();
  ByteString
      getSignalLevelBytes();

  boolean hasBssid();
  String getBssid();
  ByteString
      getBssidBytes();

  boolean hasSsid();
  String getSsid();
  ByteString
      getSsidBytes();

  /**
   * RSSI and signal level are stored as strings, not numbers, so any numeric use needs parsing by
   * the reader.
   */
  boolean hasRssi();
  String getRssi();
  ByteString
      getRssiBytes();

  boolean hasTimeSinceLastScan();
  long getTimeSinceLastScan();

  boolean hasIpAddress();
  String getIpAddress();
  ByteString
      getIpAddressBytes();

  boolean hasUploadReason();
  String getUploadReason();
  ByteString
      getUploadReasonBytes();

  boolean hasIndoorStatus();
  String getIndoorStatus();
  ByteString
      getIndoorStatusBytes();
}
