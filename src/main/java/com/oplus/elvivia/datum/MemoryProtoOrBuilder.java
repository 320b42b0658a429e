package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

/**
 * pss, uss, swapPss, rss and pssDuration are uint64 in a signed long, so 2^64-1 reads as -1; use
 * Long.compareUnsigned and Long.toUnsignedString. An unset processInfo reads as its default
 * instance, not null.
 */
public interface MemoryProtoOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>optional .datum.ProcessInfo process_info = 1;</code>
   */
  boolean hasProcessInfo();
  /**
   * <code>optional .datum.ProcessInfo process_info = 1;</code>
   */
  ProcessInfo getProcessInfo();
  /**
   * <code>optional .datum.ProcessInfo process_info = 1;</code>
   */
  ProcessInfoOrBuilder getProcessInfoOrBuilder();

  /**
   * <code>optional int32 proc_state = 2;</code>
   */
  boolean hasProcState();
  /**
   * <code>optional int32 proc_state = 2;</code>
   */
  int getProcState();

  /**
   * <code>optional int32 state_type = 3;</code>
   */
  boolean hasStateType();
  /**
   * <code>optional int32 state_type = 3;</code>
   */
  int getStateType();

  /**
   * <pre>
   * Pss内存
   * </pre>
   *
   * <code>optional uint64 pss = 4;</code>
   */
  boolean hasPss();
  /**
   * <pre>
   * Pss内存
   * </pre>
   *
   * <code>optional uint64 pss = 4;</code>
   */
  long getPss();

  /**
   * <code>optional uint64 uss = 5;</code>
   */
  boolean hasUss();
  /**
   * <code>optional uint64 uss = 5;</code>
   */
  long getUss();

  /**
   * <pre>
   * swap的pss
   * </pre>
   *
   * <code>optional uint64 swap_pss = 6;</code>
   */
  boolean hasSwapPss();
  /**
   * <pre>
   * swap的pss
   * </pre>
   *
   * <code>optional uint64 swap_pss = 6;</code>
   */
  long getSwapPss();

  /**
   * <pre>
   * rss的内存
   * </pre>
   *
   * <code>optional uint64 rss = 7;</code>
   */
  boolean hasRss();
  /**
   * <pre>
   * rss的内存
   * </pre>
   *
   * <code>optional uint64 rss = 7;</code>
   */
  long getRss();

  /**
   * <pre>
   * Pss测量的持续时间
   * </pre>
   *
   * <code>optional uint64 pss_duration = 8;</code>
   */
  boolean hasPssDuration();
  /**
   * <pre>
   * Pss测量的持续时间
   * </pre>
   *
   * <code>optional uint64 pss_duration = 8;</code>
   */
  long getPssDuration();
}
