// Stand-in for the OEM backup SDK's BackupPlugin: a plugin the backup app runs to back up.
package com.oplus.backup.sdk.component.plugin;

import android.os.Bundle;

public abstract class BackupPlugin extends AbstractPlugin {

  public abstract void onBackup(Bundle config);
}
