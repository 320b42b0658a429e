/*
 * Provides one shared AccountManager for the process, and its init passes an AcAccountConfig built
 * from an app id and key to AcAccountManager.init; once that succeeds, later init calls only log
 * and return.
 */
package com.oplus.elvivia.internal.api.account;

import android.content.Context;

import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.platform.usercenter.account.ams.AcAccountConfig;
import com.platform.usercenter.account.ams.AcAccountManager;

public class AccountManager {
    /**
     * Volatile, so a thread that sees a non-null reference also sees a fully constructed object.
     */
    private static volatile AccountManager instance;
    private volatile boolean initialized = false;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                // Checked again under the lock so that two threads that both saw null before
                // locking do not create two instances.
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context == null) {
            OplusLog.e("AccountManager", "init failed: context is null");
            return;
        }
        if (initialized) {
            OplusLog.w("AccountManager", "init: already initialized, skip");
            return;
        }
        OplusLog.i("AccountManager", "init.");
        AcAccountConfig acAccountConfig = new AcAccountConfig.Builder()
                .setAppId("YOUR_APP_ID")
                .setAppKey("YOUR_APP_KEY")
                .create();
        AcAccountManager.init(context, acAccountConfig);
        // Set only after AcAccountManager.init returns, so if that call throws, a later init tries
        // again.
        initialized = true;
    }
}
