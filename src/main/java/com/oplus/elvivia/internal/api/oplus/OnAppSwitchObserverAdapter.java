package com.oplus.elvivia.internal.api.oplus;

/**
 * Every callback is a no-op by default, so implementers override only the events they need.
 */
public interface OnAppSwitchObserverAdapter {

    default void onActivityEnter(OplusAppInfo oplusAppInfo) {
    }

    default void onActivityExit(OplusAppInfo oplusAppInfo) {
    }

    default void onAppEnter(OplusAppInfo oplusAppInfo) {
    }

    default void onAppExit(OplusAppInfo oplusAppInfo) {
    }

}
