/*
 * Lists the three claim kinds: daily, exchange and invitation reward.
 */
package com.pelderen.stickers.domain.model.collection;

public enum ToClaimType {
    DAILY,
    EXCHANGE,
    INVITATION_REWARD
}
