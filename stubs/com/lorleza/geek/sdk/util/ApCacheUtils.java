// Stand-in for the Geek SDK's cache file helpers (ApCacheUtils): named text entries kept as files
// in the app's private "geek_cache" directory; encrypted entries go through CryptoUtils.
package com.lorleza.geek.sdk.util;

import android.content.Context;

import com.lorleza.geek.sdk.wifi.SdkController;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public final class ApCacheUtils {
    private static volatile long changeCount;

    private ApCacheUtils() {
    }

    private static File file(String name) {
        Context context = SdkController.getInstance().appContext;
        if (context == null || name == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "geek_cache");
        dir.mkdirs();
        return new File(dir, name.replace('/', '_'));
    }

    public static String cacheKey(int cityId) {
        return "ap_cache_" + cityId;
    }

    public static String getSavedFileName(int timeSlot) {
        return "ap_cache_slot_" + timeSlot;
    }

    public static void save(String name, String content) {
        File f = file(name);
        if (f == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    public static void putFileContent(String name, String content) {
        save(name, content);
    }

    public static String load(String name) {
        File f = file(name);
        if (f == null || !f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            return new String(CommonUtils.readBytes(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveEncrypted(String content, String name) {
        save(name, CryptoUtils.encrypt(content));
    }

    public static JSONArray loadEncrypted(String name) {
        String sealed = load(name);
        String plain = sealed != null ? CryptoUtils.decrypt(sealed) : null;
        if (plain == null || plain.isEmpty()) {
            return null;
        }
        try {
            if (plain.trim().startsWith("[")) {
                return new JSONArray(plain);
            }
            return new JSONArray().put(new org.json.JSONObject(plain));
        } catch (Exception e) {
            return null;
        }
    }

    public static void updateEntry(String id) {
        updateEntry(id, "");
    }

    public static void updateEntry(String id, String content) {
        save("entry_" + id, content);
        notifyChanged();
    }

    public static void notifyChanged() {
        changeCount++;
    }

    public static void refresh() {
        notifyChanged();
    }

    /** Queued for the next log upload (kept as a file named by key). */
    public static void upload(String content, String key) {
        save("upload_" + key, content);
    }
}
