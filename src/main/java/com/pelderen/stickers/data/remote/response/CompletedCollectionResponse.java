/*
 * Plain holder of a message string and a resource string.
 */
package com.pelderen.stickers.data.remote.response;

public class CompletedCollectionResponse {

    public String message;
    public String resource;

}
