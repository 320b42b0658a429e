// Stand-in for the OEM wrapper of android.media.projection.MediaProjectionInfo (hidden API):
// the package that holds the screen projection.
package com.oplus.wrapper.media.projection;

public class MediaProjectionInfo {

  private final android.media.projection.MediaProjectionInfo info;

  public MediaProjectionInfo(android.media.projection.MediaProjectionInfo info) {
    this.info = info;
  }

  public String getPackageName() {
    return info.getPackageName();
  }

  @Override
  public String toString() {
    return String.valueOf(info);
  }
}
