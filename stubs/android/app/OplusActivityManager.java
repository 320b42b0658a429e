// Stand-in for the OEM framework's android.app.OplusActivityManager: complex-scene observers are
// kept here and told of scene changes through notifyComplexSceneChanged (where the system's
// window-scene reports come in; a test delivers them there), and the top activity is the one
// last reported through setTopActivityComponentName.
package android.app;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;

import com.oplus.osense.complexscene.OplusComplexSceneObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OplusActivityManager {

  private static final OplusActivityManager INSTANCE = new OplusActivityManager();
  private static final List<OplusComplexSceneObserver> SCENE_OBSERVERS =
      new CopyOnWriteArrayList<>();
  private static volatile ComponentName topActivity;

  public OplusActivityManager() {
  }

  public static OplusActivityManager getInstance() {
    return INSTANCE;
  }

  public void registerComplexSceneObserver(Bundle config, OplusComplexSceneObserver observer)
      throws RemoteException {
    SCENE_OBSERVERS.add(observer);
  }

  public void unregisterComplexSceneObserver(OplusComplexSceneObserver observer)
      throws RemoteException {
    SCENE_OBSERVERS.remove(observer);
  }

  public ComponentName getTopActivityComponentName() throws RemoteException {
    return topActivity;
  }

  /** The system reports the activity now on top. */
  public static void setTopActivityComponentName(ComponentName componentName) {
    topActivity = componentName;
  }

  /** The system reports a scene change; every registered observer is told. */
  public static void notifyComplexSceneChanged(int sceneType, List<Bundle> bundles) {
    for (OplusComplexSceneObserver observer : SCENE_OBSERVERS) {
      observer.onChanged(sceneType, bundles);
    }
  }
}
