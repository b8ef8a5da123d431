/*
 * Search result holding matching stickers and tags, each tag listing the ids of its stickers
 * rather than full sticker objects.
 */
package com.pelderen.stickers.data.remote.response;

import java.util.List;

public class SearchResponse {

    public List<StickerResponse> stickers;
    public List<TagResponse> tags;

    public static class TagResponse {
        public int id;
        public String tag_name;
        public List<Integer> stickers;
    }

}
