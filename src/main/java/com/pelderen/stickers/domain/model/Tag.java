package com.pelderen.stickers.domain.model;

import java.util.List;

/**
 * Named tag with an id and the stickers it groups.
 */
public class Tag {
    public int id;
    public String name;
    public List<Sticker> stickers;
}
