/*
 * Maps the list envelope to a list of Collection objects, which is empty when the response or its
 * data is null. Each entry goes through the shared CollectionResponseMapper after the envelope's
 * base URLs are set as its fallbacks.
 */
package com.pelderen.stickers.data.remote.mapper;

import com.pelderen.stickers.data.remote.response.CollectionResponse;
import com.pelderen.stickers.data.remote.response.CollectionsWithStickersListResponse;
import com.pelderen.stickers.domain.model.collection.Collection;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class CollectionsWithStickersListMapper implements Func1<CollectionsWithStickersListResponse, List<Collection>> {

    public static volatile CollectionsWithStickersListMapper instance;

    public static CollectionsWithStickersListMapper instance() {
        if (instance == null) {
            instance = new CollectionsWithStickersListMapper();
        }
        return instance;
    }

    @Override
    public List<Collection> call(CollectionsWithStickersListResponse response) {

        final List<Collection> collections = new ArrayList<>();

        if (response != null && response.data != null) {
            final String base_url = response.data.base_url;
            final String base_image_url = response.data.base_image_url;
            for (CollectionResponse collectionResponse : response.data.collections) {
                // setUrls runs for each item with the same values and leaves them on the shared
                // instance after this call. data.collections must be non-null.
                collections.add(CollectionResponseMapper.instance().setUrls(base_url, base_image_url).call(collectionResponse));
            }

        }
        return collections;
    }
}
