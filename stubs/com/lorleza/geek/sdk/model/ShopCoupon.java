// Stand-in for the Geek SDK model class ShopCoupon: a coupon of a shop.
package com.lorleza.geek.sdk.model;

public class ShopCoupon {
    public String title;
    public String content;
    public int type;
    public String couponId;
    public String typeDesc;
    public int typeLevel;
    public String url;
}
