/*
 * Enumerates the names of two tables and their columns: constants prefixed C_ belong to the
 * common-data table, T_CONFIG_ to the config table, and each *_TABLE_NAME entry names the table
 * itself.
 */
package com.baidu.norvolix.inner.db;

public enum DbColumn {

    //公共数据表
    C_TABLE_NAME("CommonData"),
    C_UID("uid"),
    C_TYPE("type"),
    C_DATA_TYPE("dataType"),
    C_DATA("data"),
    C_CITY_ID("cityId"),
    C_GRID_ID("gridId"),
    C_CONFIG_HASHCODE("configHashcode"),
    C_TIMESTAMP("timestamp"),

    //配置表
    T_CONFIG_TABLE_NAME("Config"),
    T_CONFIG_HASHCODE("hashcode"),
    T_CONFIG_DATASIZE("dataSize"),
    T_CONFIG_CITYNAME("cityName"),
    T_CONFIG_CITYCODE("cityCode"),
    T_CONFIG_LAT("lat"),
    T_CONFIG_LNG("lng"),
    T_CONFIG_LATE5("latE5"),
    T_CONFIG_LNGE5("lngE5"),
    T_CONFIG_PLACETYPE("placeType"),
    T_CONFIG_RADIUS("radius");

    public final String val;

    DbColumn(String val) {
        this.val = val;
    }

    @Override
    public String toString() {
        return val;
    }
}
