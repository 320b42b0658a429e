// Stand-in for the old account SDK's ForegroundChecker: whether the app is in the foreground and
// may show the account app's pages.
package com.heytap.usercenter.accountsdk;

public interface ForegroundChecker {

  boolean isForeground();

  boolean isShowAcPage();
}
