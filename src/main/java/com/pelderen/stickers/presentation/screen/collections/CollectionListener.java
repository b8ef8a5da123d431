/*
 * Callback through which CollectionActivityPresenter passes each delivered collection to its child
 * presenters.
 */
package com.pelderen.stickers.presentation.screen.collections;

import com.pelderen.stickers.domain.model.collection.Collection;

public interface CollectionListener {
    void collectionReceived(Collection collection);
}
