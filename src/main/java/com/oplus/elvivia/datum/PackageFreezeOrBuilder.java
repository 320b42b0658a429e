/*
 * Reads a freeze event for a package: a package info sub-message, a reason string, a boolean flag,
 * the freeze time and duration as longs, and an int level and scene.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface PackageFreezeOrBuilder extends
    MessageOrBuilder {

  boolean hasPkgInfo();
  PackageInfo getPkgInfo();
  PackageInfoOrBuilder getPkgInfoOrBuilder();

  boolean hasReason();
  String getReason();
  ByteString
      getReasonBytes();

  boolean hasFreezeFlag();
  boolean getFreezeFlag();

  boolean hasFreezeTime();
  long getFreezeTime();

  boolean hasFreezeDuration();
  long getFreezeDuration();

  boolean hasFreezeLevel();
  int getFreezeLevel();

  boolean hasFreezeScene();
  int getFreezeScene();
}
