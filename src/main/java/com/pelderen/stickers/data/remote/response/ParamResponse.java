/*
 * One key-value pair of an action; the mapper folds these into Sticker.params.
 */
package com.pelderen.stickers.data.remote.response;

public class ParamResponse {
    public String key;
    public String value;
}
