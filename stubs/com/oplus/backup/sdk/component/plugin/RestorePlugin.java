// Stand-in for the OEM backup SDK's RestorePlugin: a plugin the backup app runs to restore.
package com.oplus.backup.sdk.component.plugin;

import android.os.Bundle;

public abstract class RestorePlugin extends AbstractPlugin {

  public abstract void onRestore(Bundle config);
}
