package com.baidu.norvolix.inner.jni;

import android.content.Context;

import norvolix.log.PlaceLogger;

public class PlaceNative {

    /**
     * Set if loading fails; this class never checks it, so native calls then throw
     * UnsatisfiedLinkError.
     */
    public static boolean loadFailed = false;

    static {
        try {
            System.loadLibrary("NorvoLix");
        } catch (UnsatisfiedLinkError e){
            loadFailed = true;
            PlaceLogger.logStackTrace(e);
        }
    }

    public static native boolean init(Context context);

    public static native byte[] encryptPNKE(byte[] inputBuff, byte[] gcmKeyBuff);

    public static native byte[] decryptPNKE(byte[] inputBuff, byte[] gcmKeyBuff);

    public static native byte[] encryptPNKD(byte[] inputBuff);

    public static native byte[] decryptPNKD(byte[] inputBuff);
}
