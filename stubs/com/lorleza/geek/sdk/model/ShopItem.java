// Stand-in for the Geek SDK model class ShopItem: an item of a shop.
package com.lorleza.geek.sdk.model;

public class ShopItem {
    public String itemId;
    public String itemName;
    public int itemType;
    public String imageUrl;
    public String linkUrl;
    public String extra;
}
