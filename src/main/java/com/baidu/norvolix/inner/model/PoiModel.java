/*
 * Describes a point of interest by uid, name and location, with value equality over all three.
 */
package com.baidu.norvolix.inner.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class PoiModel implements Serializable {
    @SerializedName("uid")
    public String uid;

    @SerializedName("name")
    public String name;

    @SerializedName("location")
    public LocationModel location;

    public PoiModel() {
    }

    public boolean isValid() {
        // Valid only if uid and name are non-empty and the location exists and passes
        // LocationModel.isValid.
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(name) && location != null && location.isValid();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PoiModel poiModel = (PoiModel) o;

        // Objects.equals lets a null field equal another null. Location equality falls to
        // LocationModel's exact coordinate comparison.
        if (!Objects.equals(uid, poiModel.uid)) return false;
        if (!Objects.equals(name, poiModel.name)) return false;
        return Objects.equals(location, poiModel.location);

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, with 0 for a null field, so equal objects hash
        // alike.
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        return result;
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
