/*
 * Converts between the JSON wire format and the SDK's shop and access-point model objects. The
 * request builders put device, location, Wi-Fi, beacon and cell readings under a root object from
 * ReportPayloadBuilder. parseResponse turns a server reply into ApInfo records. toJsonShops writes
 * ApInfo lists back out as JSON arrays, and parseShopInfo reads one shop object in the
 * SdkConstants FIELD_ naming. Beyond their arguments, these methods read shared singletons and
 * static switches (LocationService, SdkConfig, ApScanManager, ConfigLoader), and toJsonShops also
 * adds to ApScanManager's assist id list. Failures are caught and printed, so callers get partial
 * output, a default result or null instead of an exception.
 */
package com.lorleza.geek.sdk.request;

import android.text.TextUtils;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.location.LocationService;
import com.lorleza.geek.sdk.model.ApCellRecord;
import com.lorleza.geek.sdk.model.ApInfo;
import com.lorleza.geek.sdk.model.ApStatus;
import com.lorleza.geek.sdk.model.ApTag;
import com.lorleza.geek.sdk.model.CellInfo2;
import com.lorleza.geek.sdk.model.DeviceInfo;
import com.lorleza.geek.sdk.model.LatLng;
import com.lorleza.geek.sdk.model.NameValue;
import com.lorleza.geek.sdk.model.CellNetworkInfo;
import com.lorleza.geek.sdk.model.RecommendShop;
import com.lorleza.geek.sdk.model.ScanItem;
import com.lorleza.geek.sdk.model.ShopCoupon;
import com.lorleza.geek.sdk.model.ShopItem;
import com.lorleza.geek.sdk.model.WifiAccessPoint;
import com.lorleza.geek.sdk.util.ByteStringDecoder;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.Logger;
import com.lorleza.geek.sdk.wifi.ApScanManager;
import com.lorleza.geek.sdk.wifi.ConfigLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated. The KEY_ constants below name the fields
 * used by buildScanRequest and parseResponse, while parseShopInfo and toJsonShops mostly use
 * SdkConstants FIELD_ names directly.
 */
public final class JsonCodec {
    /**
     * Most keys copy an SdkConstants value, so changing the constant there changes the wire name
     * here as well.
     */
    public static final String KEY_CONNECTED_APS = SdkConstants.CONNECTED_APS;
    public static final String KEY_SCANNED_APS = SdkConstants.SCANNED_APS;
    public static final String KEY_WIFI_LIST = SdkConstants.WIFI_LIST;
    public static final String KEY_CELL_LIST = SdkConstants.CELL_LIST;
    public static final String KEY_SIGNAL = SdkConstants.SIGNAL;
    public static final String KEY_MAC = SdkConstants.MAC;
    public static final String KEY_SSID = SdkConstants.SSID;
    public static final String KEY_FREQUENCY = SdkConstants.FREQUENCY;
    /**
     * Keys built with ByteStringDecoder are computed once, when the class initializes, and are
     * fixed for the life of the process.
     */
    public static final String KEY_SCAN_TIME = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_LONGITUDE = SdkConstants.LONGITUDE;
    public static final String KEY_LATITUDE = SdkConstants.LATITUDE;
    public static final String KEY_MCC = SdkConstants.MCC;
    public static final String KEY_MNC = SdkConstants.MNC;
    public static final String KEY_LAC = SdkConstants.LAC;
    public static final String KEY_CID = SdkConstants.CID;
    public static final String KEY_DEVICE_ID = SdkConstants.DEVICE_ID;
    public static final String KEY_ECHO = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_AP_LIST_SWITCH = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_AP_LIST = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_CODE = SdkConstants.CODE;
    public static final String KEY_MESSAGE = SdkConstants.MESSAGE;
    public static final String KEY_SHOPS = SdkConstants.SHOPS;
    public static final String KEY_SHOP_ID = SdkConstants.SHOP_ID;
    public static final String KEY_SHOP_NAME = SdkConstants.SHOP_NAME;
    public static final String KEY_SUB_NAME = SdkConstants.SUB_NAME;
    public static final String KEY_PROVINCE_CODE = SdkConstants.PROVINCE_CODE;
    public static final String KEY_REGION_CODE = SdkConstants.REGION_CODE;
    public static final String KEY_DISTRICT_CODE = SdkConstants.DISTRICT_CODE;
    /**
     * The shop coordinate keys alias the request coordinate keys, so a shop's latitude and
     * longitude are read under the same names the scan request writes.
     */
    public static final String KEY_SHOP_LATITUDE = KEY_LATITUDE;
    public static final String KEY_SHOP_LONGITUDE = KEY_LONGITUDE;
    public static final String KEY_PHONE = SdkConstants.PHONE;
    public static final String KEY_LOGO_URL = SdkConstants.LOGO_URL;
    public static final String KEY_LOGO_VERSION = SdkConstants.LOGO_VERSION;
    public static final String KEY_IMAGE_URL = SdkConstants.IMAGE_URL;
    public static final String KEY_IMAGE_VERSION = SdkConstants.IMAGE_VERSION;
    public static final String KEY_DESCRIPTION = SdkConstants.DESCRIPTION;
    public static final String KEY_ADDRESS = SdkConstants.ADDRESS;
    public static final String KEY_WEB_URL = SdkConstants.WEB_URL;
    public static final String KEY_DEEP_LINK = SdkConstants.DEEP_LINK;
    /**
     * The shop MAC, SSID and signal keys alias the access-point keys, so parseResponse reads these
     * shop fields under the names buildScanRequest uses for each AP entry.
     */
    public static final String KEY_SHOP_MAC = KEY_MAC;
    public static final String KEY_SHOP_SSID = KEY_SSID;
    public static final String KEY_SHOP_SIGNAL = KEY_SIGNAL;
    public static final String KEY_COUPON_TITLE = SdkConstants.COUPON_TITLE;
    /**
     * Coupon content reuses the shop name key, so in parseResponse a coupon's content is read
     * under the same field name as a shop's name.
     */
    public static final String KEY_COUPON_CONTENT = KEY_SHOP_NAME;
    public static final String KEY_COUPON_URL = SdkConstants.COUPON_URL;
    public static final String KEY_COUPON_TYPE = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_COUPONS = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_SHOP_ITEMS = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_DEVICE_MACS = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_PLACE_NAMES = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_TYPE_IDS = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_SSIDS = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_NEARBY_SSIDS = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_BOUNDARIES = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_NAME_VALUES = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_COUPON_TYPE_LEVEL = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_COUPON_ID = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_SHOP_TYPE = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_ASSIST = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_LEVEL = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_WEIGHT = SdkConstants.WEIGHT;
    public static final String KEY_FOLD_CODE = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_EXPIRE_TIME = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_ITEM_ID = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_ITEM_NAME = SdkConstants.ITEM_NAME;
    public static final String KEY_ITEM_TYPE = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_ITEM_IMAGE_URL = ByteStringDecoder.decode(new byte[]{});
    /**
     * The item link reuses the device id key, so parseResponse reads a shop item's link under the
     * name buildScanRequest uses for the device id.
     */
    public static final String KEY_ITEM_LINK = KEY_DEVICE_ID;
    public static final String KEY_ITEM_EXTRA = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_DEVICES = ByteStringDecoder.decode(new byte[]{});
    public static final String KEY_STATION_DEVICES = ByteStringDecoder.decode(new byte[]{});

    /**
     * Builds one ApInfo from a shop object in the FIELD_ naming and returns null only when the
     * argument is null. A missing scalar gets the org.json opt default: an empty string, 0, or
     * false. Each list member is set only from its own helper or loop, so a missing array leaves
     * that member as the helper returned it, which is null for most of them.
     */
    public static ApInfo parseShopInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        ApInfo apInfo = new ApInfo();

        apInfo.shopId = jsonObject.optString(SdkConstants.FIELD_SHOP_ID);
        apInfo.shopName = jsonObject.optString(SdkConstants.FIELD_SHOP_NAME);
        apInfo.provinceCode = jsonObject.optString(SdkConstants.FIELD_PROVINCE_CODE);
        apInfo.regionCode = jsonObject.optString(SdkConstants.FIELD_REGION_CODE);
        apInfo.districtCode = jsonObject.optString(SdkConstants.FIELD_DISTRICT_CODE);
        apInfo.phone = jsonObject.optString(SdkConstants.FIELD_PHONE);
        apInfo.logoUrl = jsonObject.optString(SdkConstants.LOGO_URL);
        apInfo.logoVersion = jsonObject.optLong(SdkConstants.LOGO_VERSION);
        apInfo.imageUrl = jsonObject.optString(SdkConstants.IMAGE_URL);
        apInfo.imageVersion = jsonObject.optLong(SdkConstants.IMAGE_VERSION);
        apInfo.webUrl = jsonObject.optString(SdkConstants.FIELD_WEB_URL);
        apInfo.deepLink = jsonObject.optString(SdkConstants.FIELD_DEEP_LINK);
        // This literal key is spelled the same way in toJsonShops and parseResponse; all three
        // must stay in step.
        apInfo.quickAppUrl = jsonObject.optString("quickappUrl");
        apInfo.latitude = jsonObject.optString(SdkConstants.FIELD_LATITUDE);
        apInfo.longitude = jsonObject.optString(SdkConstants.FIELD_LONGITUDE);

        // The three coordinate-system strings are stored exactly as received. toJsonShops writes
        // each one back only when it is non-empty.
        apInfo.locationWgs84 = jsonObject.optString("locationWGS84");
        apInfo.locationGcj02 = jsonObject.optString("locationGCJ02");
        apInfo.locationBd09 = jsonObject.optString("locationBD09");

        apInfo.shopType = jsonObject.optInt(SdkConstants.FIELD_SHOP_TYPE);
        apInfo.updateTime = jsonObject.optLong(SdkConstants.FIELD_UPDATE_TIME);

        apInfo.subName = jsonObject.optString(SdkConstants.FIELD_SUB_NAME);
        apInfo.extra = jsonObject.optString(SdkConstants.FIELD_EXTRA);
        apInfo.description = jsonObject.optString(SdkConstants.FIELD_DESCRIPTION);
        apInfo.address = jsonObject.optString(SdkConstants.FIELD_ADDRESS);
        apInfo.assist = jsonObject.optBoolean(SdkConstants.FIELD_ASSIST);
        apInfo.level = jsonObject.optInt(SdkConstants.FIELD_LEVEL);
        apInfo.weight = jsonObject.optInt(SdkConstants.WEIGHT);
        apInfo.foldCode = jsonObject.optString(SdkConstants.FIELD_FOLD_CODE);
        apInfo.expireTime = jsonObject.optLong(SdkConstants.FIELD_EXPIRE_TIME);

        // This path reads typeDesc but not typeLevel for each coupon, while parseResponse does the
        // reverse. The description fallback in toJsonShops depends on typeLevel, so it only has
        // data to work with for shops that came through parseResponse.
        JSONArray jsonArrayFavorable = jsonObject.optJSONArray(SdkConstants.FIELD_COUPONS);
        if (jsonArrayFavorable != null) {
            int count = jsonArrayFavorable.length();
            List<ShopCoupon> couponList = new ArrayList<ShopCoupon>();
            for (int i = 0; i < count; ++i) {
                ShopCoupon coupon = new ShopCoupon();

                JSONObject jsonObj = jsonArrayFavorable.optJSONObject(i);
                coupon.title = jsonObj.optString(SdkConstants.FIELD_COUPON_TITLE);
                coupon.content = jsonObj.optString(SdkConstants.FIELD_COUPON_CONTENT);
                coupon.type = jsonObj.optInt(SdkConstants.FIELD_COUPON_TYPE);
                coupon.couponId = jsonObj.optString(SdkConstants.FIELD_COUPON_ID);
                coupon.typeDesc = jsonObj.optString(SdkConstants.FIELD_COUPON_TYPE_DESC);
                coupon.url = jsonObj.optString(SdkConstants.FIELD_COUPON_URL);

                couponList.add(coupon);
            }

            apInfo.coupons = couponList;
        }

        // Recommended shops read the name from the literal shopName key rather than
        // FIELD_SHOP_NAME, but toJsonShops writes it under FIELD_SHOP_NAME.
        JSONArray jsonArrayRecommendShop = jsonObject.optJSONArray("recommendShop");
        if (jsonArrayRecommendShop != null) {
            int count = jsonArrayRecommendShop.length();
            List<RecommendShop> recommendShopList = new ArrayList<RecommendShop>();
            for (int i = 0; i < count; ++i) {
                RecommendShop recommendShop = new RecommendShop();

                JSONObject jsonObj = jsonArrayRecommendShop.optJSONObject(i);
                recommendShop.shopId = jsonObj.optString(SdkConstants.FIELD_SHOP_ID);
                recommendShop.shopName = jsonObj.optString("shopName");
                recommendShop.level = jsonObj.optInt(SdkConstants.FIELD_LEVEL);
                recommendShop.foldCode = jsonObj.optString(SdkConstants.FIELD_FOLD_CODE);

                recommendShopList.add(recommendShop);
            }

            apInfo.recommendShops = recommendShopList;
        }

        // Unlike parseResponse, this loop does not read the item's extra field.
        JSONArray jsonArrayShopItem = jsonObject.optJSONArray(SdkConstants.FIELD_SHOP_ITEMS);
        if (jsonArrayShopItem != null) {
            int count = jsonArrayShopItem.length();
            List<ShopItem> shopItemList = new ArrayList<ShopItem>();
            for (int i = 0; i < count; ++i) {
                ShopItem shopItem = new ShopItem();

                JSONObject jsonObj = jsonArrayShopItem.optJSONObject(i);
                shopItem.itemId = jsonObj.optString(SdkConstants.FIELD_ITEM_ID);
                shopItem.itemName = jsonObj.optString(SdkConstants.FIELD_ITEM_NAME);
                shopItem.itemType = jsonObj.optInt(SdkConstants.FIELD_ITEM_TYPE);
                shopItem.imageUrl = jsonObj.optString(SdkConstants.FIELD_ITEM_IMAGE_URL);
                shopItem.linkUrl = jsonObj.optString(SdkConstants.FIELD_ITEM_LINK);

                shopItemList.add(shopItem);
            }

            apInfo.shopItems = shopItemList;
        }

        // Each helper returns null when its array is missing, and an empty list when the array is
        // present but empty.
        apInfo.placeNames = parseStringList(jsonObject, SdkConstants.FIELD_PLACE_NAMES);
        apInfo.typeIds = parseIntList(jsonObject, SdkConstants.FIELD_TYPE_IDS);
        apInfo.tags = parseTagList(jsonObject, "tagList");
        apInfo.nameValues = parseNameList(jsonObject, SdkConstants.FIELD_NAME_VALUES);

        // Device MACs are lower-cased here, so later comparisons see one case whatever the stored
        // form was.
        apInfo.deviceMacs = parseLowerStringArray(jsonObject, SdkConstants.FIELD_DEVICE_MACS);
        // The shop id read above is passed in so every ApTag knows which shop it belongs to. For
        // that reason shopId must be assigned before this line.
        apInfo.apTags = parsePairList(jsonObject, apInfo.shopId);
        // Cells and SSIDs are kept in their original case. parseResponse, by contrast, lower-cases
        // SSIDs.
        apInfo.cells = parseStringListStrict(jsonObject, SdkConstants.FIELD_CELLS);
        apInfo.ssids = parseStringListStrict(jsonObject, SdkConstants.FIELD_SSIDS);
        // Boundaries are read from KEY_BOUNDARIES, while toJsonShops writes them under the literal
        // boundaryData key.
        apInfo.boundaries = parsePolygons(jsonObject, KEY_BOUNDARIES);
        apInfo.switchConfig = parseSwitchConfig(jsonObject);
        return apInfo;
    }

    /**
     * Wraps a single string in a data object under a report root that is given zero location and
     * time. Any exception, including one from the root builder, is printed and turns into a null
     * return, so callers must check for null.
     */
    public static String buildDataRequest(String plainContent) {
        try {
            // The session id comes from CommonUtils. Coordinates and time are fixed at zero
            // because this request carries no position.
            JSONObject jsonRoot = ReportPayloadBuilder.buildReport(CommonUtils.getSessionId(),
                    0.0, 0.0, 0L);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("", plainContent);
            jsonRoot.put("data", jsonObject);

            return jsonRoot.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the scan report body. A section is added only when its input is non-null and
     * non-empty, so a call with every list empty produces a data object holding only the device
     * id, any network details and the AP-list switch. An exception inside the try is printed and
     * the root is still returned.
     */
    public static String buildScanRequest(List<ApCellRecord> connectedAPs,
                                          List<ApCellRecord> scannedAPs,
                                          List<ScanItem> wifiInfoList,
                                          String sessionId,
                                          double lat, double lng, long locTime,
                                          List<CellInfo2> cellInfoList,
                                          List<WifiAccessPoint> wifiList,
                                          String cloudData) {
        // The root is built outside the try, so a failure here reaches the caller, while later
        // failures still let the method return this root.
        JSONObject jsonRoot = ReportPayloadBuilder.buildReport(sessionId, lat, lng, locTime);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_DEVICE_ID, CommonUtils.getDeviceId());

            // Fall back to the last known location when none was given
            if (lat == 0.0f && lng == 0.0f) {
                // Both coordinates exactly zero counts as no location, and then all three values
                // come from the LocationService singleton. That includes locTime, so with lat 0,
                // lng 0 and locTime 500, the time sent is the service's stored time and not 500.
                lat = LocationService.getInstance().latitude;
                lng = LocationService.getInstance().longitude;
                locTime = LocationService.getInstance().locationTime;
            }

            // Coordinates are written only when both are strictly positive. For example, lat 31.2
            // with lng 121.5 is sent, but lat 31.2 with lng -0.1 sends neither. The location time
            // is added only together with them, and only when it is above zero.
            if (lat > 0.0f && lng > 0.0f) {
                jsonObject.put(KEY_LONGITUDE, lng);
                jsonObject.put(KEY_LATITUDE, lat);
                if (locTime > 0) {
                    jsonObject.put("locationTime", locTime);
                }
            }

            // (1) connected APs
            JSONArray jsonArray = new JSONArray();
            // The same JSONArray variable is reused and replaced for each section. When a list is
            // empty, its fresh array is simply never attached, so the key is absent and not an
            // empty array.
            if (connectedAPs != null && !connectedAPs.isEmpty()) {
                for (ApCellRecord apo : connectedAPs) {
                    JSONObject jo = new JSONObject();
                    jo.put(KEY_MAC, apo.mac);
                    jo.put(KEY_SSID, apo.ssid);
                    jo.put(KEY_SIGNAL, apo.signal);
                    jo.put(KEY_FREQUENCY, apo.frequency);
                    jo.put(KEY_ECHO, apo.echo);
                    jsonArray.put(jo);
                }
                jsonObject.put(KEY_CONNECTED_APS, jsonArray);
            }

            // (2) scanned APs
            jsonArray = new JSONArray();
            if (scannedAPs != null && !scannedAPs.isEmpty()) {
                for (ApCellRecord apo : scannedAPs) {
                    JSONObject jo = new JSONObject();
                    jo.put(KEY_MAC, apo.mac);
                    jo.put(KEY_SSID, apo.ssid);
                    jo.put(KEY_SIGNAL, apo.signal);
                    jo.put(KEY_FREQUENCY, apo.frequency);
                    jo.put(KEY_ECHO, apo.echo);

                    // Scan time is added only when the global switch equals 1 and the record has a
                    // positive time; any other switch value leaves it out.
                    if (SdkConfig.scanTimeSwitch == 1 && apo.scanTime > 0) {
                        jo.put(KEY_SCAN_TIME, apo.scanTime);
                    }
                    jsonArray.put(jo);
                }
                jsonObject.put(KEY_SCANNED_APS, jsonArray);
            }

            // (3) wifi scan results
            jsonArray = new JSONArray();
            // These entries carry MAC, SSID and frequency only, with no signal field, unlike the
            // AP records above.
            if (wifiInfoList != null && !wifiInfoList.isEmpty()) {
                for (ScanItem wi : wifiInfoList) {
                    JSONObject jo = new JSONObject();
                    jo.put(KEY_MAC, wi.mac);
                    jo.put(KEY_SSID, wi.ssid);
                    jo.put(KEY_FREQUENCY, wi.frequency);
                    jsonArray.put(jo);
                }
                jsonObject.put(KEY_WIFI_LIST, jsonArray);
            }

            // (4) cells
            if (cellInfoList != null && !cellInfoList.isEmpty()) {
                JSONArray jsonArrayCells = new JSONArray();
                for (CellInfo2 cell : cellInfoList) {
                    JSONObject jo = new JSONObject();
                    jo.put("code", cell.code);
                    jo.put("type", cell.type);
                    jo.put("", cell.strength);
                    jsonArrayCells.put(jo);
                }

                jsonObject.put(KEY_CELL_LIST, jsonArrayCells);
            }

            // (5) access points and iBeacons
            if (wifiList != null && wifiList.size() > 0) {
                JSONArray jsonArrayWifi = null;
                JSONArray jsonArrayBeacons = null;
                for (WifiAccessPoint apo : wifiList) {
                    JSONObject jo = new JSONObject();
                    if (apo.isBeacon) {
                        if (jsonArrayBeacons == null) {
                            jsonArrayBeacons = new JSONArray();
                        }
                        // Beacon entries and Wi-Fi entries share the level key for the received
                        // signal strength.
                        jo.put("iBeacon", apo.beaconId.toLowerCase());
                        jo.put("level", apo.rssi);
                        jsonArrayBeacons.put(jo);
                    } else {
                        if (jsonArrayWifi == null) {
                            jsonArrayWifi = new JSONArray();
                        }

                        jo.put("bssid", apo.bssid.toLowerCase());
                        jo.put("level", apo.rssi);
                        jsonArrayWifi.put(jo);
                    }
                }

                if (jsonArrayWifi != null) {
                    jsonObject.put("", jsonArrayWifi);
                }

                if (jsonArrayBeacons != null) {
                    jsonObject.put("iBeaconList", jsonArrayBeacons);
                }
            }

            // Cloud data is added only when it is non-null and non-empty.
            if(!TextUtils.isEmpty(cloudData)) {
                jsonObject.put("", cloudData);
            }

            // (6) cell network details
            CellNetworkInfo networkInfo = CommonUtils.getCellNetworkInfo();
            if (networkInfo != null && networkInfo.lac != 0) {
                jsonObject.put(KEY_MCC, String.valueOf(networkInfo.mcc));
                jsonObject.put(KEY_MNC, String.valueOf(networkInfo.mnc));
                jsonObject.put(KEY_LAC, String.valueOf(networkInfo.lac));
                jsonObject.put(KEY_CID, String.valueOf(networkInfo.cid));
                jsonObject.put(SdkConstants.NETWORK_TYPE, String.valueOf(networkInfo.networkType));
                jsonObject.put("", networkInfo.signalStrength);
                // Network type 0 adds bandwidth and its quality metrics, and type 3 adds the CSI
                // and SS metrics. Any other type sends only the common fields above.
                if (networkInfo.networkType == 0) {
                    jsonObject.put("bandwidth", networkInfo.bandwidth);
                    jsonObject.put("", networkInfo.rsrq);
                    jsonObject.put("", networkInfo.rsrp);
                    jsonObject.put("", networkInfo.rssnr);
                    jsonObject.put("", networkInfo.cqi);
                    jsonObject.put("", networkInfo.bandNumber);
                } else if (networkInfo.networkType == 3) {
                    jsonObject.put("", networkInfo.csiRsrp);
                    jsonObject.put("", networkInfo.csiRsrq);
                    jsonObject.put("", networkInfo.csiSinr);
                    jsonObject.put("", networkInfo.ssRsrp);
                    jsonObject.put("", networkInfo.ssRsrq);
                    jsonObject.put("", networkInfo.nrLevel);
                    jsonObject.put("ssSinr", networkInfo.ssSinr);
                }
            }

            // (7) collected AP list
            jsonObject.put(KEY_AP_LIST_SWITCH, SdkConfig.apListSwitch);
            if (SdkConfig.apListSwitch == 1) {
                JSONArray jsonArrayAps = ApScanManager.getInstance().toJson();
                if (jsonArrayAps != null && jsonArrayAps.length() > 0) {
                    jsonObject.put(KEY_AP_LIST, jsonArrayAps);
                }
            }

            // The data object is attached last. If any earlier step throws, the returned root has
            // no data section at all rather than a partly filled one.
            jsonRoot.put(ReportPayloadBuilder.dataKey, jsonObject);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return jsonRoot.toString();
    }

    /**
     * Returns null when the key is missing or not an array. Otherwise each element is converted
     * with optString, so a number such as 5 becomes the string 5.
     */
    private static List<String> parseStringList(JSONObject parent, String name) {
        JSONArray jsonArray = parent.optJSONArray(name);
        if (jsonArray != null) {
            final int size = jsonArray.length();
            List<String> resultList = new ArrayList<String>();
            for (int i = 0; i < size; i++) {
                String tag = jsonArray.optString(i);
                resultList.add(tag);
            }

            return resultList;
        }

        return null;
    }

    /**
     * Like parseStringList, but lower-cases every element when lowerCase is true. parseResponse
     * passes false for MACs, cells and place names, and true for SSIDs.
     */
    private static List<String> parseLowerStringList(JSONObject json,
                                                     String name, boolean lowerCase) {
        JSONArray jsonArray = json.optJSONArray(name);
        if (jsonArray != null) {
            final int size = jsonArray.length();
            List<String> resultList = new ArrayList<String>();
            for (int i = 0; i < size; i++) {
                String tag = jsonArray.optString(i);
                if (lowerCase) {
                    tag = tag.toLowerCase();
                }
                resultList.add(tag);
            }

            return resultList;
        }

        return null;
    }

    /**
     * Returns null for a null or empty list. Android's JSONObject.put removes the key when given
     * null, so the field is then left out of the output.
     */
    private static JSONArray toJsonStringArray(List<String> list) {
        JSONArray jsonArray = null;
        if (list != null && !list.isEmpty()) {
            jsonArray = new JSONArray();
            for (String item : list) {
                jsonArray.put(item);
            }
        }

        return jsonArray;
    }

    /**
     * Serializes shops to a JSON array, skipping null entries, and returns an empty array for a
     * null list. When real is true, assist shops are only recorded and the internal fields are
     * left out. gotNetwork becomes requestNetwork 1 or 0. One try covers the whole loop, so an
     * exception stops the loop and returns only the shops added before it.
     */
    public static JSONArray toJsonShops(List<ApInfo> shopList, boolean real,
                                         boolean gotNetwork) {
        JSONArray jsonArray = new JSONArray();
        if (shopList != null) {
            try {
                for (ApInfo shop : shopList) {
                    if (shop == null) {
                        continue;
                    }

                    // Assist shops are only remembered, not serialized
                    if (real && shop.assist) {
                        ApScanManager scanManager = ApScanManager.getInstance();
                        String shopId = shop.shopId;
                        List<String> assistShopIds = scanManager.assistShopIds;
                        // The shop id is added only when the list exists and does not already hold
                        // it, so repeated calls never record the same id twice. If the list is
                        // null, nothing is recorded.
                        if (assistShopIds != null && !assistShopIds.contains(shopId)) {
                            scanManager.assistShopIds.add(shopId);
                        }
                        // The skip is logged with the shop name as the format argument.
                        Logger.debug(R.string.geek_sdk_log_811, new Object[]{shop.shopName});
                        continue;
                    }

                    JSONObject json = new JSONObject();
                    json.put(SdkConstants.FIELD_SHOP_NAME, shop.shopName);
                    if (!TextUtils.isEmpty(shop.subName)) {
                        json.put(SdkConstants.FIELD_SUB_NAME, shop.subName);
                    }
                    if (!TextUtils.isEmpty(shop.deepLink)) {
                        json.put(SdkConstants.FIELD_DEEP_LINK, shop.deepLink);
                    }
                    if (!TextUtils.isEmpty(shop.quickAppUrl)) {
                        json.put("quickappUrl", shop.quickAppUrl);
                    }
                    // The phone is written even when empty. A null phone removes the key through
                    // Android's JSONObject.put.
                    String mobile = shop.phone;
                    json.put(SdkConstants.FIELD_PHONE, mobile);

                    // Phone splitting applies only when the product region equals a fixed marker
                    // string and the shop's switch config enables it.
                    if("oplus".equals(SdkConstants.PRODUCT_REGION)){
                        if(shop.switchConfig != null && shop.switchConfig.phoneSplitEnabled && mobile.contains("-")){
                            // phone, region label and numbers joined by '-', numbers joined by '&'
                            String[] mobiles = mobile.split("-");
                            // Only a three-part phone is split. For example, a phone of
                            // 010-Office-123&456 gives the label Office and the numbers 123 and
                            // 456, and a phone of x-Desk-789 gives the single number 789. The
                            // first part is not used, and the region code comes from the shop
                            // rather than from the phone.
                            if(mobiles.length == 3){
                                String subCode = shop.regionCode;
                                String lab = mobiles[1];
                                String mobileStr = mobiles[2];
                                // These keys are REGION_CODE and REGION_LABEL. FIELD_REGION_CODE
                                // is written separately below.
                                json.put(SdkConstants.REGION_CODE, subCode);
                                json.put(SdkConstants.REGION_LABEL, lab);
                                JSONArray mobileArr = new JSONArray();
                                if(mobileStr.contains("&")){
                                    String[] mobileStrs = mobileStr.split("&");
                                    for(String ele : mobileStrs){
                                        mobileArr.put(ele);
                                    }
                                }else{
                                    mobileArr.put(mobileStr);
                                }
                                json.put(SdkConstants.PHONE_NUMBERS, mobileArr);
                            }
                        }
                    }

                    // Image, region, logo and version fields are always written. Null strings
                    // among them drop their keys.
                    json.put(SdkConstants.IMAGE_URL, shop.imageUrl);
                    json.put(SdkConstants.FIELD_PROVINCE_CODE, shop.provinceCode);
                    json.put(SdkConstants.FIELD_REGION_CODE, shop.regionCode);
                    json.put(SdkConstants.FIELD_DISTRICT_CODE, shop.districtCode);
                    json.put(SdkConstants.IMAGE_VERSION, shop.imageVersion);
                    json.put(SdkConstants.LOGO_URL, shop.logoUrl);
                    json.put(SdkConstants.LOGO_VERSION, shop.logoVersion);

                    if (!TextUtils.isEmpty(shop.description)) {
                        json.put(SdkConstants.FIELD_DESCRIPTION, shop.description);
                    }
                    if (!TextUtils.isEmpty(shop.address)) {
                        json.put(SdkConstants.FIELD_ADDRESS, shop.address);
                    }
                    if (!TextUtils.isEmpty(shop.webUrl)) {
                        json.put(SdkConstants.FIELD_WEB_URL, shop.webUrl);
                    }

                    json.put(SdkConstants.FIELD_SHOP_ID, shop.shopId);
                    json.put(SdkConstants.FIELD_SHOP_TYPE, shop.shopType);
                    json.put(SdkConstants.FIELD_LONGITUDE, shop.longitude);
                    json.put(SdkConstants.FIELD_LATITUDE, shop.latitude);
                    if (!TextUtils.isEmpty(shop.locationWgs84)) {
                        json.put("locationWGS84", shop.locationWgs84);
                    }
                    if (!TextUtils.isEmpty(shop.locationGcj02)) {
                        json.put("locationGCJ02", shop.locationGcj02);
                    }
                    if (!TextUtils.isEmpty(shop.locationBd09)) {
                        json.put("locationBD09", shop.locationBd09);
                    }
                    json.put(SdkConstants.FIELD_LEVEL, shop.level);
                    json.put(SdkConstants.WEIGHT, shop.weight);
                    json.put(SdkConstants.FIELD_FOLD_CODE, shop.foldCode);

                    // Type ids go through toJsonIntArray, so a null or empty list leaves the key
                    // out.
                    json.put(SdkConstants.FIELD_TYPE_IDS, toJsonIntArray(shop.typeIds));
                    json.put(SdkConstants.FIELD_EXPIRE_TIME, shop.expireTime);

                    // Records whether the shop data came with network access, as 1 or 0.
                    if(gotNetwork) {
                        json.put("requestNetwork", 1);
                    }else{
                        json.put("requestNetwork", 0);
                    }

                    // These internal fields are written only for non-real output. Each list helper
                    // returns null for an empty list, which removes its key.
                    if (!real) {
                        json.put(SdkConstants.FIELD_EXTRA, shop.extra);
                        json.put(SdkConstants.FIELD_UPDATE_TIME, shop.updateTime);
                        json.put(SdkConstants.FIELD_ASSIST, shop.assist);
                        json.put(SdkConstants.FIELD_AP_TAGS, toJsonPairs(shop.apTags));
                        json.put(SdkConstants.FIELD_DEVICE_MACS, toJsonStringArray3(shop.deviceMacs));
                        json.put(SdkConstants.FIELD_CELLS, toJsonStringArray(shop.cells));
                        json.put("boundaryData", toJsonPolygons(shop.boundaries));
                        json.put(SdkConstants.FIELD_SSIDS, toJsonStringArray2(shop.ssids));
                        // The switch config uses the same SWITCH_ keys that parseSwitchConfig
                        // reads, so it survives being written and read again.
                        if (shop.switchConfig != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(SdkConstants.SWITCH_PHONE_SPLIT, shop.switchConfig.phoneSplitEnabled);
                            jsonObject.put(SdkConstants.SWITCH_COUPON, shop.switchConfig.couponEnabled);
                            jsonObject.put(SdkConstants.SWITCH_SHOP_ITEM, shop.switchConfig.shopItemEnabled);
                            jsonObject.put(SdkConstants.SWITCH_RECOMMEND, shop.switchConfig.recommendEnabled);
                            jsonObject.put(SdkConstants.SWITCH_NAVIGATION, shop.switchConfig.navigationEnabled);
                            jsonObject.put(SdkConstants.SWITCH_CALL, shop.switchConfig.callEnabled);
                            jsonObject.put(SdkConstants.SWITCH_NOTIFY, shop.switchConfig.notifyEnabled);
                            jsonObject.put(SdkConstants.SWITCH_POPUP, shop.switchConfig.popupEnabled);
                            jsonObject.put(SdkConstants.SWITCH_SOUND, shop.switchConfig.soundEnabled);
                            jsonObject.put(SdkConstants.SWITCH_SHARE, shop.switchConfig.shareEnabled);
                            jsonObject.put(SdkConstants.SWITCH_COMMENT, shop.switchConfig.commentEnabled);
                            jsonObject.put(SdkConstants.SWITCH_NOTIFY_INTERVAL, shop.switchConfig.notifyInterval);
                            json.put(SdkConstants.FIELD_SWITCH_CONFIG, jsonObject);
                        }
                    }
                    // Logs the shop name once its base fields are written.
                    Logger.debug(R.string.geek_sdk_log_812, new Object[]{shop.shopName});
                    List<ShopCoupon> couponList = shop.coupons;
                    // Coupons are written only when none of these product constants equals the
                    // marker string. Unlike the shop item check below, this one does not test
                    // PRODUCT_BUILD.
                    if (couponList != null
                            && !"oplus".equals(SdkConstants.PRODUCT_FLAVOR)
                            && !"oplus".equals(SdkConstants.PRODUCT_BRAND)
                            && !"oplus".equals(SdkConstants.PRODUCT_VENDOR)
                            && !"oplus".equals(SdkConstants.PRODUCT_CHANNEL)
                            && !"oplus".equals(SdkConstants.PRODUCT_MARKET)
                            && !"oplus".equals(SdkConstants.PRODUCT_REGION)
                            && !"oplus".equals(SdkConstants.PRODUCT_LINE)
                            && !"oplus".equals(SdkConstants.PRODUCT_EDITION)
                            && !"oplus".equals(SdkConstants.PRODUCT_VARIANT)
                            && !"oplus".equals(SdkConstants.PRODUCT_SERIES)
                            && !"oplus".equals(SdkConstants.PRODUCT_TARGET)
                    ) {
                        final int count = couponList.size();
                        if (count > 0) {
                            JSONArray jsonArrayCoupons = new JSONArray();
                            for (int i = 0; i < count; ++i) {
                                JSONObject jsonCoupon = new JSONObject();
                                ShopCoupon coupon = couponList.get(i);
                                // Null coupons are skipped, so the output array can be shorter
                                // than the list.
                                if (coupon != null) {
                                    String couponId = coupon.couponId;
                                    // typeLevel is an int turned into a string, so it is never
                                    // empty here; a missing level shows up as 0.
                                    String typeLevel = String.valueOf(coupon.typeLevel);
                                    String typeDesc = coupon.typeDesc;
                                    // Fill a missing description from the configured type details
                                    if (TextUtils.isEmpty(typeDesc) && !TextUtils.isEmpty(typeLevel) && typeLevel.matches("")) {
                                        // getInstance is called before the static getTypeDetails.
                                        // If the type details are null or have no entry for this
                                        // level, typeDesc stays empty.
                                        ConfigLoader.getInstance();
                                        JSONObject typeDetails = ConfigLoader.getTypeDetails();
                                        if(typeDetails != null){
                                            // Looks up the description by the level text, for
                                            // example the entry named 2 for typeLevel 2, and adds
                                            // TYPE_DESC_PREFIX in front of any non-empty result.
                                            String typeDespDetail = typeDetails.optString(typeLevel);
                                            if(!TextUtils.isEmpty(typeDespDetail)){
                                                typeDesc = SdkConstants.TYPE_DESC_PREFIX + typeDespDetail;
                                            }
                                        }
                                    }

                                    jsonCoupon.put(SdkConstants.FIELD_COUPON_TITLE, coupon.title);
                                    jsonCoupon.put(SdkConstants.FIELD_COUPON_CONTENT, coupon.content);
                                    jsonCoupon.put(SdkConstants.FIELD_COUPON_TYPE, coupon.type);
                                    // The coupon URL is not written as stored: the separator and
                                    // the current device id are added to it on every
                                    // serialization.
                                    String ts = coupon.url + SdkConstants.LINK_PARAM_SEPARATOR + CommonUtils.getDeviceId();
                                    jsonCoupon.put(SdkConstants.FIELD_COUPON_URL, ts);
                                    jsonCoupon.put(SdkConstants.FIELD_COUPON_ID, couponId);
                                    jsonCoupon.put(SdkConstants.FIELD_COUPON_TYPE_DESC, typeDesc);

                                    jsonArrayCoupons.put(jsonCoupon);
                                }
                            }

                            json.put(SdkConstants.FIELD_COUPONS, jsonArrayCoupons);
                        }
                    }

                    // Recommended shops are written in both modes, but only when the list is
                    // non-empty.
                    List<RecommendShop> recommendShopList = shop.recommendShops;
                    if(recommendShopList != null && recommendShopList.size() > 0){
                        JSONArray jsonArrayRecommendShop = new JSONArray();
                        for(RecommendShop shpo : recommendShopList){
                            String shopId = shpo.shopId;
                            String shopName = shpo.shopName;
                            int lvl = shpo.level;
                            String foldCode = shpo.foldCode;
                            JSONObject jsonRecommendShop = new JSONObject();
                            jsonRecommendShop.put(SdkConstants.FIELD_SHOP_ID, shopId);
                            jsonRecommendShop.put(SdkConstants.FIELD_SHOP_NAME, shopName);
                            jsonRecommendShop.put(SdkConstants.FIELD_LEVEL, lvl);
                            jsonRecommendShop.put(SdkConstants.FIELD_FOLD_CODE, foldCode);
                            jsonArrayRecommendShop.put(jsonRecommendShop);
                        }
                        json.put("recommendShop", jsonArrayRecommendShop);
                    }

                    // Zero tags are dropped. For example, [3, 0, 5] is written as [3, 5], and a
                    // list of only zeros still writes an empty array.
                    List<Integer> tagIds = shop.tags;
                    if (tagIds != null) {
                        final int count = tagIds.size();
                        if (count > 0) {
                            JSONArray jsonArrayTags = new JSONArray();
                            for (int i = 0; i < count; ++i) {
                                int tag = tagIds.get(i);
                                if (tag != 0) {
                                    jsonArrayTags.put(tag);
                                }
                            }

                            json.put("tagList", jsonArrayTags);
                        }
                    }

                    // The same product check as for coupons, with PRODUCT_BUILD tested as well.
                    List<ShopItem> itemList = shop.shopItems;
                    if (itemList != null
                            && !"oplus".equals(SdkConstants.PRODUCT_FLAVOR)
                            && !"oplus".equals(SdkConstants.PRODUCT_BRAND)
                            && !"oplus".equals(SdkConstants.PRODUCT_VENDOR)
                            && !"oplus".equals(SdkConstants.PRODUCT_BUILD)
                            && !"oplus".equals(SdkConstants.PRODUCT_CHANNEL)
                            && !"oplus".equals(SdkConstants.PRODUCT_MARKET)
                            && !"oplus".equals(SdkConstants.PRODUCT_REGION)
                            && !"oplus".equals(SdkConstants.PRODUCT_LINE)
                            && !"oplus".equals(SdkConstants.PRODUCT_EDITION)
                            && !"oplus".equals(SdkConstants.PRODUCT_VARIANT)
                            && !"oplus".equals(SdkConstants.PRODUCT_SERIES)
                            && !"oplus".equals(SdkConstants.PRODUCT_TARGET)
                            ) {
                        final int count = itemList.size();
                        if (count > 0) {
                            JSONArray jsonArrayItems = new JSONArray();
                            for (int i = 0; i < count; ++i) {
                                JSONObject jsonShopItem = new JSONObject();
                                ShopItem shopItem = itemList.get(i);
                                if (shopItem != null) {
                                    jsonShopItem.put(SdkConstants.FIELD_ITEM_ID, shopItem.itemId);
                                    jsonShopItem.put(SdkConstants.FIELD_ITEM_NAME, shopItem.itemName);
                                    jsonShopItem.put(SdkConstants.FIELD_ITEM_IMAGE_URL, shopItem.imageUrl);
                                    jsonShopItem.put(SdkConstants.FIELD_ITEM_TYPE, shopItem.itemType);
                                    jsonShopItem.put(SdkConstants.FIELD_ITEM_LINK, shopItem.linkUrl);
                                    jsonArrayItems.put(jsonShopItem);
                                }
                            }

                            json.put(SdkConstants.FIELD_SHOP_ITEMS, jsonArrayItems);
                        }
                    }

                    // Nearby POIs are written in both modes. Null entries are skipped, and each
                    // POI is written with its id and name under the shop id and shop name keys.
                    List<DeviceInfo> poiInfoList = shop.nearPois;
                    if (poiInfoList != null) {
                        final int count = poiInfoList.size();
                        if (count > 0) {
                            JSONArray jsonArrayPois = new JSONArray();
                            for (int i = 0; i < count; ++i) {
                                JSONObject jsonPoi = new JSONObject();
                                DeviceInfo poi = poiInfoList.get(i);
                                if (poi != null) {
                                    jsonPoi.put(SdkConstants.FIELD_SHOP_ID, poi.poiId);
                                    jsonPoi.put(SdkConstants.FIELD_SHOP_NAME, poi.poiName);
                                    jsonPoi.put(SdkConstants.FIELD_WIFI_LEVEL, poi.wifiLevel);
                                    jsonArrayPois.put(jsonPoi);
                                }
                            }

                            json.put("nearPoiList", jsonArrayPois);
                        }
                    }

                    List<String> placeNames = shop.placeNames;

                    // Empty or null place names are skipped, but the array is still written when
                    // every name was skipped.
                    if ((placeNames != null && placeNames.size() > 0)) {
                        final int count = placeNames.size();
                        if (count > 0) {
                            JSONArray jsonArrayPlaceName = new JSONArray();
                            for (int i = 0; i < count; ++i) {
                                String placeName = placeNames.get(i);
                                if(!TextUtils.isEmpty(placeName)){
                                    jsonArrayPlaceName.put(placeName);
                                }
                            }

                            json.put(SdkConstants.FIELD_PLACE_NAMES, jsonArrayPlaceName);
                        }
                    }

                    // Each name/value pair becomes an object with FIELD_NAME and FIELD_VALUE, the
                    // same shape parseNameList reads.
                    List<NameValue> nameList = shop.nameValues;
                    if (nameList != null && nameList.size() > 0) {
                        JSONArray jsonArrayNames = new JSONArray();
                        for (NameValue nameValue : nameList) {
                            JSONObject jsonOne = new JSONObject();
                            String name = nameValue.name;
                            String value = nameValue.value;
                            jsonOne.put(SdkConstants.FIELD_NAME, name);
                            jsonOne.put(SdkConstants.FIELD_VALUE, value);
                            jsonArrayNames.put(jsonOne);
                        }

                        json.put(SdkConstants.FIELD_NAME_VALUES, jsonArrayNames);
                    }

                    jsonArray.put(json);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Returns null when the object has no switch config, so callers must check before reading
     * flags. Missing flags default to false, except notify, which defaults to true, and the
     * interval, which defaults to 600000. For example, an empty switch object gives notify on,
     * every other flag off, and an interval of 600000.
     */
    private static ApStatus parseSwitchConfig(JSONObject respJSON) {
        JSONObject jsonSwitch = respJSON.optJSONObject(SdkConstants.FIELD_SWITCH_CONFIG);
        ApStatus sw = null;
        if (jsonSwitch != null) {
            sw = new ApStatus();
            sw.phoneSplitEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_PHONE_SPLIT, false);
            sw.couponEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_COUPON, false);
            sw.shopItemEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_SHOP_ITEM, false);
            sw.recommendEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_RECOMMEND, false);
            sw.navigationEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_NAVIGATION, false);
            sw.callEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_CALL, false);
            sw.notifyEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_NOTIFY, true);
            sw.popupEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_POPUP, false);
            sw.soundEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_SOUND, false);
            sw.shareEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_SHARE, false);
            sw.commentEnabled = jsonSwitch.optBoolean(SdkConstants.SWITCH_COMMENT, false);
            sw.notifyInterval = jsonSwitch.optLong(SdkConstants.SWITCH_NOTIFY_INTERVAL, 600000);
        }
        return sw;
    }

    /**
     * Always returns a result, never null. A null or empty string, or text that fails to parse,
     * leaves code at -1 and shops at null. A missing code key also gives -1.
     */
    public static ResponseResult parseResponse(String respStr) {
        ResponseResult result = new ResponseResult();

        try {
            if (!TextUtils.isEmpty(respStr)) {
                JSONObject respJSON = new JSONObject(respStr);
                int code = respJSON.optInt(KEY_CODE, -1);
                String message = respJSON.optString(KEY_MESSAGE);

                // Code and message are stored before the shops are parsed, so they survive an
                // exception thrown later in this method.
                result.code = code;
                result.message = message;

                // Shops are collected in a local list and attached only after the loop, so an
                // exception partway through leaves result.shops null rather than partly filled.
                JSONArray jsonArray = respJSON.optJSONArray(KEY_SHOPS);
                if (jsonArray != null) {
                    List<ApInfo> shops = new ArrayList<ApInfo>();
                    int count = jsonArray.length();
                    for (int i = 0; i < count; ++i) {
                        // Entries that are not JSON objects are skipped without error.
                        JSONObject jsonObect = jsonArray.optJSONObject(i);
                        if (null == jsonObect) {
                            continue;
                        }
                        ApInfo shopInfo = new ApInfo();
                        shopInfo.shopId = jsonObect.optString(KEY_SHOP_ID);
                        shopInfo.shopName = jsonObect.optString(KEY_SHOP_NAME);
                        shopInfo.subName = jsonObect.optString(KEY_SUB_NAME);
                        shopInfo.provinceCode = jsonObect.optString(KEY_PROVINCE_CODE);
                        shopInfo.regionCode = jsonObect.optString(KEY_REGION_CODE);
                        shopInfo.districtCode = jsonObect.optString(KEY_DISTRICT_CODE);
                        shopInfo.phone = jsonObect.optString(KEY_PHONE);
                        shopInfo.logoUrl = jsonObect.optString(KEY_LOGO_URL);
                        shopInfo.logoVersion = jsonObect.optLong(KEY_LOGO_VERSION);
                        shopInfo.imageUrl = jsonObect.optString(KEY_IMAGE_URL);
                        shopInfo.imageVersion = jsonObect.optLong(KEY_IMAGE_VERSION);
                        shopInfo.description = jsonObect.optString(KEY_DESCRIPTION);
                        shopInfo.address = jsonObect.optString(KEY_ADDRESS);
                        shopInfo.webUrl = jsonObect.optString(KEY_WEB_URL);
                        shopInfo.deepLink = jsonObect.optString(KEY_DEEP_LINK);
                        shopInfo.quickAppUrl = jsonObect.optString("quickappUrl");
                        shopInfo.mac = jsonObect.optString(KEY_SHOP_MAC);
                        shopInfo.ssid = jsonObect.optString(KEY_SHOP_SSID);
                        shopInfo.signal = jsonObect.optInt(KEY_SHOP_SIGNAL);
                        shopInfo.latitude = jsonObect.optString(KEY_SHOP_LATITUDE);
                        shopInfo.longitude = jsonObect.optString(KEY_SHOP_LONGITUDE);
                        shopInfo.locationWgs84 = jsonObect.optString("locationWGS84");
                        shopInfo.locationGcj02 = jsonObect.optString("locationGCJ02");
                        shopInfo.locationBd09 = jsonObect.optString("locationBD09");
                        shopInfo.shopType = jsonObect.optInt(KEY_SHOP_TYPE);
                        shopInfo.assist = jsonObect.optBoolean(KEY_ASSIST);
                        shopInfo.level = jsonObect.optInt(KEY_LEVEL);
                        shopInfo.weight = jsonObect.optInt(KEY_WEIGHT);
                        shopInfo.foldCode = jsonObect.optString(KEY_FOLD_CODE);
                        shopInfo.expireTime = jsonObect.optLong(KEY_EXPIRE_TIME);

                        // This loop reads typeLevel, which toJsonShops later uses for the
                        // description fallback, and does not read typeDesc.
                        JSONArray jsonArrayFavorable = jsonObect.optJSONArray(KEY_COUPONS);
                        if (jsonArrayFavorable != null) {
                            int count2 = jsonArrayFavorable.length();
                            List<ShopCoupon> couponList = new ArrayList<ShopCoupon>();
                            for (int j = 0; j < count2; ++j) {
                                ShopCoupon coupon = new ShopCoupon();

                                JSONObject jsonObj = jsonArrayFavorable.optJSONObject(j);
                                coupon.title = jsonObj.optString(KEY_COUPON_TITLE);
                                coupon.content = jsonObj.optString(KEY_COUPON_CONTENT);
                                coupon.type = jsonObj.optInt(KEY_COUPON_TYPE);
                                coupon.typeLevel = jsonObj.optInt(KEY_COUPON_TYPE_LEVEL);
                                coupon.couponId = jsonObj.optString(KEY_COUPON_ID);
                                coupon.url = jsonObj.optString(KEY_COUPON_URL);

                                couponList.add(coupon);
                            }

                            shopInfo.coupons = couponList;
                        }

                        JSONArray jsonArrayRecommendShop = jsonObect.optJSONArray("recommendShop");
                        if (jsonArrayRecommendShop != null) {
                            int count2 = jsonArrayRecommendShop.length();
                            List<RecommendShop> recommendShopList = new ArrayList<RecommendShop>();
                            for (int j = 0; j < count2; ++j) {
                                RecommendShop recommendShop = new RecommendShop();

                                JSONObject recommendShopJson = jsonArrayRecommendShop.optJSONObject(j);
                                recommendShop.shopId = recommendShopJson.optString(KEY_SHOP_ID);
                                recommendShop.shopName = recommendShopJson.optString("shopName");
                                recommendShop.level = recommendShopJson.optInt(SdkConstants.FIELD_LEVEL);
                                recommendShop.foldCode = recommendShopJson.optString(SdkConstants.FIELD_FOLD_CODE);

                                recommendShopList.add(recommendShop);
                            }

                            shopInfo.recommendShops = recommendShopList;
                        }

                        JSONArray jsonArrayShopItem = jsonObect.optJSONArray(KEY_SHOP_ITEMS);
                        if (jsonArrayShopItem != null) {
                            int count2 = jsonArrayShopItem.length();
                            List<ShopItem> shopItemList = new ArrayList<ShopItem>();
                            for (int j = 0; j < count2; ++j) {
                                ShopItem shopItem = new ShopItem();

                                JSONObject jsonObj = jsonArrayShopItem.optJSONObject(j);
                                shopItem.itemId = jsonObj.optString(KEY_ITEM_ID);
                                shopItem.itemName = jsonObj.optString(KEY_ITEM_NAME);
                                shopItem.itemType = jsonObj.optInt(KEY_ITEM_TYPE);
                                shopItem.imageUrl = jsonObj.optString(KEY_ITEM_IMAGE_URL);
                                shopItem.linkUrl = jsonObj.optString(KEY_ITEM_LINK);
                                shopItem.extra = jsonObj.optString(KEY_ITEM_EXTRA);

                                shopItemList.add(shopItem);
                            }

                            shopInfo.shopItems = shopItemList;
                        }

                        // MACs, cells and place names keep their original case. Cells are read
                        // under SdkConstants.CELL_LIST, the same constant as KEY_CELL_LIST.
                        shopInfo.deviceMacs = parseLowerStringList(jsonObect, KEY_DEVICE_MACS, false);
                        shopInfo.cells = parseLowerStringList(jsonObect, SdkConstants.CELL_LIST, false);
                        shopInfo.placeNames = parseLowerStringList(jsonObect, KEY_PLACE_NAMES, false);
                        shopInfo.typeIds = parseIntList(jsonObect, KEY_TYPE_IDS);
                        shopInfo.tags = parseTagList(jsonObect, "tagList");
                        shopInfo.nearPois = parsePoiList(jsonObect, "nearPoiList");

                        // Both SSID lists are lower-cased and joined, with the nearby ones after
                        // the main ones. For example, [Home] and [Cafe] become [home, cafe]. If
                        // only one list is present it is used alone, and if neither is, ssids
                        // stays null.
                        List<String> ssidList = parseLowerStringList(jsonObect, KEY_SSIDS, true);
                        List<String> ssidListNearBy = parseLowerStringList(jsonObect, KEY_NEARBY_SSIDS, true);
                        if (ssidList != null) {
                            if (ssidListNearBy != null){
                                ssidList.addAll(ssidListNearBy);
                            }
                            shopInfo.ssids = ssidList;
                        } else {
                            shopInfo.ssids = ssidListNearBy;
                        }

                        // Device entries are lower-cased and added after the MACs read above,
                        // creating the list when it is missing. Only non-empty arrays add
                        // anything.
                        List<String> deviceInfoList = parseLowerStringArray(jsonObect, KEY_DEVICES);
                        if (deviceInfoList != null && deviceInfoList.size() > 0){
                            if (shopInfo.deviceMacs == null){
                                shopInfo.deviceMacs = new ArrayList<String>();
                            }
                            shopInfo.deviceMacs.addAll(deviceInfoList);
                        }
                        // Boundaries are read from KEY_BOUNDARIES, the same key parseShopInfo
                        // uses.
                        shopInfo.boundaries = parsePolygons(jsonObect, KEY_BOUNDARIES);
                        shopInfo.nameValues = parseNameList(jsonObect, KEY_NAME_VALUES);
                        shopInfo.switchConfig = parseSwitchConfig(jsonObect);

                        // Station devices are added last, so deviceMacs holds MACs first, then
                        // devices, then station devices.
                        List<String> deviceStaInfoList = parseLowerStringArray(jsonObect, KEY_STATION_DEVICES);
                        if (deviceStaInfoList != null && deviceStaInfoList.size() > 0){
                            if (shopInfo.deviceMacs == null){
                                shopInfo.deviceMacs = new ArrayList<String>();
                            }
                            shopInfo.deviceMacs.addAll(deviceStaInfoList);
                        }

                        shops.add(shopInfo);
                    }

                    result.shops = shops;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null when the key is missing. Elements that optInt cannot read as numbers become 0,
     * and 2.9 becomes 2.
     */
    private static List<Integer> parseIntList(JSONObject json, String name) {
        JSONArray jsonArray = json.optJSONArray(name);
        if (jsonArray != null) {
            final int size = jsonArray.length();
            List<Integer> resultList = new ArrayList<Integer>();
            for (int i = 0; i < size; i++) {
                int tag = jsonArray.optInt(i);
                resultList.add(tag);
            }

            return resultList;
        }

        return null;
    }

    /**
     * Returns null for a null or empty list, which leaves the SSID key out of toJsonShops output.
     */
    private static JSONArray toJsonStringArray2(List<String> list) {
        JSONArray jsonArray = null;
        if (list != null && !list.isEmpty()) {
            jsonArray = new JSONArray();
            for (String item : list) {
                jsonArray.put(item);
            }
        }

        return jsonArray;
    }

    /**
     * Reads tags the same way parseIntList does, so bad elements become 0. toJsonShops then drops
     * those zeros on output.
     */
    private static List<Integer> parseTagList(JSONObject json, String name) {
        JSONArray jsonArray = json.optJSONArray(name);
        if (jsonArray != null) {
            final int size = jsonArray.length();
            List<Integer> resultList = new ArrayList<Integer>();
            for (int i = 0; i < size; i++) {
                int tag = jsonArray.optInt(i);
                resultList.add(tag);
            }

            return resultList;
        }

        return null;
    }

    /**
     * Writes each polygon as an array of [longitude, latitude] pairs. Null or empty polygons and
     * null points are skipped, and so is any point with either coordinate at zero. A polygon whose
     * points were all skipped is still written as an empty array. Returns null for a null or empty
     * list, or when org.json rejects a coordinate that is NaN or infinite.
     */
    private static JSONArray toJsonPolygons(List<List<LatLng>> polygons) {
        try {
            if (polygons == null || polygons.isEmpty()) {
                return null;
            }

            JSONArray polygonsArray = new JSONArray();

            for (List<LatLng> polygon : polygons) {
                if (polygon == null || polygon.size() <= 0) {
                    continue;
                }

                JSONArray xyAxisArray = new JSONArray();

                for (LatLng point : polygon) {
                    if (point == null) {
                        continue;
                    }

                    JSONArray pointAxisArray = new JSONArray();

                    double lng = point.longitude;
                    double lat = point.latitude;

                    // Points with a zero coordinate are skipped
                    if(lng == 0 || lat == 0) {
                        continue;
                    }

                    pointAxisArray.put(lng);
                    pointAxisArray.put(lat);

                    xyAxisArray.put(pointAxisArray);
                }
                polygonsArray.put(xyAxisArray);
            }

            return polygonsArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the key is missing. Each element becomes one DeviceInfo with its id, name
     * and Wi-Fi level.
     */
    private static List<DeviceInfo> parsePoiList(JSONObject json, String name) {
        JSONArray jsonArray = json.optJSONArray(name);
        if (jsonArray != null) {
            final int size = jsonArray.length();
            List<DeviceInfo> resultList = new ArrayList<DeviceInfo>();
            for (int i = 0; i < size; i++) {
                DeviceInfo deviceInfo = new DeviceInfo();
                JSONObject jSONObject = jsonArray.optJSONObject(i);
                deviceInfo.poiId = jSONObject.optString(SdkConstants.POI_ID);
                deviceInfo.poiName = jSONObject.optString("");
                deviceInfo.wifiLevel = jSONObject.optInt("wifiLevel");
                resultList.add(deviceInfo);
            }

            return resultList;
        }

        return null;
    }

    /**
     * Each tag becomes a two-element array [name, value], the order parsePairList reads back. The
     * shop id is not written; parsePairList restores it from its argument.
     */
    private static JSONArray toJsonPairs(List<ApTag> list) {
        JSONArray jsonArray = null;
        if (list != null && !list.isEmpty()) {
            jsonArray = new JSONArray();
            for (ApTag pairObj : list) {
                String name = pairObj.name;
                String value = pairObj.value;
                JSONArray jsonItem = new JSONArray();
                jsonItem.put(name);
                jsonItem.put(value);

                jsonArray.put(jsonItem);
            }
        }

        return jsonArray;
    }

    /**
     * Behaves like parseStringList: the list is allocated first, but null is still returned when
     * the array is missing.
     */
    private static List<String> parseStringListStrict(JSONObject parent, String name) {
        List<String> resultList = new ArrayList<String>();
        JSONArray jsonArray = parent.optJSONArray(name);
        if (jsonArray != null) {
            final int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                String tag = jsonArray.optString(i);
                resultList.add(tag);
            }

            return resultList;
        }

        return null;
    }

    /**
     * Returns null for a null or empty list, which leaves the device MAC key out of toJsonShops
     * output.
     */
    private static JSONArray toJsonStringArray3(List<String> list) {
        JSONArray jsonArray = null;
        if (list != null && !list.isEmpty()) {
            jsonArray = new JSONArray();
            for (String item : list) {
                jsonArray.put(item);
            }
        }

        return jsonArray;
    }

    /**
     * Returns null when the key is missing. Entries that are not arrays are skipped, and every
     * remaining polygon is kept, even an empty one. Each point passes element 1 and then element 0
     * to the LatLng constructor, the reverse of the [longitude, latitude] order toJsonPolygons
     * writes.
     */
    private static List<List<LatLng>> parsePolygons(JSONObject parent, String name) {
        JSONArray polygonsArrayJson = parent.optJSONArray(name);
        if (polygonsArrayJson != null) {
            final int count = polygonsArrayJson.length();
            List<List<LatLng>> polygons = new ArrayList<List<LatLng>>();
            for (int i = 0; i < count; i++) {
                JSONArray xyAxisArrayJson = polygonsArrayJson.optJSONArray(i);
                if (xyAxisArrayJson != null) {
                    List<LatLng> xyAxisList = new ArrayList<LatLng>();
                    for (int j = 0; j < xyAxisArrayJson.length(); j++) {
                        JSONArray pointAxisArrayJson = xyAxisArrayJson.optJSONArray(j);
                        LatLng point = new LatLng(pointAxisArrayJson.optDouble(1), pointAxisArrayJson.optDouble(0));
                        xyAxisList.add(point);
                    }
                    polygons.add(xyAxisList);
                }
            }

            return polygons;
        }

        return null;
    }

    /**
     * Returns null for a null or empty list. Otherwise each Integer is unboxed with intValue,
     * which needs every element to be non-null.
     */
    private static JSONArray toJsonIntArray(List<Integer> list) {
        JSONArray jsonArray = null;
        if (list != null && !list.isEmpty()) {
            jsonArray = new JSONArray();
            for (Integer item : list) {
                jsonArray.put(item.intValue());
            }
        }

        return jsonArray;
    }

    /**
     * Entries that are not objects are skipped. A missing name or value becomes an empty string
     * through optString.
     */
    private static List<NameValue> parseNameList(JSONObject json, String name) {
        JSONArray jsonArray = json.optJSONArray(name);
        if (jsonArray != null) {
            final int size = jsonArray.length();
            List<NameValue> resultList = new ArrayList<NameValue>();
            for (int i = 0; i < size; i++) {
                JSONObject jsonItem = jsonArray.optJSONObject(i);
                if (jsonItem != null) {
                    NameValue pair = new NameValue();
                    pair.name = jsonItem.optString(SdkConstants.FIELD_NAME);
                    pair.value = jsonItem.optString(SdkConstants.FIELD_VALUE);

                    resultList.add(pair);
                }
            }

            return resultList;
        }

        return null;
    }

    /**
     * Lower-cases every element without condition, unlike parseLowerStringList, which takes a
     * flag.
     */
    private static List<String> parseLowerStringArray(JSONObject json, String name) {
        JSONArray jsonArray = json.optJSONArray(name);
        if (jsonArray != null) {
            final int size = jsonArray.length();
            List<String> resultList = new ArrayList<String>();
            for (int i = 0; i < size; i++) {
                String tag = jsonArray.optString(i);
                resultList.add(tag.toLowerCase());
            }

            return resultList;
        }

        return null;
    }

    /**
     * The second argument is stored as each tag's shopId; parseShopInfo passes the shop id here.
     * Each element is read as a [name, value] pair, and a pair with fewer than two elements gets
     * an empty string for the missing part.
     */
    private static List<ApTag> parsePairList(JSONObject json, String deviceId) {
        JSONArray jsonArray = json.optJSONArray(SdkConstants.FIELD_AP_TAGS);
        if (jsonArray != null) {
            final int size = jsonArray.length();
            List<ApTag> resultList = new ArrayList<ApTag>();
            for (int i = 0; i < size; i++) {
                JSONArray pair = jsonArray.optJSONArray(i);
                String name = pair.optString(0);
                String value = pair.optString(1);
                ApTag pairObj = new ApTag();
                pairObj.name = name;
                pairObj.value = value;
                pairObj.shopId = deviceId;
                resultList.add(pairObj);
            }

            return resultList;
        }

        return null;
    }

    /**
     * The outcome returned by parseResponse: the server code and message plus any parsed shops.
     */
    public static final class ResponseResult {
        /**
         * Starts at -1, so a result that never got a server code reads as -1.
         */
        public int code = -1;
        public String message;

        /** Shops parsed from the response. */
        public List<ApInfo> shops;
    }
}
