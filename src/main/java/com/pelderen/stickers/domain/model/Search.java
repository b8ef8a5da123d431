/*
 * Pairs a query string with its matching tags and stickers.
 */
package com.pelderen.stickers.domain.model;

import java.util.List;

public class Search {
    public String query;
    public List<Tag> tags;
    public List<Sticker> stickers;
}
