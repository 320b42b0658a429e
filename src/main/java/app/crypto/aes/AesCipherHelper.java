/*
 * Encrypts strings with one shared AES/CBC/PKCS5 cipher whose key and IV come from a native call,
 * returning Base64 text. The constructor parses the native value once and sets ready only when
 * every step succeeds. Until then, or on any failure, encrypt returns null.
 */
package app.crypto.aes;

import android.util.Base64;
import android.util.Log;

import com.baidu.norvolix.inner.jni.Jni;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 加密
 */
public class AesCipherHelper {
    public static final String TAG = "a";
    public boolean ready = false;
    public boolean debug = false;
    public IvParameterSpec iv ;
    public SecretKeySpec key;
    public Cipher cipher;

    /**
     * Holder class: its static field is created when the holder is first used, so every
     * getInstance call returns that one instance.
     */
    public static class Token{
        public static AesCipherHelper sInstance = new AesCipherHelper();

        public static AesCipherHelper getInstance() {
            return sInstance;
        }
    }

    public static AesCipherHelper getInstance() {
        return Token.getInstance();
    }

    public AesCipherHelper() {
        try {
            // native value is "key|iv"
            String ins = Jni.plaiv();
            // Without the separator there is no key and IV pair, so the fields stay null and ready
            // stays false.
            if (ins==null || !ins.contains("|")) {
                return;
            }
            String[] split = ins.split("\\|");
            if (debug) {
                Log.i(TAG, " keys loaded");
            }
            // The part after the separator becomes the IV and the part before it the key. Byte
            // lengths that do not suit AES only fail later, in init, which makes encrypt return
            // null.
            iv = new IvParameterSpec(split[1].getBytes("UTF-8"));
            key = new SecretKeySpec(split[0].getBytes("UTF-8"), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            ready = true;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    public String encrypt(String str) {
        if (!ready) {
            return null;
        }
        try {
            // The cipher is initialised again on every call, so each message starts from the same
            // key and IV. Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.encodeToString(cipher.doFinal(str.getBytes()), 2);
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
