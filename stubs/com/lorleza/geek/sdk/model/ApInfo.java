// Stand-in for the Geek SDK model class ApInfo: a shop (scene) as the cloud describes it, and the
// matching state the scanner keeps for it.
package com.lorleza.geek.sdk.model;

import java.util.List;

public class ApInfo {
    public String shopId;
    public String shopName;
    public String subName;
    public String provinceCode;
    public String regionCode;
    public String districtCode;
    public String phone;
    public String logoUrl;
    public long logoVersion;
    public String imageUrl;
    public long imageVersion;
    public String webUrl;
    public String deepLink;
    public String quickAppUrl;
    public String latitude;
    public String longitude;
    public String locationWgs84;
    public String locationGcj02;
    public String locationBd09;
    public int shopType;
    public long updateTime;
    public String extra;
    public String description;
    public String address;
    public boolean assist;
    public int level;
    public int weight;
    public String foldCode;
    public long expireTime;
    public List<ShopCoupon> coupons;
    public List<RecommendShop> recommendShops;
    public List<ShopItem> shopItems;
    public List<String> placeNames;
    public List<Integer> typeIds;
    public List<Integer> tags;
    public List<NameValue> nameValues;
    public List<DeviceInfo> nearPois;
    public List<String> deviceMacs;
    public List<ApTag> apTags;
    public List<String> cells;
    public List<String> ssids;
    public List<String> bssids;
    public List<List<LatLng>> boundaries;
    public ApStatus switchConfig;
    public ApStatus status;
    public String mac;
    public String ssid;
    public int signal;
    public String poiId;
    public String key;
    public String name;
    public String groupId;
    /** Display name used in logs. */
    public String c;
    /** Distance in metres, for ordering. */
    public int b;
    public int counter;
    public int sampleCount;
    public List<String> ssidList;
    public List<String> bssidList;
    public List<String> excludedKeys;
    public List<WifiScanResult> scanList;
    public List<List<LatLng>> polygon;
    public List<List<LatLng>> excludedPolygon;
}
