/*
 * Receives scan results with their connect request, errors and AP names, answers queries about
 * scanned items and BSSIDs, and gets a finish signal.
 */
package com.lorleza.geek.sdk.callback;

import com.lorleza.geek.sdk.codec.model.SampleBatch;
import com.lorleza.geek.sdk.model.ApInfo;
import com.lorleza.geek.sdk.model.ConnectRequest;

import java.util.List;

public interface WifiScanCallback {

	void onResult(final SampleBatch scanSample, final ConnectRequest request);

	void onError(final String errorReason);

	void onApNames(final List<String> apNames);

	List<ApInfo> getScanItems();
	
	boolean containsBssid(String bssid);
	
	void onFinish();
	
}
