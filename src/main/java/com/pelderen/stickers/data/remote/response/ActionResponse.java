/*
 * Raw action block of a sticker: a type name plus key-value params.
 */
package com.pelderen.stickers.data.remote.response;

import java.util.List;

public class ActionResponse {
    public String type;
    public List<ParamResponse> params;
}
