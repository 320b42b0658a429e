package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop recommended near the current one: POI id, shop name, brand id and brand name.
 */
public class NearFieldRecommendShopData implements Parcelable {
    private final String poiId;
    private final String shopName;
    private final int brandId;
    private final String brandName;

    public NearFieldRecommendShopData(String poiId, String shopName, int brandId, String brandName) {
        this.poiId = poiId;
        this.shopName = shopName;
        this.brandId = brandId;
        this.brandName = brandName;
    }

    protected NearFieldRecommendShopData(Parcel in) {
        poiId = in.readString();
        shopName = in.readString();
        brandId = in.readInt();
        brandName = in.readString();
    }

    public String getPoiId() {
        return poiId;
    }

    public int getBrandId() {
        return brandId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeString(shopName);
        dest.writeInt(brandId);
        dest.writeString(brandName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NearFieldRecommendShopData{"
                + "poiId=" + poiId + ", "
                + "shopName=" + shopName + ", "
                + "brandId=" + brandId + ", "
                + "brandName=" + brandName + "}";
    }

    public static final Creator<NearFieldRecommendShopData> CREATOR = new Creator<NearFieldRecommendShopData>() {
        @Override
        public NearFieldRecommendShopData createFromParcel(Parcel in) {
            return new NearFieldRecommendShopData(in);
        }

        @Override
        public NearFieldRecommendShopData[] newArray(int size) {
            return new NearFieldRecommendShopData[size];
        }
    };
}
