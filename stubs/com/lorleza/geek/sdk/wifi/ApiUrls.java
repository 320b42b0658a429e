// Stand-in for the Geek SDK's cloud URL flags (ApiUrls).
package com.lorleza.geek.sdk.wifi;

public class ApiUrls {
    private static final ApiUrls INSTANCE = new ApiUrls();
    private static volatile boolean flag;

    public static ApiUrls getInstance() {
        return INSTANCE;
    }

    public static void resetFlag() {
        flag = false;
    }
}
