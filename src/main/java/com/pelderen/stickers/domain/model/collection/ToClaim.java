/*
 * One claimable entry: id, claim type, token, friend and sticker ids.
 */
package com.pelderen.stickers.domain.model.collection;

import java.util.List;

public class ToClaim {

    public int id;

    public ToClaimType type;

    public String claimToken;

    public Friend friend;

    public List<Integer> stickersIds;
}
