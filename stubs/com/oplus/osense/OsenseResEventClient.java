// Stand-in for the OEM osense SDK's OsenseResEventClient: keeps the callbacks registered for
// event types; notifyEvent is where the osense service's events come in (a test delivers them
// there), and each goes to the callbacks subscribed to its type.
package com.oplus.osense;

import android.os.RemoteException;

import com.oplus.osense.eventinfo.EventConfig;
import com.oplus.osense.eventinfo.OsenseEventCallback;
import com.oplus.osense.eventinfo.OsenseEventResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OsenseResEventClient {

  private static final int RESULT_SUCCESS = 1;
  private static final int RESULT_INVALID_PARAMETER = 101;
  private static final OsenseResEventClient INSTANCE = new OsenseResEventClient();

  private final Map<OsenseEventCallback, Set<Integer>> registrations = new LinkedHashMap<>();

  public static OsenseResEventClient getInstance() {
    return INSTANCE;
  }

  public synchronized int registerEventCallback(OsenseEventCallback callback, EventConfig config)
      throws RemoteException {
    if (callback == null || config == null || config.getEventSet() == null) {
      return RESULT_INVALID_PARAMETER;
    }
    registrations.put(callback, new HashSet<>(config.getEventSet()));
    return RESULT_SUCCESS;
  }

  public synchronized int unregisterEventCallback(OsenseEventCallback callback)
      throws RemoteException {
    return registrations.remove(callback) != null ? RESULT_SUCCESS : RESULT_INVALID_PARAMETER;
  }

  public synchronized int unregisterEventCallbackWithConfig(OsenseEventCallback callback,
      EventConfig config) throws RemoteException {
    Set<Integer> types = registrations.get(callback);
    if (types == null || config == null || config.getEventSet() == null) {
      return RESULT_INVALID_PARAMETER;
    }
    types.removeAll(config.getEventSet());
    if (types.isEmpty()) {
      registrations.remove(callback);
    }
    return RESULT_SUCCESS;
  }

  /** Delivers one event of the osense service to the callbacks subscribed to its type. */
  public void notifyEvent(OsenseEventResult result) {
    List<OsenseEventCallback> targets = new ArrayList<>();
    synchronized (this) {
      for (Map.Entry<OsenseEventCallback, Set<Integer>> entry : registrations.entrySet()) {
        if (entry.getValue().contains(result.getEventType())) {
          targets.add(entry.getKey());
        }
      }
    }
    for (OsenseEventCallback callback : targets) {
      callback.onEventSceneChanged(result);
    }
  }
}
