/*
 * Loads a second native library once in the static initializer and forwards each call to it. The
 * calls are an init step taking the Android context and two encrypt/decrypt pairs, one pair taking
 * a caller-supplied key buffer and one without.
 */
package com.baidu.norvolix.inner.jni;

import android.content.Context;

import norvolix.log.PlaceLogger;

public class PlaceNative {

    /**
     * Set when loading throws UnsatisfiedLinkError, and the failure is logged; the forwarding
     * methods below never consult it.
     */
    public static boolean loadFailed = false;

    static {
        try {
            NorvoLixNative.load();
        } catch (UnsatisfiedLinkError e){
            loadFailed = true;
            PlaceLogger.logStackTrace(e);
        }
    }

    public static boolean init(Context context) { return NorvoLixNative.init(context); }

    /**
     * Cryptographic failures surface as GeneralSecurityException, which callers must handle or
     * rethrow.
     */
    public static byte[] encryptPNKE(byte[] inputBuff, byte[] gcmKeyBuff) throws java.security.GeneralSecurityException { return NorvoLixNative.encryptPNKE(inputBuff, gcmKeyBuff); }

    public static byte[] decryptPNKE(byte[] inputBuff, byte[] gcmKeyBuff) throws java.security.GeneralSecurityException { return NorvoLixNative.decryptPNKE(inputBuff, gcmKeyBuff); }

    public static byte[] encryptPNKD(byte[] inputBuff) throws java.security.GeneralSecurityException { return NorvoLixNative.encryptPNKD(inputBuff); }

    public static byte[] decryptPNKD(byte[] inputBuff) throws java.security.GeneralSecurityException { return NorvoLixNative.decryptPNKD(inputBuff); }
}
