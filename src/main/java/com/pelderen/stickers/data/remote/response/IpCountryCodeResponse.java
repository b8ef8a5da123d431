/*
 * Holds a country code that Gson reads from the JSON key countryCode.
 */
package com.pelderen.stickers.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IpCountryCodeResponse {

    @Expose
    @SerializedName("countryCode")
    public String countryCode;

}
