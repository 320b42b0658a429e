// Stand-in for the OEM backup SDK's BREngineConfig: where the backup app keeps this run's backup
// and restore data.
package com.oplus.backup.sdk.common.host;

public class BREngineConfig {

  private final String backupRootPath;
  private final String restoreRootPath;

  public BREngineConfig(String backupRootPath, String restoreRootPath) {
    this.backupRootPath = backupRootPath;
    this.restoreRootPath = restoreRootPath;
  }

  public String getBackupRootPath() {
    return backupRootPath;
  }

  public String getRestoreRootPath() {
    return restoreRootPath;
  }
}
