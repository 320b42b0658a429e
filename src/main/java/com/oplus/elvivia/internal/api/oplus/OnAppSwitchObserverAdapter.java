package com.oplus.elvivia.internal.api.oplus;

/**
 * Base class with empty callbacks for activity and app enter and exit, so subclasses override only
 * the events they need.
 */
public abstract class OnAppSwitchObserverAdapter {

    public void onActivityEnter(OplusAppInfo oplusAppInfo) {
    }

    public void onActivityExit(OplusAppInfo oplusAppInfo) {
    }

    public void onAppEnter(OplusAppInfo oplusAppInfo) {
    }

    public void onAppExit(OplusAppInfo oplusAppInfo) {
    }

}
