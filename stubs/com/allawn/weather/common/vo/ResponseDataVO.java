// Stand-in for the allawn weather SDK's ResponseDataVO: the body of the weather fusion data
// response, parsed by Gson from the server's JSON.
package com.allawn.weather.common.vo;

public class ResponseDataVO {
    public WeatherSummaryVO weatherSummaryVO;
}
