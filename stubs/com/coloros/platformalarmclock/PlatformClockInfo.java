// Stand-in for the alarm-clock SDK's PlatformClockInfo: the alarm that rings.
package com.coloros.platformalarmclock;

public class PlatformClockInfo {

  private final long alarmId;
  private final long alarmTime;

  public PlatformClockInfo(long alarmId, long alarmTime) {
    this.alarmId = alarmId;
    this.alarmTime = alarmTime;
  }

  public long getAlarmId() {
    return alarmId;
  }

  public long getAlarmTime() {
    return alarmTime;
  }

  @Override
  public String toString() {
    return "PlatformClockInfo{alarmId=" + alarmId + ", alarmTime=" + alarmTime + "}";
  }
}
