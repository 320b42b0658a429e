/*
 * Gson-mapped point entry holding a uid, a name and a nested location.
 */
package com.baidu.norvolix.inner.model2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PoiModel implements Serializable{

    @SerializedName("uid")
    public String uid;

    @SerializedName("name")
    public String name;

    @SerializedName("location")
    public LocationModel location;

    /**
     * Valid only when uid and name are non-empty and the location exists and has both coordinates;
     * the null check must come first to guard the nested isValid call.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(uid) &&
                !TextUtils.isEmpty(name) &&
                location != null &&
                location.isValid();
    }

    @Override
    public String toString() {
        return "PoiModel{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", location=" + location +
                '}';
    }
}
