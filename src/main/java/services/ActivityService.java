/*
 * Binds ThreadConfinedBase to IActivityManager and sets the inherited label to "activity".
 */
package services;

import android.app.IActivityManager;

import app.threading.ThreadConfinedBase;

public class ActivityService extends ThreadConfinedBase<IActivityManager> {
  {
      label = "activity";
  }
}
