// Stand-in for the OEM osense complex-scene observer: told when windows enter or leave a scene
// (e.g. small/floating windows), one bundle per window.
package com.oplus.osense.complexscene;

import android.os.Bundle;

import java.util.List;

public abstract class OplusComplexSceneObserver {

  public abstract void onChanged(int sceneType, List<Bundle> bundles);
}
