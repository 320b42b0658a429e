/*
 * Adds device, locale, system, app and signing headers to each request, then signs it. The
 * signature is a Base64 HMAC-SHA1, keyed by secretKey, over a sorted key=value string of the sign
 * algorithm, the MD5 of the body bytes and the request time, with signKey appended for HMAC1_SK.
 * signKey, secretKey and overseaClient are static and shared by all instances, so until the
 * setters run they hold null, null and false. Unlike the other interceptors in this package, it
 * never checks isIgnoreIntercept.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import util.AnnotationUtils;
import util.DeviceInfoUtil;
import util.Md5Util;

/**
 * generate or write request header
 */
public class HeaderInterceptor extends BaseInterceptor {
    private Context context;

    private static String signKey;
    private static String secretKey;
    private static boolean overseaClient;

    public HeaderInterceptor(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Writes the body into an okio Buffer to get its exact bytes and hashes them with Md5Util; a
     * null body or a write failure gives an empty string, which still enters the signed text as
     * requestBody=.
     */
    private static String calculateBodyMd5(RequestBody requestBody) {
        byte[] bytes = null;
        try {
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                bytes = buffer.getBuffer().readByteArray();
                buffer.close();
            }
        } catch (IOException e) {
            Log.e("AcIntercept.AcHeader", "calculateBodyMd5 Exception " + e.getMessage());
        }
        String result = "";
        if (bytes != null) {
            result = Md5Util.md5(bytes);
            Log.i("AcIntercept.AcHeader", "calculate  bytes.length:" + bytes.length
                    + ", md5:" + result);
        } else {
            Log.e("AcIntercept.AcHeader", "calculateBodyMd5 readByteArray empty");
        }
        return result;
    }

    /**
     * Uses the version value of AcNeedEncrypt when present, otherwise V1.
     */
    private String getEnvelopeVersion(Request request) {
        AcNeedEncrypt meta = AnnotationUtils.findAnnotation(request, AcNeedEncrypt.class);
        return meta != null ? meta.version() : "V1";
    }

    /**
     * signAlgorithm		X-Sign-Algorithm
     * requestTime			X-RequestTime
     * requestBody			md5 of the request body
     * @param request request
     * @param signAlgorithm	 signAlgorithm
     * @param requestTime requestTime
     * @return sign
     */
    public static String sign(Request request, String signAlgorithm, String requestTime) {
        // TreeMap sorts the keys, so the joined text always reads
        // requestBody=..&requestTime=..&signAlgorithm=.. whatever the insertion order; for
        // example, with body MD5 abc and time 123 it is
        // requestBody=abc&requestTime=123&signAlgorithm=HMAC1_SK.
        Map<String, String> map = new TreeMap<>();
        map.put("signAlgorithm", signAlgorithm);
        RequestBody requestBody = request.body();
        map.put("requestBody", calculateBodyMd5(requestBody));
        map.put("requestTime", requestTime);
        // The filter drops only null values, such as a null requestTime from a caller;
        // calculateBodyMd5 never returns null, so requestBody is always included.
        String needEncryptStr = map.entrySet().stream()
                .filter(en -> en.getValue() != null)
                .map(en -> en.getKey() + "=" + en.getValue())
                .collect(Collectors.joining("&"));

        // The match is case-insensitive, and signKey is appended right after the last pair with no
        // separator; a null signKey appends the text null.
        if ("HMAC1_SK".equalsIgnoreCase(signAlgorithm)) {
            needEncryptStr += signKey;
        }

        // If secretKey is null, getBytes throws inside hmacSha1Encrypt, the exception is caught
        // and the signature becomes an empty string.
        return hmacSha1Encrypt(needEncryptStr, secretKey);
    }

    private static String hmacSha1Encrypt(String encryptStr, String secretKey) {
        String encryptedData = "";
        // 1. secret key
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8),
                    "HmacSHA1");
            // 2. mac object
            Mac mac = Mac.getInstance("HmacSHA1");
            // 3. init
            mac.init(secretKeySpec);
            // 4. signature
            byte[] macData = mac.doFinal(encryptStr.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 signature on a single line, as a header value needs.
            encryptedData = Base64.encodeToString(macData, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("AcIntercept.AcHeader", "hmacSHA1Encrypt Exception " + e.getMessage());
        }
        return encryptedData;
    }

    public static void setSignKey(String signKey) {
        HeaderInterceptor.signKey = signKey;
    }

    public static void setSecretKey(String secretKey) {
        HeaderInterceptor.secretKey = secretKey;
    }

    public static void setOverseaClient(boolean overseaClient) {
        HeaderInterceptor.overseaClient = overseaClient;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // All headers go onto this builder; the original request object stays unchanged and is
        // what sign reads below.
        Request.Builder builder = request.newBuilder();

        // Values that may hold spaces or non-ASCII text go through URLEncoder as UTF-8, and the
        // others are used as returned; the "" prefix turns a null result into the text null
        // instead of passing null.
        builder.a("X-Device-Model", URLEncoder.encode("" + DeviceInfoUtil.getDeviceModel(), StandardCharsets.UTF_8.name()));
        builder.a("X-Device-HT", "" + DeviceInfoUtil.getDeviceHt(context));
        builder.a("X-Device-WD", "" + DeviceInfoUtil.getDeviceWd(context));
        builder.a("X-Device-Brand", URLEncoder.encode("" + DeviceInfoUtil.getBrand(), StandardCharsets.UTF_8.name()));
        builder.a("X-Device-HardwareType", URLEncoder.encode("" + DeviceInfoUtil.getHardwareType(context), StandardCharsets.UTF_8.name()));
        builder.a("X-Device-LSD", "" + DeviceInfoUtil.getLsd(context));

        builder.a("X-Context-Country", DeviceInfoUtil.getCountry());
        builder.a("X-Context-TimeZone", DeviceInfoUtil.getTimeZone());
        builder.a("X-Context-MaskRegion", DeviceInfoUtil.getMaskRegion());
        builder.a("X-Context-Locale", DeviceInfoUtil.getLocale());

        builder.a("X-Sys-RomVersion", URLEncoder.encode("" + DeviceInfoUtil.getRomVersion(), StandardCharsets.UTF_8.name()));
        builder.a("X-Sys-OsVersion", DeviceInfoUtil.getOsVersion());
        builder.a("X-Sys-AndroidVersion", DeviceInfoUtil.getAndroidVersion());
        builder.a("X-Sys-OsVersionCode", "" + DeviceInfoUtil.getOsVersionCode());
        builder.a("X-Sys-OsBuildTime", "" + DeviceInfoUtil.getOsBuildTime());
        builder.a("X-Sys-RpName", URLEncoder.encode("" + DeviceInfoUtil.getRpName(), StandardCharsets.UTF_8.name()));
        builder.a("X-Sys-Rotaver", URLEncoder.encode("" + DeviceInfoUtil.getRotaver(), StandardCharsets.UTF_8.name()));

        builder.a("X-App-AcPackage", "" + DeviceInfoUtil.getAcPackage(context));
        builder.a("X-App-AcVersion", "" + DeviceInfoUtil.getAcVersion(context));

        builder.a("X-App-OverseaClient", "" + overseaClient);

        // host package info
        builder.a("X-App-HostPackage", DeviceInfoUtil.getHostPackage(context));
        builder.a("X-App-HostVersion", DeviceInfoUtil.getHostVersion(context));
        builder.a("X-App-FoldMode", DeviceInfoUtil.getFoldMode(context));

        builder.a("X-Safety-DeviceName", URLEncoder.encode("" + DeviceInfoUtil.getDeviceName(context), StandardCharsets.UTF_8.name()));
        builder.a("X-Safety-MarketName", URLEncoder.encode("" + DeviceInfoUtil.getMarketName(), StandardCharsets.UTF_8.name()));

        String envelopeVersion = getEnvelopeVersion(request);
        builder.a("X-Envelope-Version", envelopeVersion);

        // signKey goes out in two headers and is also part of the signed text.
        builder.a("X-Sign-Key", signKey);
        builder.a("X-App-AcAppKey", signKey);

        // The algorithm is fixed here, so sign always appends signKey for these requests.
        String signAlgorithm = "HMAC1_SK";
        builder.a("X-Sign-Algorithm", signAlgorithm);

        // A single timestamp feeds both X-RequestTime and the signature; reading the clock twice
        // could make them differ.
        long requestTime = System.currentTimeMillis();
        builder.a("X-RequestTime", "" + requestTime);
        // The signature covers the body as it stands at this point in the chain.
        String sign = sign(request, signAlgorithm, "" + requestTime);
        builder.a("X-Sign", "" + sign);

        builder.a("X-LanguageTag", "" + DeviceInfoUtil.getLanguageTag());
        // overseaClient is passed in so that the Accept-Language value can depend on it.
        builder.a("Accept-Language", "" + DeviceInfoUtil.getAcceptLanguage(context, overseaClient));

        return chain.proceed(builder.build());
    }
}
