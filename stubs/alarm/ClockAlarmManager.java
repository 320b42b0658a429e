// Stand-in for the alarm-clock SDK's manager (alarm.ClockAlarmManager): keeps the registered
// clock listeners and tells them what the clock app broadcasts.
package alarm;

import app.alarm.ClockAlarmListener;

import com.coloros.platformalarmclock.PlatformClockInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClockAlarmManager {

  private static final ClockAlarmManager INSTANCE = new ClockAlarmManager();
  private final List<ClockAlarmListener> listeners = new CopyOnWriteArrayList<>();

  private ClockAlarmManager() {
  }

  public static ClockAlarmManager getInstance() {
    return INSTANCE;
  }

  public void registerListener(ClockAlarmListener listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void unregisterListener(ClockAlarmListener listener) {
    listeners.remove(listener);
  }

  public void notifyRing(PlatformClockInfo info) {
    for (ClockAlarmListener listener : listeners) {
      listener.alarmClockRing(info);
    }
  }

  public void notifyDismiss(long alarmTime) {
    for (ClockAlarmListener listener : listeners) {
      listener.dismissClock(alarmTime);
    }
  }

  public void notifySnooze(long alarmTime) {
    for (ClockAlarmListener listener : listeners) {
      listener.snoozeClock(alarmTime);
    }
  }

  public void notifyEnabledChanged(boolean enabled) {
    for (ClockAlarmListener listener : listeners) {
      listener.onAlarmEnabledChanged(enabled);
    }
  }

  public void notifyDataChanged(int alarmState, int alarmHour, long alarmTime) {
    for (ClockAlarmListener listener : listeners) {
      listener.onDataChanged(alarmState, alarmHour, alarmTime);
    }
  }
}
