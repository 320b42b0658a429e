/*
 * Callback handed a context and a JSON string when an action fires.
 */
package com.heytap.usercenter.accountsdk;

import android.content.Context;

public interface ActionCallback {
    void onAction(Context context, String json);
}
