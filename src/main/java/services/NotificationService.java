/*
 * Binds ThreadConfinedBase to INotificationManager and sets the inherited label to "notification".
 */
package services;

import android.app.INotificationManager;

import app.threading.ThreadConfinedBase;

public class NotificationService extends ThreadConfinedBase<INotificationManager> {
  {
      label = "notification";
  }
}
