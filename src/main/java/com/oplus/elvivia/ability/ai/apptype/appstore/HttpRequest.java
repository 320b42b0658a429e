/*
 * Holds the parts of an HTTP request (scheme, host, path, query and body parameters, fragment and
 * method) and builds the query string from them. setPath, setFragment and addParam can escape
 * their input with URLEncoder in UTF-8 before storing it, and the getters read the parts back. The
 * query string is rebuilt from the parameter map on each call. Parameters live in maps keyed by
 * name, so each name is stored at most once.
 */
package com.oplus.elvivia.ability.ai.apptype.appstore;

import android.text.TextUtils;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpRequest {
    private String path = "";

    private Map<String, NameValuePair> bodyParams = new HashMap<String, NameValuePair>();

    private String fragment = "";

    // HTTP Method
    private String method = "POST";

    // 完整host
    private String host = "";

    // 请求协议
    private String scheme = "https";

    private Map<String, NameValuePair> queryParams = new HashMap<>();

    //fallback
    private String fallback = "";


    public String getPath() {
        return path;
    }

    // encode Path
    private String encodePath(String path) {
        // A null or empty path becomes "/". Otherwise a leading slash is dropped and each section
        // is encoded behind a "/", so "a b/c" and "/a b/c" both give "/a+b/c"; split drops
        // trailing empty sections, so "a/" gives "/a".
        if (TextUtils.isEmpty(path)) {
            return "/";
        }

        StringBuilder pathSb = new StringBuilder();
        String[] sections = (path.startsWith("/") ? path.substring(1) : path).split("/");

        try {
            for ( String section : sections) {
                pathSb.append("/").append(URLEncoder.encode(section, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            OplusLog.e("HttpReq", "UnsupportedEncodingException ");
            // setPath stores this null as the path.
            return null;
        }

        return pathSb.toString();
    }

    List<NameValuePair> getBodyParams() {
        return getNameValuePairList(bodyParams);
    }

    String getFragment() {
        return fragment;
    }

    String getMethod() {
        return method;
    }

    String getHost() {
        return host;
    }

    String getScheme() {
        return scheme;
    }

    /**
     * 获取url串中的可选参数 queryString
     */
    String getQueryString() {
        return buildQueryString();
    }

    /**
     * Writes pairs as name=value separated by "&", trimming the last "&"; a=1 and b=2 give
     * "a=1&b=2" or "b=2&a=1" as HashMap order decides, and no parameters give "".
     */
    protected String buildQueryString() {
        StringBuilder sb = new StringBuilder();
        boolean valid = false;
        if (getNameValuePairList(queryParams) == null) {
            OplusLog.e("HttpReq", "got null when getNameValuePairList");
            return "";
        }
        for (NameValuePair pair : getNameValuePairList(queryParams)) {
            valid = true;
            sb.append(pair.getName());
            sb.append("=");
            sb.append(pair.getValue());
            sb.append("&");
        }
        if (valid) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public static class NameValuePair {
        String name;
        String value;

        NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        String getName() {
            return name;
        }

        String getValue() {
            return value;
        }
    }

    // set Path
    public void setPath(String path, boolean escaped) {
        if (escaped) {
            this.path = encodePath(path);
        } else {
            this.path = path;
        }
    }

    // set Fragment

    public void setFragment(String fragment, boolean escaped) {
        if (escaped) {
            try {
                this.fragment = URLEncoder.encode(fragment, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // When encoding fails, the raw fragment is kept.
                this.fragment = fragment;
            }
        } else {
            this.fragment = fragment;
        }
    }

    /**
     * The first value stored for a key wins, so a later addParam with the same name is ignored.
     */
    private void putIfAbsent(Map<String, NameValuePair> dataMap, String key, String value) {
        if (!dataMap.containsKey(key)) {
            dataMap.put(key, new NameValuePair(key, value));
        }
    }

    /**
     * Returns a new list on each call and skips entries whose pair is null.
     */
    private List<NameValuePair> getNameValuePairList(Map<String, NameValuePair> dataMap) {
        if (dataMap == null) {
            return null;
        }

        Set<Map.Entry<String, NameValuePair>> entrySet = dataMap.entrySet();
        List<NameValuePair> nameValuePairList = new ArrayList<>();

        for (Map.Entry<String, NameValuePair> entry : entrySet) {
            NameValuePair pair = entry.getValue();
            if (pair != null) {
                nameValuePairList.add(pair);
            }
        }
        return nameValuePairList;
    }

    public void addParam(String key, String value, boolean escaped) {
        if (escaped) {
            try {
                // The encoded key becomes the map key, so "a b" added escaped is stored as "a+b"
                // and does not clash with an unescaped "a b"; if encoding fails, nothing is added.
                putIfAbsent(queryParams, URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                OplusLog.e("HttpReq", "addParam error UnsupportedEncodingException");
            }
        } else {
            putIfAbsent(queryParams, key, value);
        }
    }
}
