/*
 * Names the coordinate system a position is given in, and turns a text tag into one of the four
 * values.
 */
package com.baidu.norvolix;

public enum PlaceConst$CoordinateType {
    /**
     * 默认类型，纠偏坐标系
     * Default type (Collimating coordinate system)
     */
    DEFAULT,

    /**
     * GPS所处的原始坐标系
     */
    WGS84,

    /**
     * 国测局坐标
     */
    GCJ02,

    /**
     * 百度坐标
     */
    BD09LL;

    /**
     * Only the exact upper-case tags match, so null, "wgs84" or any unknown text falls back to
     * DEFAULT.
     */
    public static PlaceConst$CoordinateType parse(String typeStr) {
        PlaceConst$CoordinateType type = PlaceConst$CoordinateType.DEFAULT;

        if ("WGS84".equals(typeStr)) {
            type = WGS84;
        } else if ("GCJ02".equals(typeStr)) {
            type = GCJ02;
        } else if ("BD09LL".equals(typeStr)) {
            type = BD09LL;
        }

        return type;
    }
}
