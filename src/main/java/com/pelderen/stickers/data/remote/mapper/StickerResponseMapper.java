/*
 * Turns one StickerResponse from the network into a domain Sticker, copying file URLs, collection
 * and exchange fields as received and translating the action block. The action type string is
 * matched case-insensitively against a fixed set of names, and anything unmatched, including a
 * missing action, becomes DEFAULT. Params become a key-value map that is never null on the result,
 * and tags always start as an empty list.
 */
package com.pelderen.stickers.data.remote.mapper;

import com.pelderen.stickers.data.remote.response.ParamResponse;
import com.pelderen.stickers.data.remote.response.StickerResponse;
import com.pelderen.stickers.domain.model.Sticker;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerResponseMapper {


    /**
     * Expects a non-null response; file paths are left unprefixed here, and
     * Sticker.setBaseImageUrl is what prepends a base.
     */
    public static Sticker map(StickerResponse stickerResponse) {

        Sticker sticker = new Sticker();
        sticker.id = stickerResponse.id;
        // The mapper never produces the FAVORITE, CUSTOM or RECENT types.
        sticker.type = Sticker.Type.NORMAL;
        sticker.urlRaw = stickerResponse.raw_file;

        sticker.urlPng = stickerResponse.png_file;
        sticker.urlGif = stickerResponse.gif_file;
        sticker.urlMp4 = stickerResponse.mp4_file;
        sticker.collectionStaticPreview = stickerResponse.collection_static_preview;
        sticker.collectionAnimatedPreview = stickerResponse.collection_animated_preview;
        sticker.related = stickerResponse.related;
        sticker.tokenForExchange = stickerResponse.token_for_exchange;
        sticker.ownedAndClaimed = stickerResponse.owned_and_claimed;
        sticker.collectionId = stickerResponse.collection_id;
        sticker.tags = new ArrayList<>();
        if (stickerResponse.action != null) {
            // A null type fails every comparison and falls through to DEFAULT; note that "rating"
            // maps to OPEN_RATING and "open_deeplink" to OPEN_DEEP_LINK, so the wire names differ
            // from the enum names.
            if ("open_url".equalsIgnoreCase(stickerResponse.action.type)) {
                sticker.action = Sticker.Action.OPEN_URL;
            } else if ("open_app".equalsIgnoreCase(stickerResponse.action.type)) {
                sticker.action = Sticker.Action.OPEN_APP;
            } else if ("open_app_page".equalsIgnoreCase(stickerResponse.action.type)) {
                sticker.action = Sticker.Action.OPEN_APP_PAGE;
            } else if ("share_url".equalsIgnoreCase(stickerResponse.action.type)) {
                sticker.action = Sticker.Action.SHARE_URL;
            } else if ("rating".equalsIgnoreCase(stickerResponse.action.type)) {
                sticker.action = Sticker.Action.OPEN_RATING;
            } else if ("open_deeplink".equalsIgnoreCase(stickerResponse.action.type)) {
                sticker.action = Sticker.Action.OPEN_DEEP_LINK;
            } else if ("open_tab".equalsIgnoreCase(stickerResponse.action.type)) {
                sticker.action = Sticker.Action.OPEN_TAB;
            } else {
                sticker.action = Sticker.Action.DEFAULT;
            }

            sticker.params = new HashMap<>();

            if (stickerResponse.action.params != null) {
                // Pairs are put in list order, so for a duplicate key the last value wins; e.g.
                // animated=false then animated=true leaves animated=true.
                for (ParamResponse param : stickerResponse.action.params) {
                    sticker.params.put(param.key, param.value);
                }
            }
        } else {
            // Params is created in both branches, so a mapped sticker always has a map.
            sticker.action = Sticker.Action.DEFAULT;
            sticker.params = new HashMap<>();

        }

        return sticker;
    }


}
