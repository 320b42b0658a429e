/*
 * Declares the single method that ListenerRegistry.notifyListeners invokes on each listener.
 */
package com.lorleza.geek.sdk.callback;

public interface ResetCallback {

    void onReset();

}
