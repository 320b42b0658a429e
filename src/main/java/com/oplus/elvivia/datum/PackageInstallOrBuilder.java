/*
 * Reads an int install state plus the affected package as a PackageInfo sub-message.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface PackageInstallOrBuilder extends
    MessageOrBuilder {

  boolean hasInstallState();
  int getInstallState();

  boolean hasPkg();
  PackageInfo getPkg();
  PackageInfoOrBuilder getPkgOrBuilder();
}
