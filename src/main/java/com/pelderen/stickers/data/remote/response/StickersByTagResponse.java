/*
 * Stickers grouped into sections, each with a name, type and collection status string, plus a
 * separate list of special stickers and a shared base image URL.
 */
package com.pelderen.stickers.data.remote.response;

import java.util.List;

public class StickersByTagResponse {
    public String base_image_url;
    public List<SectionResponse> categories;
    public List<StickerResponse> special_stickers;

    public static class SectionResponse {
        public int id;
        public String name;
        public String type;
        public List<StickerResponse> stickers;
        public String collection_status;
    }


}
