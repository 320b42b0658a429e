// Stand-in for the old account SDK's AccountAgentClient: the process-wide client. No old account
// service is reached; it answers whether the app has a started activity in the foreground.
package com.heytap.usercenter.accountsdk;

import android.app.ActivityManager;

public final class AccountAgentClient {

  private static final AccountAgentClient INSTANCE = new AccountAgentClient();

  private AccountAgentClient() {
  }

  public static AccountAgentClient get() {
    return INSTANCE;
  }

  public boolean isForeground() {
    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(info);
    return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
  }
}
