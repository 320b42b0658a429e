/*
 * Callbacks fired when an alarm rings, is dismissed or snoozed, or its enabled state or data
 * changes.
 */
package app.alarm;

import com.coloros.platformalarmclock.PlatformClockInfo;

public interface ClockAlarmListener {
    void alarmClockRing(PlatformClockInfo clockInfo);

    void dismissClock(long alarmTime);

    void onAlarmEnabledChanged(boolean isAlarmEnabled);

    void onDataChanged(int mAlarmState, int alarmHour, long alarmTime);

    void snoozeClock(long alarmTime);
}
