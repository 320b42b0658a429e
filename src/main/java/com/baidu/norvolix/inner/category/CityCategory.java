/*
 * Numbers the kinds of area data kept per city, and converts between those numbers, this enum and
 * PlaceDataType. Every conversion goes through the int value, so renumbering a constant changes
 * what it maps to.
 */
package com.baidu.norvolix.inner.category;

import com.baidu.norvolix.data.PlaceDataType;

/**
 * 每个城市级别保存的"区域"级数据定义
 * (气泡功能是 "新POI"的表现, 本处做兼容数据保存, 非气泡功能区分, 不区分)
 */
public enum CityCategory {

    /**
     * 未知
     */
    NONE(0),

    /**
     * 城市(默认类型)
     */
    CITY(1),

    /**
     * 公交城市(默认类型)
     */
    CITY_BUS(2),

    /**
     * 加油站
     */
    CITY_FILLING_STATION(3),

    /**
     * 学校
     */
    CITY_SCHOOL(4),

    /**
     * 医院
     */
    CITY_HOSPITAL(5),

    /**
     * 住宅区
     */
    CITY_RESIDENTIAL_AREA(6),

    /**
     * 风景名胜
     */
    CITY_SCENIC_AREA(7),

    /**
     * 公园
     */
    CITY_PARK(8),

    /**
     * 高速服务区
     */
    CITY_FREEWAY_SERVICE(9);

    public final int val;

    CityCategory(int val) {
        this.val = val;
    }

    public int toInt() {
        return val;
    }

    /**
     * Only CITY (1) and CITY_BUS (2) have a PlaceDataType counterpart. For example, CITY_SCHOOL
     * has value 4, parseInt(4) finds no match, and NONE is returned. A null argument also yields
     * NONE.
     */
    public static PlaceDataType toDataType(CityCategory cityCategory) {
        PlaceDataType type = PlaceDataType.NONE;

        if (cityCategory != null) {
            type = PlaceDataType.parseInt(cityCategory.toInt());
        }

        return type;
    }

    /**
     * Maps by number, so CITY gives CITY, BUS (2) gives CITY_BUS and NONE (0) gives NONE.
     */
    public static CityCategory fromDataType(PlaceDataType type) {
        return fromInt(type.toInt());
    }

    /**
     * Any number outside 1 to 9 leaves the NONE default in place.
     */
    public static CityCategory fromInt(int cityCategory) {
        CityCategory category = NONE;

        switch (cityCategory) {
            case 1:
                category = CITY;
                break;
            case 2:
                category = CITY_BUS;
                break;
            case 3:
                category = CITY_FILLING_STATION;
                break;
            case 4:
                category = CITY_SCHOOL;
                break;
            case 5:
                category = CITY_HOSPITAL;
                break;
            case 6:
                category = CITY_RESIDENTIAL_AREA;
                break;
            case 7:
                category = CITY_SCENIC_AREA;
                break;
            case 8:
                category = CITY_PARK;
                break;
            case 9:
                category = CITY_FREEWAY_SERVICE;
                break;
            default:
                // do nothing
                break;
        }

        return category;
    }

}
