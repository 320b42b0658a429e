// Stand-in for the OEM backup SDK's BRPluginService: the service the backup app binds to reach
// an app's backup and restore plugins. No backup app binds here: it answers no binder.
package com.oplus.backup.sdk.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BRPluginService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
