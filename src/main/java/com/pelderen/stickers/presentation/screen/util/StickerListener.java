/*
 * Callback contract that sticker screens implement to report taps, long presses, share, rating,
 * favorite and delete actions, stack updates and the go-ahead to save an MP4.
 */
package com.pelderen.stickers.presentation.screen.util;

import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;

import java.util.List;

/**
 * Sticker screen callbacks. Rating passes the rating and its comment, not a Sticker.
 */
public interface StickerListener {
    void onClickSticker(Section section, Sticker sticker, int position);

    void onLongClickSticker(Sticker sticker);

    void onClickLauncherShare(Sticker sticker,int position,ShareAppInfo shareAppInfo);

    void onClickRateSticker(int rating,String comment);

    void onClickFavoriteSticker(Sticker sticker);

    void onClickDeleteSticker(Sticker sticker);

    void updateStackStickers(List<Sticker> stickers);

    void onGoAheadSaveMp4();
}
