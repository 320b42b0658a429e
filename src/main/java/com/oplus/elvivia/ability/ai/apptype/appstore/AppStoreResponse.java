/*
 * Turns the HTTP outcome of a category request into a list of AppStoreKindInfo plus a status code
 * for a ResultCallback. onError forwards the client's error code with a null list. onResponse
 * buffers the whole body, then parseResponse reads the top-level JSON object: "code" sets
 * responseCode, "data" goes to parseDataObject, which turns each package-name key and its string
 * array into an entry via parseKindInfo, and other keys are skipped. The callback receives the
 * list only when parsing succeeded and the body's code is 200.
 */
package com.oplus.elvivia.ability.ai.apptype.appstore;

import android.util.JsonReader;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AppStoreResponse extends HttpResponseCallback {
    private static final String TAG = "AppStoreHttpResp";
    private ResultCallback callback;
    private AppStoreRequest request = null;
    /**
     * Reused across parses and handed to the callback as is, so the callback receives this same
     * list object.
     */
    private List<AppStoreKindInfo> kindInfos = new ArrayList<>();
    /**
     * Stays -1 when the body has no "code" field; the callback then receives a null list with -1.
     */
    private int responseCode = -1;

    public interface ResultCallback {
        void onResult(List<AppStoreKindInfo> list, int i);
    }

    public AppStoreResponse(ResultCallback callback, AppStoreRequest request) {
        this.callback = callback;
        this.request = request;
    }

    /**
     * Non-numeric text such as "" or "x" is logged and yields 0, the same value as an unset id.
     */
    private static int parseId(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            OplusLog.e(TAG, "parseId got non-numeric value: " + value);
            return 0;
        }
    }

    private AppStoreKindInfo parseKindInfo(String key, JsonReader reader) {
        AppStoreKindInfo info = new AppStoreKindInfo();
        info.setPkgName(key);
        try {
            reader.beginArray();
            ArrayList<AppStoreKindInfo.KindItem> items = new ArrayList<>();
            while (reader.hasNext()) {
                String val = reader.nextString();
                OplusLog.d(TAG, "parseAppStoreKindInfo,  pkgName = " + key + ", appKindInfoString = " + val);
                // split takes a regex, so the pipe must be escaped. "12|null|7" gives category 12,
                // a subcategory left at 0, and tag 7. split drops trailing empty parts, so "12||"
                // yields a single part.
                String[] split = val.split("\\|");
                AppStoreKindInfo.KindItem item = new AppStoreKindInfo.KindItem();
                // A literal "null" segment and a missing segment both leave the id at its default
                // 0.
                if (split.length > 0 && !"null".equals(split[0])) {
                    item.setCategoryId(parseId(split[0]));
                }
                if (split.length > 1 && !"null".equals(split[1])) {
                    item.setSubCategoryId(parseId(split[1]));
                }
                if (split.length > 2 && !"null".equals(split[2])) {
                    item.setTagId(parseId(split[2]));
                }
                items.add(item);
            }
            info.setKindItems(items);
            reader.endArray();
            return info;
        } catch (IOException e) {
            OplusLog.e(TAG, "parseAppStoreKindInfo occur exception, " + e.getMessage());
            // Returning null makes the caller skip this package.
            return null;
        }
    }

    private void parseDataObject(JsonReader reader) {
        try {
            reader.beginObject();
            // Cleared only when a "data" object begins, so a body without "data" leaves the list
            // as it was.
            kindInfos.clear();
            while (reader.hasNext()) {
                AppStoreKindInfo curInfo = parseKindInfo(reader.nextName(), reader);
                if (curInfo != null) {
                    kindInfos.add(curInfo);
                }
            }
            reader.endObject();
        } catch (IOException e) {
            // Failures inside the data object are logged here rather than passed up to
            // parseResponse.
            OplusLog.e(TAG, "parseData occur exception, " + e.getMessage());
        }
    }

    private boolean parseResponse(ByteArrayOutputStream byteArrayOutputStream) {
        JsonReader r = null;
        InputStream in = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        try {
            r = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            r.beginObject();
            while (r.hasNext()) {
                String name = r.nextName();
                if (name == null) {
                    OplusLog.e(TAG, "reader got null when nextName");
                } else if (name.equals("data")) {
                    parseDataObject(r);
                } else if (name.equals("code")) {
                    responseCode = r.nextInt();
                } else {
                    r.skipValue();
                }
            }
            r.endObject();
        } catch (UnsupportedEncodingException e2) {
            OplusLog.e(TAG, "parseResp occur UnsupportedEncodingException, " + e2.getMessage());
            try {
                in.close();
                if (r != null) {
                    r.close();
                }
            } catch (IOException e3) {
                OplusLog.e(TAG, "parseResp occur IOException when close");
            }
            return false;
        } catch (IOException e4) {
            OplusLog.e(TAG, "parseResp occur IOException, " + e4.getMessage());
            try {
                in.close();
                if (r != null) {
                    r.close();
                }
            } catch (IOException e6) {
                OplusLog.e(TAG, "parseResp occur IOException when close");
            }
            return false;
        } catch (Throwable th) {
            try {
                in.close();
                if (r != null) {
                    r.close();
                }
            } catch (IOException e5) {
                OplusLog.e(TAG, "parseResp occur IOException when close");
            }
            throw th;
        }
        // Reached only after the whole object was read. r is non-null here because it was created
        // before any read.
        try {
            in.close();
            r.close();
        } catch (IOException e) {
            OplusLog.e(TAG, "parseResp occur IOException when close");
        }
        return true;
    }

    @Override
    public void onError(int errorCode) {
        // errorCode is either a non-200 HTTP status or -1002 from the client.
        super.onError(errorCode);
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(null, errorCode);
        }
    }

    @Override
    public void onResponse(InputStream inputStream) {
        super.onResponse(inputStream);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Reads in 1 KB chunks until read returns -1. The client closes the input stream after
        // this method returns.
        byte[] buffer = new byte[1024];
        boolean isIOException = false;
        while (true) {
            try {
                int length = inputStream.read(buffer);
                if (length <= -1) {
                    outputStream.flush();
                    break;
                }
                outputStream.write(buffer, 0, length);
            } catch (IOException e) {
                // After a read failure, no callback is made for this response at all.
                isIOException = true;
                OplusLog.e(TAG, "onResp IOException");
                break;
            }
        }
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null && !isIOException) {
            OplusLog.d(TAG, "returned data success");
            // There are three outcomes. A parse failure gives -2, a body code of 200 gives the
            // list, and any other body code is passed through with a null list. The client calls
            // onResponse only for HTTP status 200, so this code comes from the JSON body.
            if (!parseResponse(outputStream)) {
                this.callback.onResult(null, -2);
            } else if (this.responseCode == 200) {
                this.callback.onResult(this.kindInfos, 200);
            } else {
                this.callback.onResult(null, this.responseCode);
            }
        }
    }
}
