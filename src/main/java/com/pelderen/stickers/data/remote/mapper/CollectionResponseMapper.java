/*
 * Maps a CollectionResponse into a Collection with its stickers, claimable rewards, token data and
 * advertisement stickers. One shared instance holds fallback base URLs set through setUrls;
 * CollectionsWithStickersListMapper sets them before each call. Those values stay on the instance,
 * so a later call uses whatever was set last, or empty strings if setUrls was never called.
 */
package com.pelderen.stickers.data.remote.mapper;

import com.pelderen.stickers.data.remote.response.CollectionResponse;
import com.pelderen.stickers.data.remote.response.StickerResponse;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.domain.model.collection.CollectionTokenData;
import com.pelderen.stickers.domain.model.collection.Friend;
import com.pelderen.stickers.domain.model.collection.ToClaim;
import com.pelderen.stickers.domain.model.collection.ToClaimType;

import java.util.ArrayList;

import rx.functions.Func1;

public class CollectionResponseMapper implements Func1<CollectionResponse, Collection> {

    private static volatile CollectionResponseMapper instance;
    /**
     * Fallbacks used only when the response's own URL is null or empty.
     */
    private String baseUrl = "";
    private String baseImageUrl = "";

    public static CollectionResponseMapper instance() {
        if (instance == null) {
            instance = new CollectionResponseMapper();
        }
        return instance;
    }

    /**
     * Returns the static instance rather than this; the two are the same object only when the
     * mapper was obtained through instance().
     */
    public CollectionResponseMapper setUrls(String baseUrl, String baseImageUrl) {
        this.baseUrl = baseUrl;
        this.baseImageUrl = baseImageUrl;
        return instance;
    }

    @Override
    public Collection call(CollectionResponse response) {

        final Collection collection = new Collection();
        // A null response or null data yields an empty Collection instead of failing.
        if (response == null || response.data == null) {
            return collection;
        }
        collection.id = response.data.collection_id;
        collection.name = response.data.collection_name;
        collection.timeUntilStickers = response.data.time_until_stickers;
        collection.timeFromStart = response.data.seconds_from_start;
        collection.tokenForInvitationLink = response.data.token_for_invitation_link;
        collection.baseUrl = response.data.base_url;
        if (collection.baseUrl == null || collection.baseUrl.equals("")) {
            collection.baseUrl = baseUrl;
        }
        // Writes the fallback into the response object itself, so the sticker loops below and any
        // later reader of that response see it.
        if (response.data.base_image_url == null || response.data.base_image_url.equals("")) {
            response.data.base_image_url = baseImageUrl;
        }
        collection.stickers = new ArrayList<>();
        collection.status = Collection.Status.get(response.data.status);

        // data.stickers has no null check and must be present.
        for (StickerResponse stickerResponse : response.data.stickers) {

            final Sticker sticker = StickerResponseMapper.map(stickerResponse);
            sticker.setBaseImageUrl(response.data.base_image_url);
            // Stickers take the response's own base_url, not the fallback applied to
            // collection.baseUrl.
            sticker.baseUrl = response.data.base_url;
            collection.stickers.add(sticker);
        }
        // Without to_claim, this method does not assign stickersToClaim.
        if (response.data.to_claim != null) {
            collection.stickersToClaim = new ArrayList<>();
            for (CollectionResponse.ToClaimResponse toClaimResponse : response.data.to_claim) {
                collection.stickersToClaim.add(mapToClaimResponse(toClaimResponse));
            }
        }
        collection.tokenData = mapCollectionTokenDataResponse(response.data.token_data);

        if (response.data.advertisement != null) {
            for (StickerResponse stickerResponse : response.data.advertisement) {

                final Sticker sticker = StickerResponseMapper.map(stickerResponse);
                sticker.setBaseImageUrl(response.data.base_image_url);
                sticker.baseUrl = response.data.base_url;
                sticker.ownedAndClaimed = 1;
                // Ads are inserted at x_position, clamped to the list end. With 5 stickers,
                // x_position 2 inserts at index 2 and x_position 9 appends at 5. Every ad is
                // marked owned and claimed.
                collection.stickers.add(Math.min((int) sticker.getNumericParamsValue("x_position"), collection.stickers.size()), sticker);
            }

        }

        return collection;
    }

    private ToClaim mapToClaimResponse(CollectionResponse.ToClaimResponse response) {
        if (response == null) {
            return null;
        }

        final ToClaim toClaim = new ToClaim();
        toClaim.id = response.id;
        toClaim.claimToken = response.claim_token;

        // Unknown types fall back to DAILY. A null type throws a NullPointerException.
        if (response.type.equals("daily")) {
            toClaim.type = ToClaimType.DAILY;
        } else if (response.type.equals("exchange")) {
            toClaim.type = ToClaimType.EXCHANGE;
        } else if (response.type.equals("invitation_reward")) {
            toClaim.type = ToClaimType.INVITATION_REWARD;
        } else {
            toClaim.type = ToClaimType.DAILY;
        }
        // The id list is shared with the response, not copied.
        toClaim.stickersIds = response.stickers;
        toClaim.friend = mapFriendResponse(response.friend);
        return toClaim;
    }

    private CollectionTokenData mapCollectionTokenDataResponse(CollectionResponse.TokenDataResponse response) {
        if (response == null) {
            return null;
        }

        final CollectionTokenData tokenData = new CollectionTokenData();

        // Types other than exchange and invite leave tokenData.type unassigned. A null type throws
        // a NullPointerException.
        if (response.type.equals("exchange")) {
            tokenData.type = CollectionTokenData.Type.EXCHANGE;
        } else if (response.type.equals("invite")) {
            tokenData.type = CollectionTokenData.Type.INVITE;
        }

        tokenData.friend = mapFriendResponse(response.friend);
        tokenData.stickerId = response.sticker_id;
        return tokenData;
    }

    private Friend mapFriendResponse(CollectionResponse.FriendResponse response) {
        if (response == null) {
            return null;
        }
        final Friend friend = new Friend();
        friend.id = response.id;
        friend.name = response.name;
        friend.image = response.image;
        return friend;
    }
}
