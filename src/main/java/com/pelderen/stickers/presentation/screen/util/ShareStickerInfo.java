/*
 * Carries a prepared sticker URI, its sticker and the chosen target app.
 */
package com.pelderen.stickers.presentation.screen.util;

import android.net.Uri;

import com.pelderen.stickers.domain.model.Sticker;

public class ShareStickerInfo {

    public Uri uri;

    public ShareAppInfo appInfo;

    public Sticker sticker;
}
