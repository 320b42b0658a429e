/*
 * Adds two operations to the start/stop lifecycle: scanning a shared access-point list with a
 * callback, and recording connect results.
 */
package com.lorleza.geek.sdk.callback;

import com.lorleza.geek.sdk.model.ConnectRequest;
import com.lorleza.geek.sdk.model.WifiAccessPoint;

import java.util.concurrent.CopyOnWriteArrayList;

public interface WifiScanner extends LifecycleCallback {

	boolean scanWith(final CopyOnWriteArrayList<WifiAccessPoint> scanList, final WifiScanCallback callback);

	void addResult(ConnectRequest connectRequest);

}
