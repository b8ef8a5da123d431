/*
 * Plain data holder for a list of stickers, the position of the first one, and the apps offered
 * for sharing.
 */
package com.pelderen.stickers.presentation.screen.main;

import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.util.ShareAppInfo;

import java.util.List;

public class ShareSwipeStackViewModel {
    public List<Sticker> stickers;
    public int stickerPositionFirstSticker;
    public List<ShareAppInfo> shareApps;
}
