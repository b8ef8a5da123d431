/*
 * Plain data holder that ShareDialogFragment reads: the sticker, its list position, and the apps
 * offered for sharing.
 */
package com.pelderen.stickers.presentation.screen.main;

import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.util.ShareAppInfo;

import java.util.List;

public class ShareDialogViewModel {
    public Sticker sticker;
    public int stickerPosition;
    public List<ShareAppInfo> shareApps;
}
