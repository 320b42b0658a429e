// Stand-in for the Geek SDK model class RecommendShop: a shop recommended near a shop.
package com.lorleza.geek.sdk.model;

public class RecommendShop {
    public String shopId;
    public String shopName;
    public int level;
    public String foldCode;
}
