package app.state;

import android.util.SparseArray;

import java.util.Set;

import app.scene2.ProcessRecord;
import scene.SceneEvent;

/**
 * Read access to the current scene state: foreground app, audio processes, camera, and pid, uid
 * and name lookups. It records every base event before the scenes see it.
 */
public interface SceneEnvironment {
      void onEvent(SceneEvent event);

      /**
       * Periodic check while the device is interactive.
       */
      void checkStatus();

      void onConfigChanged();

      boolean isInteractive();

      boolean isScreenOn();

      int getTopPid();

      int getTopUid();

      String getTopPackage();

      String getTopProcessName();

      boolean isForegroundPackage(String packageName);

      Set<Integer> getActiveAudioUids();

      Set<Integer> getAudioOutUids();

      /**
       * The processes that play audio, by pid.
       */
      SparseArray<ProcessRecord> getProcessRecords();

      boolean hasNotification(String processName);

      int getCameraPid();

      int getCameraUid();

      /**
       * The pid that records audio, or -1 when nothing records.
       */
      int getAudioState();

      /**
       * osRead selects asking the system instead of the cached process info.
       */
      int getPidForUid(int uid, boolean osRead);

      int getUidForPid(int pid, boolean osRead);

      String getPkgForPid(int pid, boolean osRead);

      String getPkgForUid(int uid, boolean osRead);

      String describeWindow(int pid, boolean osRead);
}
