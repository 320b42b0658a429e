/*
 * Reads a package name, also as raw bytes, and an int clean type. Getters give the field default
 * when the matching has-method is false.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface CleanPkgOrBuilder extends
    MessageOrBuilder {

  boolean hasPkgName();
  String getPkgName();
  ByteString
      getPkgNameBytes();

  boolean hasCleanType();
  int getCleanType();
}
