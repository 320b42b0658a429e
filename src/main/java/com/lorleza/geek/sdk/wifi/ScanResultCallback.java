package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.request.BaseRequest;
import com.lorleza.geek.sdk.util.Logger2;

import java.util.List;

/**
 * Callback that passes the response body on to the owner.
 */
final class ScanResultCallback implements BaseRequest.ResponseCallback {

    /**
     * Parent class.
     */
    final RouteMonitor owner;

    final int code;

    final boolean flag;

    final List items;

    /**
     * Constructor.
     *
     * @param owner Parent RouteMonitor instance.
     * @param code  Code passed to the response handler.
     * @param flag  Flag passed to the response handler.
     * @param items Items passed to the response handler.
     */
    ScanResultCallback(final RouteMonitor owner,
                       final int code,
                       final boolean flag,
                       final List items) {
        this.owner = owner;
        this.code = code;
        this.flag = flag;
        this.items = items;
    }


    @Override
    public final void onSuccess(final String body) {
        // The raw body goes to the owner unparsed, together with the code, flag and items captured
        // when the request was built.
        RouteMonitor.handleSendResponse(owner, body, code, flag, items);
    }


    /**
     * On failure the owner's response handler is never called, so the captured items are not
     * passed on.
     */
    @Override
    public final void onFailure(final Throwable error,
                                final int status) {
        // The instance is fetched before the static reset is called.
        ApiUrls.getInstance();
        ApiUrls.resetFlag();
        // Only the error text is logged, not the status.
        Logger2.a(R.string.geek_sdk_log_444, error.toString());
    }
}
