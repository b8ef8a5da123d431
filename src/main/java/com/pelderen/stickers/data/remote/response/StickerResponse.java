/*
 * Wire form of one sticker; StickerResponseMapper copies each field onto a Sticker, taking file
 * paths as received and translating action into Sticker.Action and params.
 */
package com.pelderen.stickers.data.remote.response;

public class StickerResponse {
    public int collection_id;
    public String png_file;
    public String gif_file;
    public String mp4_file;
    public String collection_static_preview;
    public String collection_animated_preview;
    public int id;
    public int related;

    public String raw_file;
    public int owned_and_claimed;
    public ActionResponse action;
    public String token_for_exchange;
}
