/*
 * Reads a user id, the calling and frozen package names and an int freeze flag. The string fields
 * also come as a ByteString holding their encoded bytes.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface FreezeRecordOrBuilder extends
    MessageOrBuilder {

  boolean hasUserId();
  int getUserId();

  boolean hasCallingPkg();
  String getCallingPkg();
  ByteString
      getCallingPkgBytes();

  boolean hasFreezePkg();
  String getFreezePkg();
  ByteString
      getFreezePkgBytes();

  boolean hasFreezeFlag();
  int getFreezeFlag();
}
