package com.oplus.prinodor;

public interface Call {
    /**
     * Implemented by callers to get the Response through onReceive.
     */
    interface Callback {
        void onReceive(Response response);
    }
}
