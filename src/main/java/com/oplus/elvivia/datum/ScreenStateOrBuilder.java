/*
 * Reads an int screen state and two package names, top and encrypted, each available as a String
 * or as a raw ByteString.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ScreenStateOrBuilder extends
    MessageOrBuilder {

  boolean hasScreenState();
  int getScreenState();

  boolean hasTopPackage();
  String getTopPackage();
  ByteString
      getTopPackageBytes();

  boolean hasEncryptedPackage();
  String getEncryptedPackage();
  ByteString
      getEncryptedPackageBytes();
}
