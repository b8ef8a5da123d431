/*
 * Success envelope whose data reports whether a checked advertisement ID exists.
 */
package com.pelderen.stickers.data.remote.response;

public class CheckAdvertisementIDResponse extends BasicResponse {

    public CheckAdvertisementIDResponseData data;

    public class CheckAdvertisementIDResponseData {
        public boolean exists;
    }
}
