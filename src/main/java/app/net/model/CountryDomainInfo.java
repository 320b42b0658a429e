/*
 * Gson-mapped country code with a string-to-string map read from countryDomainMapping.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CountryDomainInfo {
    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("countryDomainMapping")
    public Map<String, String> countryDomainMapping;
}
