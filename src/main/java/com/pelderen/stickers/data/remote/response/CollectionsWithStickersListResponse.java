/*
 * Wraps several CollectionResponse objects together with the base URL and base image URL shared by
 * the whole list.
 */
package com.pelderen.stickers.data.remote.response;

import java.util.List;

public class CollectionsWithStickersListResponse {
    public CollectionsWithStickersListResponseData data;

    public class CollectionsWithStickersListResponseData {
        public String base_url;
        public String base_image_url;
        public List<CollectionResponse> collections;

    }
}
