/*
 * Declares account queries keyed by entry package: login state, account entity, and cache
 * clearing.
 */
package app.account.ipc;

import androidx.annotation.NonNull;

import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;

public interface AccountSdkIpc {

    void clearCache();

    IpcAccountEntity ipcEntity(@NonNull String entryPackage);

    boolean isLogin(@NonNull String entryPackage);
}
