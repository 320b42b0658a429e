/*
 * Callback receiving a context, a destination package name and a JSON result.
 */
package com.heytap.usercenter.accountsdk;

import android.content.Context;

public interface ResultCallback {
    void onResult(Context context, String dstDPackageName, String json);
}
