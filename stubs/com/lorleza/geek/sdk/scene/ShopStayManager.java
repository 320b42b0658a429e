// Stand-in for the Geek SDK's shop stay tracking (ShopStayManager).
package com.lorleza.geek.sdk.scene;

public class ShopStayManager {
    private static final ShopStayManager INSTANCE = new ShopStayManager();
    public volatile long stayStart;

    public static ShopStayManager getInstance() {
        return INSTANCE;
    }

    public void onStayInShop() {
        if (stayStart == 0) {
            stayStart = System.currentTimeMillis();
        }
    }
}
