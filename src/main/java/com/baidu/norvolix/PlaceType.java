package com.baidu.norvolix;

/**
 * 常量类, 上层用户仅关注的排序规范(请勿改动, 否则认为排序无效)
 * Const class(This is a Fixed ranking specification, if you want a customized ranking spec,in that case please obtain coood data by yourself)
 */
public enum PlaceType {
    /**
     * 优先级最低，无意义
     * Lowest priority
     */
    NONE(0),

    /**
     * 机场
     * Airport
     */
    AIRPORT(1),

    /**
     * 火车站
     * Railway station
     */
    TRAIN_STATION(2),

    /**
     * 商场，超市等
     * Mall, supermarket, etc
     */
    SHOPMALL(3),

    /**
     * 地铁站
     * Subway Station
     */
    SUBWAY_STATION(4),

    /**
     * 公交站
     * Bus Station
     */
    BUS_STATION(5);

    /**
     * raw int-type value
     */
    public final int mType;

    /**
     * Inner Constructor
     *
     * @param type raw int-type value
     */
    PlaceType(final int type) {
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
     * Please Do not use this
     *
     * @param type raw int-type value
     * @return Place type
     */
    public static PlaceType valueOf(final int type) {
        // Overloads the enum's valueOf(String) by raw number. 0 and any unknown number give NONE.
        // Numbers 1–5 must stay equal to PlaceCategory's, because PlaceCategory.toPlaceType
        // converts through them. Sets in CityDataModel store these raw numbers, so renumbering
        // changes how saved data is read.
        switch (type) {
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
            default:
                return NONE;
        }
    }
}
