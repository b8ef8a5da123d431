/*
 * Sticker cell that also shows how many duplicates of the sticker there are, as a number next to a
 * dot image. All sticker click and expand behaviour comes from ViewHolderSticker. This class adds
 * a setter for the count and exposes the two views so the adapter can style or hide them.
 */
package com.pelderen.stickers.presentation.screen.channel.view_holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.presentation.screen.channel.OneSectionAdapter;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.widget.AutoResizeTextView;

public class ViewHolderDuplicateSticker extends ViewHolderSticker {

    @BindView(R.id.sticker_number_of_duplicates) AutoResizeTextView numberOfDuplicatesTextView;
    @BindView(R.id.sticker_duplicates_dot) ImageView dotImageView;

    /**
     * This class has no bind call of its own. The superclass runs `ButterKnife.bind(this, view)`
     * on this instance, so that call fills the two fields here as well.
     */
    public ViewHolderDuplicateSticker(OneSectionAdapter adapter, Section section, Context context, View view,
                                      StickerListener stickerListener, boolean isInsideApp) {
        super(adapter, section, context, view, stickerListener, isInsideApp);
    }

    public void setNumberOfDuplicates(int duplicates) {
        // Appending "" turns the int into a String, so `setText(CharSequence)` is chosen. Passing
        // the bare int would call `setText(int)`, which treats it as a string resource id. For
        // example, 3 is shown as "3".
        numberOfDuplicatesTextView.setText(duplicates + "");
    }

    public AutoResizeTextView getNumberOfDuplicatesTextView() {
        return numberOfDuplicatesTextView;
    }

    public ImageView getDotImageView() {
        return dotImageView;
    }
}
