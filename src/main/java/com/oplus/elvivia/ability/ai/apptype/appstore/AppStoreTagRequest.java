/*
 * Starts a category lookup for 1 to 1000 package names by broadcasting an intent that carries the
 * request URL, the package list, a timestamp and a signature; no HTTP is done here. When the
 * feature configuration has a public key, the names are first encrypted through a content provider
 * call, and the returned pieces are reassembled into one JSON string with Gson. That string then
 * replaces the plain list in both the intent and the signature, and the URL uses the v2 path. The
 * retry count and all-app flag from the constructor are only passed along as extras.
 */
package com.oplus.elvivia.ability.ai.apptype.appstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.oplus.elvivia.internal.api.encryption.Md5SignatureUtil;
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController;
import com.oplus.elvivia.internal.api.proton.database.ProviderUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import resources.SignKeyResources;

public class AppStoreTagRequest {
    private static final String ENCRYPT_DATUM = "datum";
    private static final String ENCRYPT_DATUM_HEADER = "datum_header";
    /**
     * Used both as the provider input key and as the intent extra name for the package list.
     */
    private static final String ENCRYPT_RECORD_PKG_LIST_I = "pkg_list";
    private static final String ENCRYPT_UNIQUE_ID = "unique_id";
    private static final String TAG = "FrameworkRequest";
    private static final String URL_STRING_API_V2 = "/api/v2/getCategoryInfo";
    private static final String URL_STRING_API_V3 = "/api/getCategoryInfo";
    private boolean allAppClassify;
    private int retryTrainCount;

    public AppStoreTagRequest(int retryTrainCount, boolean isAllApp) {
        this.retryTrainCount = retryTrainCount;
        this.allAppClassify = isAllApp;
    }

    /**
     * Same comma join as AppStoreRequest: ["a","b"] gives "a,b", and null or empty gives "".
     */
    private String joinPkgNames(List<String> pkgList) {
        if (pkgList != null && !pkgList.isEmpty()) {
            StringBuilder names = new StringBuilder();
            for (String pkg : pkgList) {
                names.append(pkg);
                names.append(",");
            }
            names.deleteCharAt(names.length() - 1);
            return names.toString();
        }
        return "";
    }

    /**
     * Gson models whose JSON keys come from SerializedName. Renaming a field leaves the JSON
     * unchanged, but changing an annotation changes it.
     */
    private class EncryptedPayload {
        @SerializedName("datum")
        CipherDatum datum;
        @SerializedName("datum_header")
        EncryptHeader datumHeader;
        @SerializedName("unique_id")
        String uniqueId;

        private EncryptedPayload() {
        }
    }

    private class CipherDatum {
        @SerializedName("cipher")
        String cipher;
        @SerializedName("iv")
        String iv;

        private CipherDatum() {
        }
    }

    private class EncryptHeader {
        @SerializedName("scene_ec_gcm256")
        PublicKeyInfo sceneKey;

        private EncryptHeader() {
        }
    }

    private class PublicKeyInfo {
        @SerializedName("tmpPublicKey")
        String publicKey;
        @SerializedName("version")
        String version;
        @SerializedName("certVersion")
        String certVersion;

        private PublicKeyInfo() {
        }
    }

    /**
     * Returns null when the provider returns no bundle, when datum or datum_header is empty, or
     * when either fails to parse as JSON. unique_id may be absent, in which case Gson's default
     * settings leave it out of the output.
     */
    private String encryptPkgList(Context context, List<String> pkgList) {
        Bundle bundleExtras = new Bundle();
        bundleExtras.putString(ENCRYPT_RECORD_PKG_LIST_I, joinPkgNames(pkgList));
        // The plain comma-joined names are sent to the provider under pkg_list.
        Bundle resultBundle = context.getContentResolver().call(ProviderUtils.AUTHORITY, "method_app_type_encrypt_pkg", (String) null, bundleExtras);
        if (resultBundle == null) {
            OplusLog.w(TAG, "getEncryptJson resultBundle is null");
            return null;
        }
        String datumValue = resultBundle.getString(ENCRYPT_DATUM);
        String datumHeaderValue = resultBundle.getString(ENCRYPT_DATUM_HEADER);
        String uniqueIdValue = resultBundle.getString(ENCRYPT_UNIQUE_ID);
        String encryptJson = null;
        if (!TextUtils.isEmpty(datumValue) && !TextUtils.isEmpty(datumHeaderValue)) {
            try {
                Gson gson = new Gson();
                // Parsing and re-serialising keeps only the fields the model classes declare, so
                // any other keys in the returned JSON are dropped.
                CipherDatum datumInfo = gson.fromJson(datumValue, CipherDatum.class);
                EncryptHeader datumHeaderInfo = gson.fromJson(datumHeaderValue, EncryptHeader.class);
                EncryptedPayload payload = new EncryptedPayload();
                payload.datum = datumInfo;
                payload.datumHeader = datumHeaderInfo;
                payload.uniqueId = uniqueIdValue;
                encryptJson = gson.toJson(payload);
            } catch (JsonSyntaxException e) {
                OplusLog.e(TAG, "AppTypeEncryptDatum JsonSyntaxException " + e.getMessage());
            }
        } else {
            OplusLog.w(TAG, "getEncryptJson datumValue is null or datumHeaderValue is null");
        }
        OplusLog.d(TAG, "encryptJson : " + encryptJson);
        return encryptJson;
    }

    private String pickPkgParam(Boolean needEncrypt, List<String> pkgList, String encryptedJson) {
        return needEncrypt.booleanValue() ? encryptedJson : joinPkgNames(pkgList);
    }

    /**
     * In encrypted mode this returns a one-element list holding the JSON. Otherwise it returns a
     * copy of the caller's list, so the caller's own list is not placed in the intent.
     */
    private List<String> buildPkgList(Boolean needEncrypt, List<String> pkgList, String encryptedJson) {
        if (needEncrypt.booleanValue()) {
            List<String> list = new ArrayList<>();
            list.add(encryptedJson);
            return list;
        }
        return new ArrayList<>(pkgList);
    }

    private String buildRequestUrl(Context context, Boolean isEncrypt) {
        ElviViaFeatureController controller = ElviViaFeatureController.getInstance(context);
        String hostUrl = controller.getAppStoreClassifyUrl();
        if (TextUtils.isEmpty(hostUrl)) {
            OplusLog.e(TAG, "host url return null, feature not contained.");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("https://");
        builder.append(hostUrl);
        if (isEncrypt.booleanValue()) {
            builder.append(URL_STRING_API_V2);
        } else {
            builder.append(URL_STRING_API_V3);
        }
        return builder.toString();
    }

    public void requestAppStoreTags(Context context, List<String> pkgList) {
        OplusLog.d(TAG, "GetAppStoreTagInfoAsync from Framework");
        // A null or empty list, or one with more than 1000 names, is only logged, and no broadcast
        // is sent.
        if (pkgList == null || pkgList.isEmpty()) {
            OplusLog.e(TAG, "GetAppStoreTagInfoAsync error, pkgList is null or empty");
        } else if (pkgList.size() > 1000) {
            OplusLog.w(TAG, "GetAppStoreTagInfoAsync return null, too many pkg names, size = " + pkgList.size());
        } else {
            String encryptedJson = "";
            // The public key itself is not used here; whether it is present only switches on the
            // encrypted path.
            boolean needEncrypt = !TextUtils.isEmpty(ElviViaFeatureController.getInstance(context).getAppStoreClassifyPublicKey());
            OplusLog.i(TAG, "needEncrypt : " + needEncrypt);
            if (needEncrypt) {
                encryptedJson = encryptPkgList(context, pkgList);
                if (TextUtils.isEmpty(encryptedJson)) {
                    OplusLog.e(TAG, "GetAppStoreTagInfoAsync return null, encrypt is fail");
                    return;
                }
                OplusLog.i(TAG, "AppTypeEncryptDatum Successful");
            }
            String urlStr = buildRequestUrl(context, Boolean.valueOf(needEncrypt));
            if (TextUtils.isEmpty(urlStr)) {
                OplusLog.e(TAG, "GetAppStoreTagInfoAsync error, url is null");
                return;
            }
            Intent apsIntent = new Intent("oplus.intent.action.ELVIVIA_GET_APP_STORE_INFO");
            apsIntent.putExtra("url_str", urlStr);
            // The raw ArrayList cast relies on both buildPkgList branches returning an ArrayList.
            apsIntent.putStringArrayListExtra(ENCRYPT_RECORD_PKG_LIST_I, (ArrayList) buildPkgList(Boolean.valueOf(needEncrypt), pkgList, encryptedJson));
            String timestamp = String.valueOf(System.currentTimeMillis());
            apsIntent.putExtra("timestamp_str", timestamp);
            // The signature covers the packageName value matching the pkg_list extra (the
            // encrypted JSON or the joined names) plus the same timestamp string placed in
            // timestamp_str.
            Map<String, String> signMap = new HashMap<>();
            signMap.put("packageName", pickPkgParam(Boolean.valueOf(needEncrypt), pkgList, encryptedJson));
            signMap.put("timestamp", timestamp);
            apsIntent.putExtra("sign", Md5SignatureUtil.sign(signMap, context.getString(SignKeyResources.signKey)));
            apsIntent.putExtra("retry_train_count", this.retryTrainCount);
            apsIntent.putExtra("is_all_app_classify", this.allAppClassify);
            // Only receivers that hold the named permission get this broadcast.
            context.sendBroadcast(apsIntent, "com.oplus.permission.safe.AI_APP");
        }
    }
}
