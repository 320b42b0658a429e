/*
 * RSA-encrypts the request body with a public key read through the app context and returns it
 * Base64-encoded. For /negotiate/ replies, it decrypts the data field using part of the original
 * request body. decodeResponse and handleResponse do nothing, and no extra headers are added.
 */
package com.lorleza.geek.sdk.request;

import android.content.Context;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.util.CryptoUtils;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.RsaUtils;
import com.lorleza.geek.sdk.util.ToastUtil;
import com.lorleza.geek.sdk.wifi.SdkController;

import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Request;

import org.json.JSONObject;

public final class EncryptedRequest extends BaseRequest {

    // 加密处理
    @Override
    protected final String encodeBody(String body) {
        Context context = SdkController.getInstance().appContext;
        PublicKey publicKey = null;
        try {
            String key = RsaUtils.readPublicKeyPem(context);
            publicKey = RsaUtils.parsePublicKey(key);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // If reading or parsing the key fails, publicKey stays null and encryption is still
        // attempted; any of the listed exceptions makes the method return null.
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] encryptData = RsaUtils.encryptWithPublicKey(publicKey, body.getBytes());
            return RsaUtils.encodeBase64(encryptData);
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final String decodeResponse(String responseResult) {
        return null;
    }

    @Override
    protected final void addHeaders(Request.Builder builder) {
    }

    @Override
    protected final void handleResponse(String responseResult, ResponseCallback callback) {
    }

    @Override
    protected final void handleEncryptedResponse(String responseResult, ResponseCallback callback, String requestBody) {
        try {
            // Uses the third '_'-separated segment of the unencoded request body as decryption
            // input; for a_b_c_d that is c. A body with fewer than three segments throws and is
            // reported below with status 200.
            String reqData = requestBody.split("_")[2];
            JSONObject jsonObject = new JSONObject(responseResult);
            if (jsonObject.has("data")) {
                String info = jsonObject.optString("data");
                String decrypted;
                // The vendor check picks the decrypt variant that matches the encoder chosen by
                // JsonRequest under the same condition.
                if ("oplus".equals(SdkConstants.VENDOR_1) || "oplus".equals(SdkConstants.VENDOR_2) || "oplus".equals(SdkConstants.VENDOR_3))
                    decrypted = CryptoUtils.decryptOplus(info, reqData.getBytes());
                else {
                    decrypted = CryptoUtils.decrypt(info, reqData.getBytes());
                }
                Logger2.log(R.string.geek_sdk_log_50, new Object[]{decrypted});
                ToastUtil.show(R.string.geek_sdk_log_50, decrypted);
                JSONObject dataObj = new JSONObject(decrypted);
                // The data field is replaced by the parsed object and the request body is added as
                // reqData; a reply without data is passed on unchanged.
                jsonObject.put("data", dataObj);
                jsonObject.put("reqData", requestBody);
            }
            if (callback != null)
                callback.onSuccess(jsonObject.toString());
        } catch (Throwable t) {
            t.printStackTrace();
            ToastUtil.show(R.string.geek_sdk_log_52, t.getMessage());
            if (callback != null) {
                callback.onFailure(t, HttpURLConnection.HTTP_OK);
            }
        }
    }

}
