/*
 * Holds the sticker ids of a claim as a single public list.
 */
package com.pelderen.stickers.domain.model.collection;

import java.util.List;

public class ClaimStickers {
    public List<Integer> stickersIds;

}
