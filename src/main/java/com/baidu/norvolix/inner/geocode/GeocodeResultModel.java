/*
 * Holds a geocoding response that Gson maps from JSON: a status code plus a nested result carrying
 * a city code. isSuccess treats the response as usable only when status is 0 and the result object
 * is present.
 */
package com.baidu.norvolix.inner.geocode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeocodeResultModel implements Serializable {

    @SerializedName("result")
    public CityResult result;
    @SerializedName("status")
    public int status = -1;

    public boolean isSuccess(){
        return this.status == 0 && this.result != null;
    }

    @Override
    public String toString() {
        return "RgcResultModel{" +
                "status=" + status +
                ", result=" + result +
                '}';
    }

    public static class CityResult implements Serializable {

        @SerializedName("cityCode")
        public int cityCode;

        public CityResult() {
        }

        public CityResult(int cityCode) {
            this.cityCode = cityCode;
        }

        /**
         * Copy constructor; a null source leaves cityCode at its default of 0.
         */
        public CityResult(CityResult cityResult) {
            if(cityResult != null){
                this.cityCode = cityResult.cityCode;
            }
        }

        @Override
        public String toString() {
            return "Result{" +
                    "cityCode=" + cityCode +
                    '}';
        }
    }
}
