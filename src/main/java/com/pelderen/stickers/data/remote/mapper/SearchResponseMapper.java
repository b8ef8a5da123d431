/*
 * Builds a Search from a search response. Every sticker is mapped first; then each tag with a
 * non-blank name is linked both ways to the mapped stickers whose ids it lists.
 */
package com.pelderen.stickers.data.remote.mapper;

import com.pelderen.stickers.data.remote.response.SearchResponse;
import com.pelderen.stickers.data.remote.response.StickerResponse;
import com.pelderen.stickers.domain.model.Search;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.Tag;
import com.pelderen.stickers.util.Strings;

import java.util.ArrayList;

import rx.functions.Func1;

public class SearchResponseMapper implements Func1<SearchResponse, Search> {

    private static volatile SearchResponseMapper instance;

    public static SearchResponseMapper instance() {
        if (instance == null) {
            instance = new SearchResponseMapper();
        }
        return instance;
    }

    @Override
    public Search call(SearchResponse response) {

        final Search search = new Search();

        // stickers
        search.stickers = new ArrayList<>(response.stickers.size());
        // response.stickers and response.tags must both be non-null. Each result list starts with
        // the capacity of its response list.
        for (StickerResponse stickerResponse : response.stickers) {
            search.stickers.add(StickerResponseMapper.map(stickerResponse));
        }

        // tags
        search.tags = new ArrayList<>(response.tags.size());
        for (SearchResponse.TagResponse tagResponse : response.tags) {
            // add tag to list only if name is present
            if (Strings.isBlank(tagResponse.tag_name)) {
                continue;
            }

            final Tag tag = new Tag();
            tag.id = tagResponse.id;
            tag.name = tagResponse.tag_name;

            tag.stickers = new ArrayList<>(tagResponse.stickers.size());
            // Each tag scans all stickers, so tag.stickers follows search order: ids [7, 3] over
            // stickers 3, 5, 7 give 3 then 7. Ids with no matching sticker are ignored.
            for (Sticker sticker : search.stickers) {
                if (tagResponse.stickers.contains(sticker.id)) {
                    sticker.tags.add(tag);
                    tag.stickers.add(sticker);
                }
            }

            search.tags.add(tag);
        }

        return search;
    }
}
