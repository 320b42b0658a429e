// Stand-in for the Geek SDK's cloud relay hook (GeekCloudClient): a host-provided channel that
// carries the SDK's requests to its cloud instead of the SDK's own HTTP client.
package com.lorleza.geek.sdk;

public interface GeekCloudClient {
    void sendRequest(String body, int logLevel, GeekResponseInterface callback);
}
