// Stand-in for the alarm-clock SDK's receiver of the clock app's alarm broadcasts: each one goes
// to the listeners registered with alarm.ClockAlarmManager.
package com.coloros.platformalarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarm.ClockAlarmManager;

public class PlatformClockBroadcastReceiver extends BroadcastReceiver {

  public static final String ACTION_ALARM_RING = "com.coloros.platformalarmclock.ALARM_RING";
  public static final String ACTION_ALARM_DISMISS = "com.coloros.platformalarmclock.ALARM_DISMISS";
  public static final String ACTION_ALARM_SNOOZE = "com.coloros.platformalarmclock.ALARM_SNOOZE";
  public static final String ACTION_ALARM_ENABLED = "com.coloros.platformalarmclock.ALARM_ENABLED";
  public static final String ACTION_ALARM_DATA = "com.coloros.platformalarmclock.ALARM_DATA";
  public static final String EXTRA_ALARM_ID = "alarm_id";
  public static final String EXTRA_ALARM_TIME = "alarm_time";
  public static final String EXTRA_ALARM_HOUR = "alarm_hour";
  public static final String EXTRA_ALARM_STATE = "alarm_state";
  public static final String EXTRA_ENABLED = "enabled";

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent == null ? null : intent.getAction();
    if (action == null) {
      return;
    }
    long time = intent.getLongExtra(EXTRA_ALARM_TIME, 0L);
    ClockAlarmManager manager = ClockAlarmManager.getInstance();
    switch (action) {
      case ACTION_ALARM_RING:
        manager.notifyRing(new PlatformClockInfo(intent.getLongExtra(EXTRA_ALARM_ID, 0L), time));
        break;
      case ACTION_ALARM_DISMISS:
        manager.notifyDismiss(time);
        break;
      case ACTION_ALARM_SNOOZE:
        manager.notifySnooze(time);
        break;
      case ACTION_ALARM_ENABLED:
        manager.notifyEnabledChanged(intent.getBooleanExtra(EXTRA_ENABLED, false));
        break;
      case ACTION_ALARM_DATA:
        manager.notifyDataChanged(intent.getIntExtra(EXTRA_ALARM_STATE, 0),
            intent.getIntExtra(EXTRA_ALARM_HOUR, 0), time);
        break;
      default:
        break;
    }
  }
}
