package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

/**
 * Every time field is a uint64 stored in a signed long, so values at or above 2^63 come back
 * negative; for example, 2^64-1 reads as -1. Order them with Long.compareUnsigned. Each time field
 * has its own has method, and an unset one reads 0. processes has no has method: an empty list
 * means no entries, and getProcesses(index) needs 0 <= index < getProcessesCount().
 */
public interface CpuUsageOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>optional uint64 current_up_time = 1;</code>
   */
  boolean hasCurrentUpTime();
  /**
   * <code>optional uint64 current_up_time = 1;</code>
   */
  long getCurrentUpTime();

  /**
   * <code>optional uint64 current_real_time = 2;</code>
   */
  boolean hasCurrentRealTime();
  /**
   * <code>optional uint64 current_real_time = 2;</code>
   */
  long getCurrentRealTime();

  /**
   * <code>optional uint64 current_wall_time = 3;</code>
   */
  boolean hasCurrentWallTime();
  /**
   * <code>optional uint64 current_wall_time = 3;</code>
   */
  long getCurrentWallTime();

  /**
   * <code>optional uint64 base_user_time = 4;</code>
   */
  boolean hasBaseUserTime();
  /**
   * <code>optional uint64 base_user_time = 4;</code>
   */
  long getBaseUserTime();

  /**
   * <code>optional uint64 base_system_time = 5;</code>
   */
  boolean hasBaseSystemTime();
  /**
   * <code>optional uint64 base_system_time = 5;</code>
   */
  long getBaseSystemTime();

  /**
   * <code>optional uint64 base_irq_time = 6;</code>
   */
  boolean hasBaseIrqTime();
  /**
   * <code>optional uint64 base_irq_time = 6;</code>
   */
  long getBaseIrqTime();

  /**
   * <code>optional uint64 base_soft_irq_time = 7;</code>
   */
  boolean hasBaseSoftIrqTime();
  /**
   * <code>optional uint64 base_soft_irq_time = 7;</code>
   */
  long getBaseSoftIrqTime();

  /**
   * <code>optional uint64 base_idle_time = 8;</code>
   */
  boolean hasBaseIdleTime();
  /**
   * <code>optional uint64 base_idle_time = 8;</code>
   */
  long getBaseIdleTime();

  /**
   * <code>optional uint64 base_iowait_time = 9;</code>
   */
  boolean hasBaseIowaitTime();
  /**
   * <code>optional uint64 base_iowait_time = 9;</code>
   */
  long getBaseIowaitTime();

  /**
   * <pre>
   * 进程列表
   * </pre>
   *
   * <code>repeated .datum.CpuStat processes = 10;</code>
   */
  java.util.List<CpuStat> 
      getProcessesList();
  /**
   * <pre>
   * 进程列表
   * </pre>
   *
   * <code>repeated .datum.CpuStat processes = 10;</code>
   */
  CpuStat getProcesses(int index);
  /**
   * <pre>
   * 进程列表
   * </pre>
   *
   * <code>repeated .datum.CpuStat processes = 10;</code>
   */
  int getProcessesCount();
  /**
   * <pre>
   * 进程列表
   * </pre>
   *
   * <code>repeated .datum.CpuStat processes = 10;</code>
   */
  java.util.List<? extends CpuStatOrBuilder> 
      getProcessesOrBuilderList();
  /**
   * <pre>
   * 进程列表
   * </pre>
   *
   * <code>repeated .datum.CpuStat processes = 10;</code>
   */
  CpuStatOrBuilder getProcessesOrBuilder(
      int index);
}
