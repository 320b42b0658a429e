package app.state;

import android.util.SparseArray;

import java.util.Set;

import app.scene2.AudioProcess;
import event.SceneEvent;

/**
 * Read access to the current scene state: foreground app, audio processes, and pid, uid and name
 * lookups.
 */
public interface SceneEnvironment {
      int getFrontPid();

      int getFrontUid();

      String getFrontPackage();

      String getTopPackage();

      SparseArray<AudioProcess> getAudioProcesses();

      Set<Integer> getAudioUids();

      Set<Integer> getSceneUids();

      /**
       * includeCache selects whether cached entries may answer the lookup.
       */
      int getPid(int uid, boolean includeCache);

      int getUid(int pid, boolean includeCache);

      String getProcessName(int pid, boolean includeCache);

      String getPackageName(int pid, boolean includeCache);

      boolean isActive();

      int getAudioPid();

      int getPrimaryUid();

      int getSecondaryUid();

      int getSecondaryPid();

      void clearState();

      void onEvent(SceneEvent event);

      void refreshState();

      boolean isPackageInScene(String packageName);
}
