package com.lorleza.geek.sdk.model;

public final class DeviceInfo {

    /**
     * Device name.
     */
    public String name;

    /**
     * Device address.
     */
    public String address;

    /**
     * Device port.
     */
    public int port;

}
