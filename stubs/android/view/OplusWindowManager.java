// Stand-in for the OEM framework's android.view.OplusWindowManager: answers the visible windows
// the system last reported through setAllVisibleWindowInfo (a test reports them there).
package android.view;

import android.os.RemoteException;

import com.oplus.app.OplusWindowInfo;

import java.util.ArrayList;
import java.util.List;

public class OplusWindowManager {

  private static volatile List<OplusWindowInfo> visibleWindows = new ArrayList<>();

  public OplusWindowManager() {
  }

  public List<OplusWindowInfo> getAllVisibleWindowInfo() throws RemoteException {
    return new ArrayList<>(visibleWindows);
  }

  /** The system reports the windows now visible. */
  public static void setAllVisibleWindowInfo(List<OplusWindowInfo> windows) {
    visibleWindows = new ArrayList<>(windows);
  }
}
