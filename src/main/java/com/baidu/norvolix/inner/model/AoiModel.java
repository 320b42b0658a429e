/*
 * Describes an area of interest by uid, name and a boundary string whose points are separated by
 * '|'.
 */
package com.baidu.norvolix.inner.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AoiModel implements Serializable {
    @SerializedName("uid")
    public String uid; //aoi uid

    @SerializedName("name")
    public String name; //aoi名称

    @SerializedName("polygon")
    public String polygon; //aoi边界点

    public boolean isValid() {
        // The polygon needs at least three '|'-separated parts, such as "a|b|c". String.split
        // drops trailing empty parts, so "a|b|" counts as two and fails.
        String[] tmp = (polygon != null) ? polygon.split("\\|") : null;
        return !TextUtils.isEmpty(uid)
                && !TextUtils.isEmpty(name)
                && (tmp != null && tmp.length >= 3); // 一个polygon，至少3个点
    }

    @Override
    public String toString() {
        return "AoiModel{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", polygon='" + polygon + '\'' +
                '}';
    }

}
