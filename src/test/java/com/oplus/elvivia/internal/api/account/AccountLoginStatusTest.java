package com.oplus.elvivia.internal.api.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import com.platform.usercenter.account.ams.AcAccountManager;
import com.platform.usercenter.common.constants.AccountLoginStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginStatusTest {

    @Test
    public void loginStatusFollowsTheAccountAppsSetting() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().init(app);

        Settings.System.putInt(app.getContentResolver(), "USERCENTER_ACCOUNT_LOGIN", 1);
        assertEquals(AccountLoginStatus.LOGIN, AcAccountManager.getAccountLoginStatus());

        Settings.System.putInt(app.getContentResolver(), "USERCENTER_ACCOUNT_LOGIN", 2);
        assertEquals(AccountLoginStatus.LOGOUT, AcAccountManager.getAccountLoginStatus());
    }
}
