/*
 * Reads a service call: the caller as a ProcessInfo sub-message, the target package, service and
 * process names, a call type string, a foreground flag and a permission string. Each string also
 * comes as a raw ByteString, and each field has its own presence check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ServiceCallOrBuilder extends
    MessageOrBuilder {

  boolean hasCaller();
  ProcessInfo getCaller();
  ProcessInfoOrBuilder getCallerOrBuilder();

  boolean hasTargetPkg();
  String getTargetPkg();
  ByteString
      getTargetPkgBytes();

  boolean hasTargetServiceName();
  String getTargetServiceName();
  ByteString
      getTargetServiceNameBytes();

  boolean hasType();
  String getType();
  ByteString
      getTypeBytes();

  boolean hasIsForeground();
  boolean getIsForeground();

  boolean hasPermission();
  String getPermission();
  ByteString
      getPermissionBytes();

  boolean hasTargetProcessName();
  String getTargetProcessName();
  ByteString
      getTargetProcessNameBytes();
}
