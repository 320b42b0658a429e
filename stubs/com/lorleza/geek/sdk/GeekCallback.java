// Stand-in for the Geek SDK's result callback (GeekCallback, the type BaseGeekSdk.init takes):
// each SDK function reports its id (101 init, 102 shop entered, 103 shop left, 110 log upload,
// 112 scene query, 116 release, ...) with a JSON result ("result" 1 = success, else an error code).
package com.lorleza.geek.sdk;

import org.json.JSONObject;

public interface GeekCallback {
    void onCallback(int functionId, JSONObject result);
}
