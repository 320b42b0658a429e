/*
 * Implements CallbackNearX, keeping the HttpDnsResolver given at construction in a public final
 * field.
 */
package app.track.net;

import com.heytap.httpdns.webkit.extension.api.CallbackNearX;

public final class NearXCallbackAdapter implements CallbackNearX {

    public final HttpDnsResolver delegate;

    public NearXCallbackAdapter(final HttpDnsResolver delegate) {
        this.delegate = delegate;
    }
}
