/*
 * Payload for one collection: its stickers, advertisement stickers, pending claims and
 * exchange-token details, plus an invitation token and two timing counters. Sticker entries reuse
 * StickerResponse, so StickerResponseMapper can turn them into domain stickers, and FriendResponse
 * describes the friend attached to both a token and a claim.
 */
package com.pelderen.stickers.data.remote.response;

import java.util.List;

public class CollectionResponse {
    public CollectionDataResponse data;

    public static class TokenDataResponse {
        public String type;
        public FriendResponse friend;
        public int sticker_id;
    }

    public static class ToClaimResponse {
        public String type;
        public int id;
        public String claim_token;
        public List<Integer> stickers;
        public FriendResponse friend;
    }

    public static class FriendResponse {
        public int id;
        public String name;
        public String image;
    }

    public static class CollectionDataResponse {
        public String base_url;
        public String base_image_url;
        public int collection_id;
        public String collection_name;
        public String status;
        public List<StickerResponse> stickers;
        public List<StickerResponse> advertisement;
        public TokenDataResponse token_data;
        public List<ToClaimResponse> to_claim;
        public String token_for_invitation_link;
        public int time_until_stickers;
        public int seconds_from_start;
    }
}
