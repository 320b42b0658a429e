/*
 * Reads a package name, also as raw bytes, and a boolean lock state, each presence-tracked.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface PackageLockOrBuilder extends
    MessageOrBuilder {

  boolean hasPkgName();
  String getPkgName();
  ByteString
      getPkgNameBytes();

  boolean hasLockState();
  boolean getLockState();
}
