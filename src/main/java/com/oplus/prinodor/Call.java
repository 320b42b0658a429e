package com.oplus.prinodor;

public interface Call {
    /**
     * Runs the call and returns its Response.
     */
    Response d();

    /**
     * Implemented by callers to get the Response through onReceive.
     */
    interface Callback {
        void onReceive(Response response);
    }
}
