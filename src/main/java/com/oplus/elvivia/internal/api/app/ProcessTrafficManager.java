/*
 * Tracks network traffic per uid by keeping one ProcessTrafficStats per uid, all running on one
 * private handler thread. ProcessManager calls requestSyncUid to create or restart sampling,
 * stopSyncUid to quit it, and reads averages through the getters. An observer registered on
 * ProcessManager quits and drops a uid's stats when that uid goes silent; requestSyncUid and that
 * removal share this object's monitor.
 */
package com.oplus.elvivia.internal.api.app;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.oplus.elvivia.internal.api.app.traffic.DeviceTrafficStats;
import com.oplus.elvivia.internal.api.app.traffic.ProcessTrafficStats;
import com.oplus.elvivia.internal.api.app.traffic.UidTrafficStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProcessTrafficManager
{
  private final Context context;
  /**
   * Keyed by uid; stopSyncUid leaves an entry in place, and only onUidSilent removes it.
   */
  private final Map<Integer, ProcessTrafficStats> uidTrafficStats;
  private final Handler handler;
  private final DeviceTrafficStats deviceTrafficStats;
  /**
   * Only onUidSilent does work; the rest are inherited no-ops.
   */
  private final IProcessState processStateObserver = new IProcessStateAdapter()
  {
    @Override
    public void onUidAdded(int uid) {}
    
    @Override
    public void onUidSilent(int uid)
    {
      // Locks the same monitor as the synchronized requestSyncUid, so a uid cannot be removed
      // while its stats are being created or restarted.
      synchronized (ProcessTrafficManager.this) {
      if (ProcessTrafficManager.this.uidTrafficStats.containsKey(uid))
      {
        ProcessTrafficStats stats = (ProcessTrafficStats)ProcessTrafficManager.this.uidTrafficStats.get(uid);
        // A key mapped to null is still removed below, only quit is skipped.
        if (stats != null) {
          stats.quit();
        }
        ProcessTrafficManager.this.uidTrafficStats.remove(Integer.valueOf(uid));
      }
      }
    }
  };
  
  ProcessTrafficManager(Context context, ProcessManager processManager)
  {
    this.uidTrafficStats = new HashMap();
    this.context = context.getApplicationContext();
    // Created with the default priority, unlike the background ProcessManager thread; every
    // UidTrafficStats and the device stats share this looper.
    HandlerThread thread = new HandlerThread("ProcessTrafficManager");
    thread.start();
    this.handler = new Handler(thread.getLooper());
    this.deviceTrafficStats = new DeviceTrafficStats(this.handler.getLooper());
    // Registers on the ProcessManager passed in, which is still inside its own constructor at this
    // point.
    processManager.registerProcessStateObserver(this.processStateObserver);
  }
  
  public List<ProcessTrafficStats.TrafficTuple> getTrafficTuples(int uid)
  {
    if (uid > 0)
    {
      ProcessTrafficStats stats = this.uidTrafficStats.get(uid);
      if (stats != null) {
        return stats.getTrafficTuples();
      }
    }
    // Returns a new empty list for a non-positive or unknown uid, never null.
    return new ArrayList();
  }
  
  /**
   * Returns -1 when the uid is non-positive or has no stats; the average is cast to int, which
   * truncates any fraction.
   */
  public int getUidAvgRxTrafficSpeed(int uid)
  {
    if (uid > 0)
    {
      ProcessTrafficStats stats = this.uidTrafficStats.get(uid);
      if (stats != null) {
        return (int)stats.getTrafficRxSpeedAvg();
      }
    }
    return -1;
  }
  
  public int getUidAvgTxTrafficSpeed(int uid)
  {
    if (uid > 0)
    {
      ProcessTrafficStats stats = this.uidTrafficStats.get(uid);
      if (stats != null) {
        return (int)stats.getTrafficTxSpeedAvg();
      }
    }
    return -1;
  }
  
  public int getUidLastTxTrafficSpeed(int uid)
  {
    if (uid > 0)
    {
      ProcessTrafficStats stats = this.uidTrafficStats.get(uid);
      if (stats != null) {
        return (int)stats.getPidLastTxTrafficSpeed();
      }
    }
    return -1;
  }
  
  /**
   * Reuses existing stats for the uid, so a repeat call only changes the mode and calls start
   * again; the uid itself is not range-checked here.
   */
  public synchronized void requestSyncUid(int uid, int mode)
  {
    ProcessTrafficStats stats = this.uidTrafficStats.get(uid);
    if (stats == null)
    {
      stats = new UidTrafficStats(uid, this.handler.getLooper());
      this.uidTrafficStats.put(uid, stats);
    }
    // The mode is set before start so sampling begins with the requested mode.
    stats.setMode(mode);
    stats.start();
  }
  
  /**
   * Quits sampling but keeps the entry, so later getters still read its last values and a new
   * requestSyncUid restarts the same object.
   */
  public void stopSyncUid(int uid)
  {
    ProcessTrafficStats stats = this.uidTrafficStats.get(uid);
    if (stats != null) {
      stats.quit();
    }
  }
}
