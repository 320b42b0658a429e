/*
 * Encrypts the body of outgoing POST requests whose service method carries AcNeedEncrypt. The body
 * is read as a UTF-8 string and AES/CTR-encrypted with AesCrypto's key and IV. The key and the IV
 * are each RSA-OAEP-encrypted with the public key loaded through KeyStore2, and the parts are
 * joined as Base64(key).Base64(iv).ciphertext into a new JSON body. Requests are sent untouched if
 * the base class ignores or debug-skips them, if they lack AcNeedEncrypt, or if they have neither
 * a GET nor a POST annotation. GET requests are rebuilt and sent without encryption.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.http.GET;
import retrofit2.http.POST;

import util.AesCrypto;
import util.AnnotationUtils;
import util.ByteDecoder;
import util.KeyStore2;
import util.Logger2;

/**
 * Encrypts the body of POST requests annotated with AcNeedEncrypt.
 */
public class EncryptInterceptor extends BaseInterceptor {
    /**
     * Used only to load the RSA public key in encryptBodyV1.
     */
    private Context context;

    public EncryptInterceptor(@NonNull Context context) {
        this.context = context;
    }

    /**
     * encrypt
     *
     * @param body that need to be encrypted string
     * @return ciphertext string
     */
    private String encryptBodyV1(RequestBody body) {
        // Any exception while reading or encrypting is caught below and yields an empty string,
        // which intercept still sends as the request body.
        Logger2.i("AcIntercept.Encrypt", "generateEncryptV1Body begin!!!!");
        byte[] aesKey = AesCrypto.key;
        byte[] aesIV = AesCrypto.iv;

        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String bodyData = buffer.readString(StandardCharsets.UTF_8);
            buffer.close();

            Logger2.i("AcIntercept.Encrypt", "read body content length is:" + bodyData.length());

            byte[] pubKeyFromBase64 = ByteDecoder
                    .decode(KeyStore2.loadPublicKey(context));

            // The AES key and IV travel inside the message, each wrapped by its own RSA call under
            // the same public key.
            byte[] encodedKey = KeyStore2.rsaEncrypt("RSA/NONE/OAEPPadding", aesKey, pubKeyFromBase64);
            String encryptedKeyBase64 = Base64.encodeToString(encodedKey, Base64.NO_WRAP);

            byte[] encodedIV = KeyStore2.rsaEncrypt("RSA/NONE/OAEPPadding", aesIV, pubKeyFromBase64);
            String encryptedIVBase64 = Base64.encodeToString(encodedIV, Base64.NO_WRAP);
            String encryptedResult = encryptedKeyBase64 + "." + encryptedIVBase64 + ".";

            String encodedText = AesCrypto.encrypt("AES/CTR/NoPadding", bodyData, aesKey, aesIV);
            encryptedResult = encryptedResult + encodedText;

            Logger2.i("AcIntercept.Encrypt", "body length is:" + bodyData.length() + ",Encrypt result is:" + encryptedResult);

            return encryptedResult;

        } catch (Exception e) {
            Logger2.i("AcIntercept.Encrypt", "generateEncryptV1Body error：" + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after an exception in the try block.
        return "";
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain thisChn) throws IOException {
        Request request = thisChn.request();
        if (isIgnoreIntercept(request)) {
            Logger2.i("AcIntercept.Encrypt", "ignore intercept!");
            return thisChn.proceed(request);
        }
        if (AnnotationUtils.findAnnotation(request, AcNeedEncrypt.class) == null) {
            Logger2.i("AcIntercept.Encrypt", "ignore intercept! AcNeedEncrypt null");
            return thisChn.proceed(request);
        }

        // GET is checked first, so a method annotated with both GET and POST is treated as GET.
        Annotation httpMethodAnno;
        if (AnnotationUtils.findAnnotation(request, GET.class) != null) {
            httpMethodAnno = AnnotationUtils.findAnnotation(request, GET.class);
        } else {
            httpMethodAnno = AnnotationUtils.findAnnotation(request, POST.class);
        }
        if (httpMethodAnno == null) {
            Logger2.i("AcIntercept.Encrypt", "ignore intercept! httpMethodAnno null");
            return thisChn.proceed(request);
        }
        if (isDebugSkipInterceptor(request)) {
            Logger2.i("AcIntercept.Encrypt", "ignore intercept! debug skip");
            return thisChn.proceed(request);
        }

        if (httpMethodAnno instanceof GET) {
            Logger2.i("AcIntercept.Encrypt", "ignore intercept! Get Method Request");
            // GET bodies are never encrypted; the request is rebuilt through its builder before
            // proceeding.
            return thisChn.proceed(request.newBuilder().c().build());
        }
        Logger2.i("AcIntercept.Encrypt", "Post Method Request prepare to encrypt body:" + request.body());
        // A POST with a null body falls through to the final proceed unchanged.
        if (httpMethodAnno instanceof POST && request.body() != null) {
            Logger2.i("AcIntercept.Encrypt", "begin encrypt........");
            // Because encryptBodyV1 returns an empty string on failure, a failed encryption still
            // sends a request, with an empty JSON body, instead of throwing.
            RequestBody bodyNew = RequestBody.create(MediaType.g("application/json; charset=UTF-8"), encryptBodyV1(request.body()));
            // encyptReq is built from the original request with bodyNew passed to the builder, so
            // headers and URL carry over.
            Request encyptReq = request.newBuilder().g(bodyNew).build();
            return thisChn.proceed(encyptReq);
        }

        return thisChn.proceed(request);
    }
}
