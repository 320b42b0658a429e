// Stand-in for the Geek SDK model class ConnectRequest: a request to connect to an access point.
package com.lorleza.geek.sdk.model;

public class ConnectRequest {
    public String ssid;
    public String bssid;
}
