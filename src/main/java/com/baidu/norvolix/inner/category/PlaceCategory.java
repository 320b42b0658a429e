/*
 * Numbers the legacy place categories and converts them to and from PlaceType by their int values.
 * Values 1 to 5 share both name and number with PlaceType, which lets the two enums map onto each
 * other. Values 6 to 12 have no PlaceType counterpart.
 */
package com.baidu.norvolix.inner.category;

import com.baidu.norvolix.PlaceType;

/**
 * 老版本数据结构中的分区分类, 因为有重复分区, 这里只是保存于数据结构中的使用, 对外 API 不可见/不可用
 */
public enum PlaceCategory {
    /**
     * 无意义
     */
    NONE(0),

    /**
     * 机场
     */
    AIRPORT(1),

    /**
     * 火车站
     */
    TRAIN_STATION(2),

    /**
     * 商场，超市等
     */
    SHOPMALL(3),

    /**
     * 地铁站
     */
    SUBWAY_STATION(4),

    /**
     * 公交站
     */
    BUS_STATION(5),

    /**
     * 加油站
     */
    FILLING_STATION(6),

    /**
     * 学校
     */
    SCHOOL(7),

    /**
     * 医院
     */
    HOSPITAL(8),

    /**
     * 住宅区
     */
    RESIDENTIAL_AREA(9),

    /**
     * 风景名胜
     */
    SCENIC_AREA(10),

    /**
     * 公园
     */
    PARK(11),

    /**
     * 高速服务区
     */
    FREEWAY_SERVICE(12);

    /**
     * Goes through PlaceType.valueOf on the raw number. AIRPORT (1) becomes AIRPORT, while
     * FILLING_STATION (6) through FREEWAY_SERVICE (12) hit the default branch and return NONE, as
     * a null argument does.
     */
    public static PlaceType toPlaceType(PlaceCategory category) {
        PlaceType type = PlaceType.NONE;

        if (category != null) {
            type = PlaceType.valueOf(category.toInt());
        }

        return type;
    }


    /**
     * raw int-type value
     */
    public final int mType;

    /**
     * Inner Constructor
     *
     * @param type raw int-type value
     */
    PlaceCategory(final int type) {
        this.mType = type;
    }

    /**
     * Please Do not use this
     *
     * @return raw int-type value
     */
    public int toInt() {
        return mType;
    }

    /**
     * Every PlaceType number is also a PlaceCategory number, so this round-trips: BUS_STATION (5)
     * gives BUS_STATION.
     */
    public static PlaceCategory fromPlaceType(PlaceType placeType) {
        return fromInt(placeType.toInt());
    }

    /**
     * Unknown numbers, including 0 and anything above 12, give NONE.
     */
    public static PlaceCategory fromInt(int category) {
        switch (category) {
            case 1:
                return AIRPORT;
            case 2:
                return TRAIN_STATION;
            case 3:
                return SHOPMALL;
            case 4:
                return SUBWAY_STATION;
            case 5:
                return BUS_STATION;
            case 6:
                return FILLING_STATION;
            case 7:
                return SCHOOL;
            case 8:
                return HOSPITAL;
            case 9:
                return RESIDENTIAL_AREA;
            case 10:
                return SCENIC_AREA;
            case 11:
                return PARK;
            case 12:
                return FREEWAY_SERVICE;
            default:
                return NONE;
        }
    }
}
