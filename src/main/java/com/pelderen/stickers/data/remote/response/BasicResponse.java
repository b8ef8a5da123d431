/*
 * Common envelope carrying a success flag and an error message.
 */
package com.pelderen.stickers.data.remote.response;

public class BasicResponse {
    public boolean success;
    public String error;
}
