/*
 * Holds the administrative region of a location, filled from JSON through the Gson field names,
 * and can be copied from another instance.
 */
package com.baidu.norvolix.inner.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdminModel implements Serializable {
    @SerializedName("country")
    public String country;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String cityName;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("province_code")
    public String provinceCode;

    @SerializedName("city_code")
    public String cityCode;

    /**
     * bdmap规范的citycode
     */
    @SerializedName("bd_city_code")
    public int bdCityCode;

    public AdminModel() {
    }

    /**
     * Copies all seven fields. They are Strings and an int, so later reassigning a field on one
     * instance does not show up in the other.
     */
    public AdminModel(@NonNull AdminModel parentModel) {
        this.bdCityCode = parentModel.bdCityCode;
        this.country = parentModel.country;

        this.countryCode = parentModel.countryCode;
        this.cityCode = parentModel.cityCode;
        this.cityName = parentModel.cityName;

        this.provinceCode = parentModel.provinceCode;
        this.province = parentModel.province;
    }

    /**
     * Valid only with a non-empty city name and a positive bdCityCode; the other names and codes
     * are not checked. A code of 0, the int default when the JSON lacks it, fails.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(cityName) && bdCityCode > 0;
    }

    @Override
    public String toString() {
        return "AdminModel{" +
                "province='" + province + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", bdCityCode='" + bdCityCode + '\'' +
                '}';
    }

}
