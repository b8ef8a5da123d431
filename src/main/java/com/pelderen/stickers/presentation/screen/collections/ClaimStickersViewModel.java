package com.pelderen.stickers.presentation.screen.collections;

import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Friend;
import com.pelderen.stickers.domain.model.collection.ToClaimType;

import java.util.List;

/**
 * Data shown by the claim-stickers dialog: the stickers of one claim and who or what gave them.
 */
public class ClaimStickersViewModel {
    public List<Sticker> stickers;
    public String collectionName;
    public ToClaimType type;
    public Friend friend;
    public String claimToken;
}
