package com.lorleza.geek.sdk.model;

public final class DeviceInfo {

    /**
     * Device name.
     */
    public String poiName;

    /**
     * Device address.
     */
    public String poiId;

    /**
     * Device port.
     */
    public int wifiLevel;

}
