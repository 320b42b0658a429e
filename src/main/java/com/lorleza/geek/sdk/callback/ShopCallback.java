/*
 * Receives a list of shop access-point records.
 */
package com.lorleza.geek.sdk.callback;

import com.lorleza.geek.sdk.model.ApInfo;

import java.util.List;

public interface ShopCallback {

    void onShops(final List<ApInfo> shops);

}
