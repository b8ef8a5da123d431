/*
 * Converts a StickersByTagResponse into a Channel. Each category becomes a Section with its
 * stickers, and every sticker gets the response's base image URL. Special stickers are then
 * inserted into those sections at grid positions read from their action params. The mapper is
 * shared through a lazily created static instance and holds no state, so reusing it between calls
 * changes nothing.
 */
package com.pelderen.stickers.data.remote.mapper;

import com.pelderen.stickers.data.remote.response.StickerResponse;
import com.pelderen.stickers.data.remote.response.StickersByTagResponse;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Collection;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class ChannelMultipleSectionsResponseMapper implements Func1<StickersByTagResponse, Channel> {

    private static volatile ChannelMultipleSectionsResponseMapper instance;

    public static ChannelMultipleSectionsResponseMapper instance() {
        if (instance == null) {
            instance = new ChannelMultipleSectionsResponseMapper();
        }
        return instance;
    }

    @Override
    public Channel call(StickersByTagResponse response) {

        final Channel channel = new Channel();
        channel.sections = new ArrayList<>();

        // Null categories leave the channel with an empty section list. That also drops every
        // special sticker below.
        if (response.categories != null) {

            for (StickersByTagResponse.SectionResponse sectionResponse : response.categories) {

                final Section section = new Section();
                section.id = sectionResponse.id;
                section.name = sectionResponse.name;
                section.type = Section.Type.get(sectionResponse.type);
                section.collectionStatus = Collection.Status.get(sectionResponse.collection_status);
                section.stickers = new ArrayList<>();

                if (sectionResponse.stickers != null) {

                    for (StickerResponse stickerResponse : sectionResponse.stickers) {

                        final Sticker sticker = StickerResponseMapper.map(stickerResponse);
                        sticker.setBaseImageUrl(response.base_image_url);
                        section.stickers.add(sticker);
                    }
                }
                channel.sections.add(section);
            }
        }

        // An empty type turns off the action-type filter, so every special sticker that has action
        // params is placed.
        populateSectionOnPosition(response, channel, response.special_stickers, "");
        return channel;
    }

    private void populateSectionOnPosition(StickersByTagResponse response, Channel channel, List<StickerResponse> stickers, String type) {
        if (stickers == null) {
            return;
        }

        for (StickerResponse s : stickers) {

            // Stickers without an action or params are skipped. The type filter passes when the
            // requested type is null or empty, when the sticker's action type is null, or when the
            // two match.
            if (s.action != null && s.action.params != null && (type == null || !(type.length() > 0) || s.action.type == null || s.action.type.equals(type))) {

                final Sticker sticker = StickerResponseMapper.map(s);
                sticker.setBaseImageUrl(response.base_image_url);
                // Positions are read as numbers from the action params and truncated to int.
                final int xPos = (int) sticker.getNumericParamsValue("x_position");
                final int yPos = (int) sticker.getNumericParamsValue("y_position");
                if (channel.sections.size() > 0) {
                    // Both indexes are clamped. With 3 sections, y_position 7 puts the sticker in
                    // section 2; if that section has 4 stickers, x_position 10 appends it at index
                    // 4. Earlier insertions shift later ones.
                    final int position = Math.min(yPos, channel.sections.size() - 1);
                    channel.sections.get(position).stickers.add(Math.min(xPos, channel.sections.get(position).stickers.size()), sticker);
                }
            }

        }
    }
}
