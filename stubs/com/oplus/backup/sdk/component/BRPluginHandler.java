// Stand-in for the OEM backup SDK's BRPluginHandler: the backup app's side of a plugin, told of
// its progress.
package com.oplus.backup.sdk.component;

import android.os.Bundle;

public interface BRPluginHandler {

  void updateProgress(Bundle progress);
}
