/*
 * A typed channel made of a list of sections, with a Long _id.
 */
package com.pelderen.stickers.domain.model;

import java.util.List;

public class Channel {
    public enum Type {
        FEED, LOVE, FAVORITE_RECENT_CUSTOM, COLLECTIONS, COLLECTION
    }

    public Type type;
    public Long _id;
    public List<Section> sections;
}
