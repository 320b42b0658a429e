package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * user_time and system_time are uint64 held in a signed long, so 2^64-1 reads as -1. Compare and
 * print them with Long.compareUnsigned and Long.toUnsignedString.
 */
public interface CpuStatOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>optional int32 uid = 1;</code>
   */
  boolean hasUid();
  /**
   * <code>optional int32 uid = 1;</code>
   */
  int getUid();

  /**
   * <code>optional int32 pid = 2;</code>
   */
  boolean hasPid();
  /**
   * <code>optional int32 pid = 2;</code>
   */
  int getPid();

  /**
   * <code>optional string name = 3;</code>
   */
  boolean hasName();
  /**
   * <code>optional string name = 3;</code>
   */
  String getName();
  /**
   * <code>optional string name = 3;</code>
   */
  ByteString
      getNameBytes();

  /**
   * <code>optional uint64 user_time = 4;</code>
   */
  boolean hasUserTime();
  /**
   * <code>optional uint64 user_time = 4;</code>
   */
  long getUserTime();

  /**
   * <code>optional uint64 system_time = 5;</code>
   */
  boolean hasSystemTime();
  /**
   * <code>optional uint64 system_time = 5;</code>
   */
  long getSystemTime();
}
