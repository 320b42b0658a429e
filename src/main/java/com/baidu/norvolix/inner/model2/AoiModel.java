/*
 * Gson-mapped area entry holding a uid, a name and a polygon kept as raw text.
 */
package com.baidu.norvolix.inner.model2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AoiModel implements Serializable {

    @SerializedName("uid")
    public String uid;

    @SerializedName("name")
    public String name;

    @SerializedName("polygon")
    public String polygon;

    /**
     * TextUtils.isEmpty counts null as empty too, so an entry missing any of the three fields from
     * the JSON fails.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(uid) &&
                !TextUtils.isEmpty(name) &&
                !TextUtils.isEmpty(polygon);
    }

    @Override
    public String toString() {
        return "AoiModelSec{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", polygon='" + polygon + '\'' +
                '}';
    }
}
