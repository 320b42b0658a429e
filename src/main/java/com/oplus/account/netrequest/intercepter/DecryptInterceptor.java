/*
 * Decrypts response bodies for requests whose service method carries AcNeedEncrypt. After the rest
 * of the chain returns, the body is run through AesCrypto.decrypt with AES/CTR and AesCrypto's key
 * and IV, then replaced by a JSON body holding the plaintext. Requests the base class ignores or
 * debug-skips, and responses that are null or carry code 233 or 222, pass through unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import util.AesCrypto;
import util.AnnotationUtils;
import util.Logger2;

/**
 * decrypt data
 */
public class DecryptInterceptor extends BaseInterceptor {
    private final String cipherTransformation = "AES/CTR/NoPadding";

    private final MediaType jsonMediaType = MediaType.g("application/json; charset=UTF-8");

    /**
     * Read once when the class loads, so if AesCrypto.key or iv is later reassigned, these fields
     * keep the old arrays.
     */
    private static byte[] key = AesCrypto.key;
    private static byte[] iv = AesCrypto.iv;

    public DecryptInterceptor() {
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain thisChn) throws IOException {
        Request request = thisChn.request();

        if (isIgnoreIntercept(request)) {
            Logger2.i("AcIntercept.Decrypt", "ignore intercept!");
            return thisChn.proceed(request);
        }
        // The request is sent before the annotation check, so every non-ignored call reaches the
        // server; the checks below only decide whether the body is decrypted.
        Response response = thisChn.proceed(request);
        if (AnnotationUtils.findAnnotation(request, AcNeedEncrypt.class) == null) {
            Logger2.i("AcIntercept.Decrypt", "ignore intercept! AcNeedEncrypt null");
            return response;
        }
        if (isDebugSkipInterceptor(request)) {
            Logger2.i("AcIntercept.Decrypt", "ignore intercept! debug skip");
            return response;
        }
        // Codes 233 and 222 are returned exactly as received, with no decryption.
        if (response == null || 233 == response.code()) {
            Logger2.i("AcIntercept.Decrypt", "not intercept!, response http code is: " + (response != null ? response.code() : "null"));
            return response;
        }
        if (222 == response.code()) {
            return response;
        }
        // Uses the same transformation, key and IV that EncryptInterceptor uses for request
        // bodies.
        String decryptedBody = AesCrypto.decrypt(cipherTransformation, response.a().l(), key, iv);
        // An empty result is only logged; the response still gets the empty plaintext as its new
        // body.
        if (TextUtils.isEmpty(decryptedBody)) {
            Logger2.w("AcIntercept.Decrypt", "intercept decryptedBody is empty");
        }
        ResponseBody body = ResponseBody.create(jsonMediaType, decryptedBody);
        response = response.newBuilder().body(body).build();
        return response;
    }
}
