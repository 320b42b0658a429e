// Stand-in for the OEM backup SDK's AbstractPlugin: the plugin lifecycle the backup app drives,
// its handler, and file descriptors for files under the backup/restore paths.
package com.oplus.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPlugin {

  private BRPluginHandler pluginHandler;
  /** The opened files stay referenced so their descriptors stay open for the plugin's life. */
  private final List<ParcelFileDescriptor> openedFiles = new ArrayList<>();

  public void onCreate(Context context, BRPluginHandler pluginHandler, BREngineConfig config) {
    this.pluginHandler = pluginHandler;
  }

  public BRPluginHandler getPluginHandler() {
    return pluginHandler;
  }

  /** Opens (creating it and its folders) the file at path for reading and writing; null on error. */
  public FileDescriptor getFileDescriptor(String path) {
    File file = new File(path);
    File parent = file.getParentFile();
    if (parent != null && !parent.exists() && !parent.mkdirs()) {
      return null;
    }
    try {
      ParcelFileDescriptor opened = ParcelFileDescriptor.open(file,
          ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
      synchronized (openedFiles) {
        openedFiles.add(opened);
      }
      return opened.getFileDescriptor();
    } catch (IOException e) {
      return null;
    }
  }

  public abstract Bundle onPrepare(Bundle config);

  public abstract Bundle onPreview(Bundle config);

  public abstract void onContinue(Bundle config);

  public abstract void onPause(Bundle config);

  public abstract void onCancel(Bundle config);

  public abstract Bundle onDestroy(Bundle config);
}
