/*
 * Wraps native byte encryption and decryption from PlaceNative behind a shared instance held by a
 * nested holder class. Each call first runs ensureInit, which repeats init while initialized is
 * false, and init only logs and sets that field. Null input gives null, and any Throwable from the
 * native call is logged and turned into a null result.
 */
package app.crypto2;

import com.baidu.norvolix.inner.jni.PlaceNative;

import norvolix.log.PlaceLogger;

public class DataSecurity {

    public final boolean flag;
    /**
     * volatile so that a value written by init on one thread is seen by ensureInit on another.
     */
    public volatile boolean initialized;

    // Holds the shared instance, created when the holder class is first loaded.
    public static class InstanceHolder {
        public static DataSecurity instance = new DataSecurity();

        public static DataSecurity getInstance() {
            return instance;
        }
    }

    private void ensureInit() {
        if (!initialized) {
            init();
        }
    }

    /**
     * Returns the holder's instance. The constructor is public as well, so separate instances can
     * also be created.
     */
    public static DataSecurity getInstance() {
        return DataSecurity.InstanceHolder.getInstance();
    }

    private void init() {
        try {
            PlaceLogger.debugTagged("DataSecurity", "init enable ncrypt");
            initialized = true;
        } catch (Throwable e) {
            initialized = false;
            PlaceLogger.errorWithThrowable("DataSecurity",
                    "init exception: " + e.getMessage(), e);
        }
    }

    public byte[] decrypt(byte[] data) {
        ensureInit();
        if (data == null) {
            return null;
        }
        byte[] decrypt = null;
        try {
            decrypt = PlaceNative.decryptPNKD(data);
        } catch (Throwable throwable) {
            PlaceLogger.logStackTrace(throwable);
        }
        return decrypt;
    }

    public byte[] encrypt(byte[] data) {
        ensureInit();
        if (data == null) {
            return null;
        }

        byte[] encrypt = null;
        try {
            encrypt = PlaceNative.encryptPNKD(data);
        } catch (Throwable throwable) {
            PlaceLogger.logStackTrace(throwable);
        }
        return encrypt;
    }

    public DataSecurity() {
        flag = false;
        initialized = false;
        init();
    }
}
