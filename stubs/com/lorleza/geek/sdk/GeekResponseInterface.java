// Stand-in for the Geek SDK's relay reply callback (GeekResponseInterface).
package com.lorleza.geek.sdk;

public interface GeekResponseInterface {
    void onError(int errorCode, Exception e);

    void onResponse(String response);
}
