/*
 * Describes the category lookup request for a set of package names on top of HttpRequest. The
 * constructor takes the host from the feature configuration and fixes the path. Callers then add
 * package names. When the query string is built, the joined names, a millisecond timestamp and an
 * MD5-based signature over both are added as parameters, so every package name must be added
 * before that point.
 */
package com.oplus.elvivia.ability.ai.apptype.appstore;

import android.content.Context;

import com.oplus.elvivia.internal.api.encryption.Md5SignatureUtil;
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import resources.SignKeyResources;

public class AppStoreRequest extends HttpRequest {
    private static final String TAG = "AppStoreHttpReq";
    private List<String> pkgNames = new ArrayList<>();
    private Context appContext;

    public AppStoreRequest(Context context) {
        // Only the application context is kept; it is used later to read the signing key resource.
        appContext = context.getApplicationContext();
        initBaseUrl(context);
    }

    private void initBaseUrl(Context context) {
        ElviViaFeatureController controller = ElviViaFeatureController.getInstance(context);
        String hostUrl = controller.getAppStoreClassifyUrl();
        // With no configured host, the fragment is left as HttpRequest has it, but the path below
        // is still set.
        if (hostUrl == null) {
            OplusLog.e(TAG, "host url return null, feature not contained.");
        } else if (hostUrl.isEmpty()) {
            OplusLog.e(TAG, "host url return empty");
        } else {
            setFragment(hostUrl, false);
        }
        setPath("/api/getCategoryInfo", false);
    }

    /**
     * Joins names with commas and drops the trailing comma, so ["a","b"] gives "a,b". An empty
     * list gives "" because the builder is never created.
     */
    private String buildPackageNames() {
        boolean isFirst = true;
        StringBuilder names = null;
        for (String pkg : pkgNames) {
            if (isFirst) {
                names = new StringBuilder();
                isFirst = false;
            }
            names.append(pkg);
            names.append(",");
        }
        if (names == null) {
            return "";
        }
        names.deleteCharAt(names.length() - 1);
        return names.toString();
    }

    /**
     * The same packageName and timestamp strings go into both the parameters and the signed map,
     * so the signature covers exactly the values that are sent. Changing one without the other
     * makes them disagree.
     */
    private void addSignedParams() {
        String pkgNameParam = buildPackageNames();
        addParam("packageName", pkgNameParam, true);
        String timestamp = String.valueOf(System.currentTimeMillis());
        addParam("timestamp", timestamp, true);
        Map<String, String> signMap = new HashMap<>();
        signMap.put("packageName", pkgNameParam);
        signMap.put("timestamp", timestamp);
        String signKey = appContext.getString(SignKeyResources.signKey);
        String sign = Md5SignatureUtil.sign(signMap, signKey);
        addParam("sign", sign, true);
    }

    @Override
    protected String buildQueryString() {
        addSignedParams();
        return super.buildQueryString();
    }

    public void addPackageName(String pkgName) {
        pkgNames.add(pkgName);
    }
}
