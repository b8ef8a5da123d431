/*
 * Turns a claim response into ClaimStickers holding the newly granted sticker ids.
 */
package com.pelderen.stickers.data.remote.mapper;

import com.pelderen.stickers.data.remote.response.ClaimStickersResponse;
import com.pelderen.stickers.domain.model.collection.ClaimStickers;

import java.util.ArrayList;

import rx.functions.Func1;

public class ClaimStickersResponseMapper implements Func1<ClaimStickersResponse, ClaimStickers> {

    private static volatile ClaimStickersResponseMapper instance;

    public static ClaimStickersResponseMapper instance() {
        if (instance == null) {
            instance = new ClaimStickersResponseMapper();
        }
        return instance;
    }

    @Override
    public ClaimStickers call(ClaimStickersResponse response) {

        final ClaimStickers claimStickers = new ClaimStickers();
        // Copies the ids into a new list. response.data and new_stickers must be non-null, or this
        // throws a NullPointerException.
        claimStickers.stickersIds = new ArrayList<>(response.data.new_stickers);
        return claimStickers;
    }
}
