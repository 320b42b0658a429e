// Stand-in for the allawn weather SDK's SignAlgorithm: signs a weather request with the caller's
// secret (hex HMAC-SHA256 over app id, timestamp, api and package name).
package com.allawn.weather.common.sign;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignAlgorithm {

    private SignAlgorithm() {
    }

    public static String generateSign(long timestamp, String appId, String secret, String api,
            String packageName) {
        String text = appId + "&" + timestamp + "&" + api + "&" + packageName;
        byte[] key = (secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            byte[] digest = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
