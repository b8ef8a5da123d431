/*
 * Data model for one sticker collection: its id, status, name, sticker counts, claimable entries,
 * timers, invitation link parts, stickers and token data. It also derives an invitation URL and a
 * started flag from these fields. Status converts to and from lowercase strings through get and
 * toString.
 */
package com.pelderen.stickers.domain.model.collection;

import com.pelderen.stickers.domain.model.Sticker;

import java.util.List;

public class Collection {
    public int id;

    public Status status;

    public String name;

    public String total_stickers;

    public int owned_stickers;

    public String preview_image;

    public List<ToClaim> stickersToClaim;

    public int timeUntilStickers;

    public int timeFromStart;

    public String tokenForInvitationLink;

    public String baseUrl;

    public List<Sticker> stickers;

    public CollectionTokenData tokenData;

    /**
     * Joins baseUrl and the token with no separator; a null part appears in the result as the text
     * null.
     */
    public String getInvitationUrl() {
        return baseUrl + tokenForInvitationLink;
    }

    /**
     * True for every status except NOT_STARTED.
     */
    public boolean started() {
        return status == Status.STARTED || status == Status.COMPLETED || status == Status.NOTIFIED;
    }

    public enum Status {
        NOT_STARTED("not_started"),
        STARTED("started"),
        COMPLETED("completed"),
        NOTIFIED("notified");

        private final String value;

        Status(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Case-insensitive lookup by string value, so both started and STARTED give STARTED; null
         * or unknown input returns NOT_STARTED instead of throwing.
         */
        public static Status get(String status) {
            for (int i = 0; i < Status.values().length; i++) {
                if (Status.values()[i].value.equalsIgnoreCase(status)) {
                    return Status.values()[i];
                }
            }
            return Status.NOT_STARTED;
        }
    }

}
