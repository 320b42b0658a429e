/*
 * Reports foreground state by asking AccountAgentClient.get(), and always allows showing the
 * account page.
 */
package com.heytap.usercenter.accountsdk;

public class DefaultForegroundChecker implements ForegroundChecker {
    @Override
    public boolean isForeground() {
        return AccountAgentClient.get().isForeground();
    }

    @Override
    public boolean isShowAcPage() {
        return true;
    }
}
