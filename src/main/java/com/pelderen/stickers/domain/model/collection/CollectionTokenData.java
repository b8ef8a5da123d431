/*
 * Marks a collection token as exchange or invite, with sticker and friend.
 */
package com.pelderen.stickers.domain.model.collection;

public class CollectionTokenData {
    public Type type;

    public int stickerId;

    public Friend friend;

    public enum Type {
        EXCHANGE,
        INVITE
    }
}
