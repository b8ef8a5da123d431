/*
 * Success envelope listing collections already as domain Collection objects, together with the
 * base image URL sent alongside them.
 */
package com.pelderen.stickers.data.remote.response;

import com.pelderen.stickers.domain.model.collection.Collection;

import java.util.ArrayList;

public class CollectionListResponse extends BasicResponse {

    public CollectionListData data;

    public class CollectionListData {
        public String base_image_url;
        public ArrayList<Collection> collections;
    }
}
