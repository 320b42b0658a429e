// Stand-in for the OEM wrapper of android.media.projection.MediaProjectionManager's hidden API:
// the active projection and start/stop callbacks, handed on to the framework manager.
package com.oplus.wrapper.media.projection;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class MediaProjectionManager {

  private final android.media.projection.MediaProjectionManager manager;
  private final Map<Callback, android.media.projection.MediaProjectionManager.Callback> callbacks =
      new HashMap<>();

  public MediaProjectionManager(android.media.projection.MediaProjectionManager manager) {
    this.manager = manager;
  }

  public MediaProjectionInfo getActiveProjectionInfo() {
    android.media.projection.MediaProjectionInfo info = manager.getActiveProjectionInfo();
    return info == null ? null : new MediaProjectionInfo(info);
  }

  public void addCallback(Callback callback, Handler handler) {
    android.media.projection.MediaProjectionManager.Callback inner =
        new android.media.projection.MediaProjectionManager.Callback() {
          @Override
          public void onStart(android.media.projection.MediaProjectionInfo info) {
            callback.onStart(info == null ? null : new MediaProjectionInfo(info));
          }

          @Override
          public void onStop(android.media.projection.MediaProjectionInfo info) {
            callback.onStop(info == null ? null : new MediaProjectionInfo(info));
          }
        };
    synchronized (callbacks) {
      callbacks.put(callback, inner);
    }
    manager.addCallback(inner, handler);
  }

  public void removeCallback(Callback callback) {
    android.media.projection.MediaProjectionManager.Callback inner;
    synchronized (callbacks) {
      inner = callbacks.remove(callback);
    }
    if (inner != null) {
      manager.removeCallback(inner);
    }
  }

  public abstract static class Callback {
    public abstract void onStart(MediaProjectionInfo info);

    public abstract void onStop(MediaProjectionInfo info);
  }
}
