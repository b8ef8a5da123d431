/*
 * Holds success as a string, unlike the boolean in BasicResponse.
 */
package com.pelderen.stickers.data.remote.response;

public class StartCollectionResponse {
    public String success;
}
