/*
 * Loads a JSON config from the app's assets, picking the Context by ROM type, and returns either
 * the whole object or its "typeDetails" member. Each static reader opens and parses the asset
 * again on every call. The singleton holds only a config field, which release nulls together with
 * the instance.
 */
package com.lorleza.geek.sdk.wifi;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.util.CommonUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class ConfigLoader {
    public JSONObject config = null;
    private volatile static ConfigLoader instance = null;

    public static ConfigLoader getInstance() {
        if (null == instance) {
            synchronized (ConfigLoader.class) {
                if (null == instance) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Reads appContext except on the "oplus" ROM type, which uses context. Returns null for a null
     * context, an absent asset, empty content, or any read or parse error. The stream is always
     * closed.
     */
    /** The "typeDetails" object of the SDK config asset, or null. */
    public static JSONObject getTypeDetails() {
        JSONObject config = loadJsonFromAssets(SdkConstants.CONFIG_FILE);
        return config != null ? config.optJSONObject("typeDetails") : null;
    }

    /**
     * The bytes are turned into text with the platform default charset. Because Throwable is
     * caught, even errors during reading end in null rather than propagating.
     */
    public static JSONObject loadJsonFromAssets(String assetsPathName) {
        Context context = SdkController.getInstance().appContext;
        if("oplus".equals(SdkConstants.ROM_TYPE)){
            context = SdkController.getInstance().context;
        }

        if (context == null) {
            return null;
        }
        InputStream is = null;
        try {
            // Checking the root listing first lets a missing file return null without open
            // throwing. Only top-level names match, so a name containing a directory is never
            // found.
            if (assetExists(context.getAssets(), assetsPathName)) {
                is = context.getAssets().open(assetsPathName);
                byte[] buffer = CommonUtils.readBytes(is);
                if (buffer != null) {
                    String json = new String(buffer);
                    if (!TextUtils.isEmpty(json)) {
                        return new JSONObject(json);
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Compares the trimmed name with each root entry for exact equality; a listing failure is
     * printed and gives false.
     */
    private static boolean assetExists(AssetManager assets, String name) {
        boolean result = false;
        try {
            String[] fileNames = assets.list("");
            if (null != fileNames) {
                String trim = name.trim();
                for (int i = 0; i < fileNames.length; i++) {
                    if (fileNames[i].equals(trim)) {
                        result = true;
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses the same asset that getTypeDetails reads, on every call.
     */
    public static JSONObject loadDefaultConfig() {
        return ConfigLoader.loadJsonFromAssets(SdkConstants.CONFIG_FILE);
    }

    public static synchronized void release() {
        if (null != instance) {
            if (null != instance.config) {
                instance.config = null;
            }
            instance = null;
        }
    }
}
