/*
 * Encrypts and decrypts strings with PlaceNative under a random 16-byte key that init draws from
 * SecureRandom once per instance. Plain text is handled as UTF-8, and cipher text travels as
 * lowercase hex through HexUtils. Both encrypt and decrypt turn null input, a missing key or any
 * Throwable into a null result instead of an exception.
 */
package app.crypto2;

import com.baidu.norvolix.inner.jni.PlaceNative;

import norvolix.log.PlaceLogger;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class RequestSecurity {

   /**
    * Stays null if init fails. encrypt and decrypt then return null, while getSecretHex throws
    * NullPointerException.
    */
   public String secretKey;
   public final boolean flag;
   public volatile boolean initialized;

   public RequestSecurity() {
      this.flag = false;
      this.initialized = false;
      this.init();
   }

   private void init() {
      try {
         PlaceLogger.debugTagged("RequestSecurity", "init enable ncrypt");
         byte[] keyBytes = new byte[16];
         new SecureRandom().nextBytes(keyBytes);
         // ISO-8859-1 maps each byte 0 to 255 onto exactly one char, so getBytes with the same
         // charset gives back the same 16 bytes, whereas UTF-8 decoding would replace invalid
         // sequences.
         secretKey = new String(keyBytes, StandardCharsets.ISO_8859_1);
         initialized = true;
      } catch (Throwable e) {
         initialized = false;
         PlaceLogger.errorWithThrowable("RequestSecurity",
                 "init exception: " + e.getMessage(), e);
      }
   }

   public String getSecretHex() {
      return HexUtils.toHex(secretKey.getBytes(StandardCharsets.ISO_8859_1));
   }

   public String decrypt(String content) {
      if (content == null) {
         return null;
      }
      try {
         // Lowercased before parsing, so upper-case and lower-case hex input are treated alike.
         byte[] contentBytes = HexUtils.fromHex(content.toLowerCase());

         if (secretKey == null) {
            return null;
         }

         byte[] result = PlaceNative.decryptPNKE(
                 secretKey.getBytes(StandardCharsets.ISO_8859_1), contentBytes);
         return new String(result, StandardCharsets.UTF_8);
      } catch (Throwable e) {
         PlaceLogger.errorWithThrowable("RequestSecurity",
                 "decrypt exception:" + e.getMessage(), e);
      }
      return null;
   }

   public String encrypt(String content) {
      if (content == null) {
         return null;
      }
      String result = null;
      try {
         if (secretKey == null) {
            return null;
         }

         byte[] data =
                 PlaceNative.encryptPNKE(secretKey.getBytes(StandardCharsets.ISO_8859_1),
                 content.getBytes(StandardCharsets.UTF_8));
         result = HexUtils.toHex(data);
      } catch (Throwable e) {
         PlaceLogger.errorWithThrowable("RequestSecurity",
                 "encrypt exception:" + e.getMessage(), e);
      }

      if (result != null) {
         // Lowercased so the output has the same case that decrypt normalises its input to.
         return result.toLowerCase();
      } else {
         return null;
      }
   }
}
