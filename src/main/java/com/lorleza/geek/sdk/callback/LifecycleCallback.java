/*
 * Defines a two-step contract: a start call and a stop call.
 */
package com.lorleza.geek.sdk.callback;

public interface LifecycleCallback {

	void start();
	
	void stop();
}
