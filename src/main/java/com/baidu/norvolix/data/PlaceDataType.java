/*
 * Defines the area-data types as numbered constants with int conversions both ways; CityCategory
 * maps its own numbers onto these through parseInt.
 */
package com.baidu.norvolix.data;

/**
 * 新版数据类型, "区域"类数据, 可以在规定的区域(AOI范围内进行场景/业务判断), 旧版数据类型请参看 {@link com.baidu.norvolix.PlaceType}
 * 需要对应于 {@link com.baidu.norvolix.inner.category.CityCategory}
 */
public enum PlaceDataType {
    /**
     * 优先级最低
     */
    NONE(0),

    /**
     * 普通城市, 服务区
     */
    CITY(1),

    /**
     * 公交城市
     */
    BUS(2);

    public final int val;

    PlaceDataType(final int val) {
        this.val = val;
    }

    /**
     * Any number other than 1 or 2, such as 0 or 7, gives NONE.
     */
    public static PlaceDataType parseInt(int category) {
        PlaceDataType type = NONE;

        if (category == CITY.toInt()) {
            type = CITY;
        } else if (category == BUS.toInt()) {
            type = BUS;
        }

        return type;
    }

    public int toInt() {
        return val;
    }

}
