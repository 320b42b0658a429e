/*
 * Keeps per-city place data under raw int keys: legacy place numbers, the place-category numbers
 * stored under each CityCategory number, and each CityCategory's last fetch time. Writers store
 * enum numbers via toInt. Readers turn them back into PlaceType values, dropping those without a
 * counterpart, or compare a stored time with the caller's current time. The public collections can
 * be set to null, so the methods that use them check first.
 */
package com.baidu.norvolix.inner.model;

import androidx.annotation.NonNull;

import com.baidu.norvolix.PlaceType;
import com.baidu.norvolix.inner.category.CityCategory;
import com.baidu.norvolix.inner.category.PlaceCategory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import utils.PlaceTypeUtils;

public class CityDataModel implements Serializable {
    @SerializedName("cityCode")
    public int cityCode;

    // 地图编码, 旧数据模型
    @SerializedName("placeTypes")
    public HashSet<Integer> placeTypeModelSet = new HashSet<>();

    @SerializedName("timestamp")
    public long timestamp;

    // SDK 内部使用的数据类型, 用于管控城市级别的数据, e.g 公交/驾车/加油站等
    @SerializedName("sdkCityDataType")
    public HashMap<Integer, Long> sdkCityDataTypeMap = new HashMap<>();

    // SDK 内部使用的数据类型, 用于保存城市级别的 地图编码 数据.
    @SerializedName("sdkCityDataTypeList")
    public HashMap<Integer, HashSet<Integer>> sdkCityDataTypeMapList = new HashMap<>();

    public CityDataModel() {
    }

    /**
     * Update 旧版国标, 指示有"分区"的POI分类
     *
     * @param type 国标分类
     */
    @Deprecated
    public void addLegacyPlaceType(PlaceType type) {
        // Stores the PlaceType number unchanged, so getLegacyPlaceTypes reads back the same
        // PlaceType.
        if (placeTypeModelSet != null) {
            placeTypeModelSet.add(type.toInt());
        }
    }

    @Deprecated
    public void addLegacyCategory(PlaceCategory category) {
        // PlaceCategory numbers share this set with PlaceType numbers. Numbers 1 to 5 read back as
        // the same-named PlaceType, while 6 to 12 read back as NONE and are dropped.
        if (placeTypeModelSet != null && category != null) {
            placeTypeModelSet.add(category.toInt());
        }
    }

    /**
     * SDK POI 气泡需要使用的分类
     *
     * @return 城市级别中的 POI 分区
     */
    @NonNull
    public List<PlaceType> getSdkPlaceTypes() {
        // Collects into a set first, so a place category stored under several city categories
        // appears once. The list's order follows HashSet iteration and is not defined.
        Set<PlaceType> typeList = new HashSet<>();
        if (null != sdkCityDataTypeMapList) {
            for (Map.Entry<Integer, HashSet<Integer>> entry : sdkCityDataTypeMapList.entrySet()) {
                HashSet<Integer> set = entry.getValue();
                if (null != set) {
                    for (Integer i : set) {
                        // Only numbers 1 to 5 survive this round trip. For example, 6 becomes
                        // FILLING_STATION, which toPlaceType maps to NONE, so it is skipped.
                        PlaceType type = PlaceCategory.toPlaceType(PlaceCategory.fromInt(i));
                        if (type != PlaceType.NONE) {
                            typeList.add(type);
                        }
                    }
                }
            }
        }

        return new ArrayList<>(typeList);
    }

    public boolean isValid() {
        return cityCode > 0 && timestamp > 0;
    }

    /**
     * Update 旧版国标, 指示有"分区"的POI分类
     *
     * @return list of master fenqu
     */
    @Deprecated
    public List<PlaceType> getLegacyPlaceTypes() {
        // Order follows the HashSet and is unspecified. Besides dropping NONE, each type must also
        // pass PlaceTypeUtils.isSupported.
        List<PlaceType> placeTypeList = new ArrayList<>();
        if (placeTypeModelSet != null) {
            for (Integer type : placeTypeModelSet) {
                if (type != null) {
                    PlaceType placeType = PlaceType.valueOf(type);
                    if (placeType != PlaceType.NONE) {
                        if (PlaceTypeUtils.isSupported(placeType)) {
                            placeTypeList.add(placeType);
                        }
                    }
                }
            }
        }
        return placeTypeList;
    }

    /**
     * APP气泡功能, 使用该方法获取最新的"分区"
     *
     * @param category 国标分类
     * @return 相关属于该分类的气泡批次
     */
    public List<PlaceType> getPlaceTypesByCategory(CityCategory category) {
        List<PlaceType> placeTypeList = new ArrayList<>();
        if (sdkCityDataTypeMapList != null && category != null) {
            // A city category that was never added has no set here and yields an empty list.
            HashSet<Integer> set = sdkCityDataTypeMapList.get(category.toInt());
            if (null != set) {
                for (Integer i : set) {
                    // Reads stored PlaceCategory numbers with PlaceType.valueOf. The two enums
                    // share numbers 1 to 5, so the result matches PlaceCategory.toPlaceType.
                    PlaceType type = PlaceType.valueOf(i);//兼容老类型
                    if (type != PlaceType.NONE) {
                        placeTypeList.add(type);
                    }
                }
            }
        }
        return placeTypeList;
    }

    /**
     * 注入 气泡分区
     *
     * @param cityCategory  城市级别数据分类
     * @param placeCategory 分区分类
     */
    public void addSdkPlaceType(CityCategory cityCategory, PlaceCategory placeCategory) {
        if (sdkCityDataTypeMapList != null && cityCategory != null && placeCategory != null) {
            // Creates the set on first use, so later calls for the same city category add to it;
            // duplicate place categories collapse.
            if (!sdkCityDataTypeMapList.containsKey(cityCategory.toInt())) {
                sdkCityDataTypeMapList.put(cityCategory.toInt(), new HashSet<Integer>());
            }
            HashSet<Integer> set = sdkCityDataTypeMapList.get(cityCategory.toInt());
            if (null != set) {
                set.add(placeCategory.toInt());
            }
        }
    }

    /**
     * @param cityCategory 某一类城市级别数据, e.g 网络等
     * @param compare      当前的时间
     * @param expire       过期时长
     * @return true 当前数据新鲜. (compare - 最后一次记录 < expire)  反之 false
     */
    public boolean isCategoryFresh(CityCategory cityCategory, long compare, long expire) {
        // Example: a stored 400, compare 1000 and expire 500 give diff 600, which is not below
        // 500, so the result is false; with expire 700 it is true. No stored time means not fresh,
        // and a compare earlier than the stored time gives a negative diff, which counts as fresh.
        boolean isFresh = false;
        if (sdkCityDataTypeMap != null && cityCategory != null) {
            Long timestamp = sdkCityDataTypeMap.get(cityCategory.toInt());
            if (timestamp != null) {
                long diff = compare - timestamp;
                isFresh = diff < expire;
            }
        }

        return isFresh;
    }

    /**
     * 记录最后一次数据更新的颗粒度
     *
     * @param cityCategory category
     * @param timestamp    最后一次获取数据的时间戳
     */
    public void setCategoryTimestamp(CityCategory cityCategory, long timestamp) {
        if (sdkCityDataTypeMap != null && cityCategory != null) {
            // Overwrites any earlier time for this category, in whatever unit callers later pass
            // to isCategoryFresh.
            sdkCityDataTypeMap.put(cityCategory.toInt(), timestamp);
        }
    }

    public long getCategoryTimestamp(CityCategory category) {
        // A null argument or a missing map entry both end as 0 through the null check below.
        Long timestamp = 0L;
        if (sdkCityDataTypeMap != null && category != null) {
            timestamp = sdkCityDataTypeMap.get(category.toInt());
        }
        return timestamp != null ? timestamp : 0;
    }

    @Override
    public String toString() {
        return "CityDataModel{" +
                "cityCode=" + cityCode +
                ", placeTypeModelSet=" + placeTypeModelSet +
                ", timestamp=" + timestamp +
                ", sdkCityDataTypeMap=" + sdkCityDataTypeMap +
                ", sdkCityDataTypeMapList=" + sdkCityDataTypeMapList +
                '}';
    }
}
