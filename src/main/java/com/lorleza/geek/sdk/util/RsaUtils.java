/*
 * Loads an RSA public key shipped as a PEM asset and encrypts data with it using OAEP.
 * readPublicKeyPem returns the text that parsePublicKey turns into a PublicKey, which
 * encryptWithPublicKey then uses; encodeBase64 can render the resulting bytes as text. Every
 * method is static synchronized, so all calls, even ones sharing no state, queue on the one class
 * lock.
 */
package com.lorleza.geek.sdk.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public final class RsaUtils {
    // Reads the PEM text of the bundled public key from assets; returns "" on failure.
    public static synchronized String readPublicKeyPem(Context context) {
        String publicKeyPem = "";
        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            in = context.getAssets().open("rsa_public_key_oplus.pem");
            out = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];

            int readSize;
            while ((readSize = in.read(buffer)) != -1) {
                out.write(buffer, 0, readSize);
            }

            out.flush();
            // Assigned only after the whole asset is read, so a failure partway through still
            // returns "". toString() decodes with the platform default charset, which is exact for
            // ASCII PEM text.
            publicKeyPem = out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on success and on failure; a close error is logged, not
            // thrown.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return publicKeyPem;
    }

    public static synchronized String encodeBase64(byte[] bytes) {
        String encoded;
        // Base64.DEFAULT adds padding and line breaks, so whoever reads this must accept newlines
        // in the text.
        encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        return encoded;
    }

    public static synchronized PublicKey parsePublicKey(String pem) throws NoSuchAlgorithmException, InvalidKeySpecException {
        String header = "-----BEGIN PUBLIC KEY-----";
        String stripped = pem.replace(header, "");
        String footer = "-----END PUBLIC KEY-----";
        stripped = stripped.replace(footer, "");
        // Only the header, the footer and CR/LF runs are removed, so a header of another form,
        // such as "BEGIN RSA PUBLIC KEY", stays in the text and the key will not parse.
        pem = stripped.replaceAll("[\\r\\n]+", "");
        byte[] keyBytes = Base64.decode(pem, Base64.DEFAULT);
        String algorithm = "RSA";
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        // X509EncodedKeySpec expects DER SubjectPublicKeyInfo, the structure a "BEGIN PUBLIC KEY"
        // PEM body holds.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        return keyFactory.generatePublic(keySpec);
    }

    public static synchronized byte[] encryptWithPublicKey(PublicKey publicKey, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher;
        // RSA encrypts a single block here, so input longer than the padding allows is rejected,
        // not split into chunks.
        cipher = Cipher.getInstance("RSA/None/OAEPWithSHA-256AndMGF1Padding");
        OAEPParameterSpec oaep;
        MGF1ParameterSpec spec1 = MGF1ParameterSpec.SHA256;
        javax.crypto.spec.PSource p = PSource.PSpecified.DEFAULT;
        // The explicit spec pins both the OAEP digest and the MGF1 digest to SHA-256 with the
        // default label, rather than leaving the MGF1 digest to the provider. The receiver must
        // decrypt with these same parameters.
        oaep = new OAEPParameterSpec("SHA-256", "MGF1", spec1, p);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaep);
        // OAEP with SHA-256 fits at most key bytes minus 66. A 2048-bit key (256 bytes) takes up
        // to 190 bytes and yields 256 bytes; more input throws IllegalBlockSizeException. OAEP is
        // randomized, so the same input encrypts differently each call.
        return cipher.doFinal(data);
    }
}
