// Stand-in for the OEM osense SDK's OsenseEventCallback: receives the subscribed events.
package com.oplus.osense.eventinfo;

public abstract class OsenseEventCallback {

  public abstract void onEventSceneChanged(OsenseEventResult eventResult);
}
