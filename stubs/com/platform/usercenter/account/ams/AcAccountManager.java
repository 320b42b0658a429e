// Stand-in for the account SDK's AcAccountManager facade. No sign-in service is rebuilt here: init
// keeps the context and config, and the login status is the one the account app publishes in
// Settings.System under USERCENTER_ACCOUNT_LOGIN (the key AccountStatusUtils reads): 1 is LOGIN,
// anything else (2, unset) LOGOUT.
package com.platform.usercenter.account.ams;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.platform.usercenter.common.constants.AccountLoginStatus;

public final class AcAccountManager {

  private static final String TAG = "AcAccountManager";
  private static final String KEY_ACCOUNT_LOGIN = "USERCENTER_ACCOUNT_LOGIN";
  private static final int STATUS_LOGIN = 1;

  private static volatile Context appContext;
  private static volatile AcAccountConfig config;

  private AcAccountManager() {
  }

  public static void init(Context context, AcAccountConfig accountConfig) {
    if (appContext == null) {
      appContext = context.getApplicationContext();
    }
    config = accountConfig;
    Log.i(TAG, "init by appId: " + accountConfig.getAppId());
  }

  public static AccountLoginStatus getAccountLoginStatus() {
    Context context = appContext;
    int status = context == null ? 0
        : Settings.System.getInt(context.getContentResolver(), KEY_ACCOUNT_LOGIN, 0);
    Log.i(TAG, "getAccountLoginStatus " + status);
    return status == STATUS_LOGIN ? AccountLoginStatus.LOGIN : AccountLoginStatus.LOGOUT;
  }
}
