/*
 * One sticker cell in a section's list or grid. The adapter builds it with its section and
 * listener and must call `setSticker` before the user taps it. A tap forwards the section, sticker
 * and position to the StickerListener, and outside the app it also marks that position as
 * downloading in the adapter. A long press either opens an animated expanded view over a
 * PopupActivity or loads the sticker's GIF, cut to a circle, into the cell, and then tells the
 * listener. `getScreenCoordinates` reports where the image sits and how big it is.
 */
package com.pelderen.stickers.presentation.screen.channel.view_holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.channel.OneSectionAdapter;
import com.pelderen.stickers.presentation.screen.collections.ImageProperties;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.BaseActivity;
import com.pelderen.stickers.presentation.util.UiUtils;
import com.pelderen.stickers.presentation.widget.AnimatedExpandView;
import com.pelderen.stickers.presentation.widget.WhitePressImageView;

import timber.log.Timber;

public class ViewHolderSticker extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    @BindView(R.id.img) WhitePressImageView img;

    private OneSectionAdapter adapter;
    private Section section;
    private Context context;
    private View view;
    private Sticker sticker;
    private int stickerWidth;
    private StickerListener stickerListener;
    private boolean isInsideApp;
    /**
     * Set on each long press and handed to the expanded view as the sticker's position.
     */
    private int adapterPosition;

    public ViewHolderSticker(OneSectionAdapter adapter, Section section, Context context, View view,
                             StickerListener stickerListener, boolean isInsideApp) {
        super(view);
        this.adapter = adapter;
        this.section = section;
        this.context = context;
        this.view = view;
        this.stickerListener = stickerListener;
        this.isInsideApp = isInsideApp;
        ButterKnife.bind(this, view);
    }

    @Override
    public void onClick(View v) {
        // The adapter position is NO_POSITION while the item is removed or the adapter's changes
        // are not yet laid out; such taps are ignored.
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            // The context must be a BaseActivity, or this cast throws.
            UiUtils.hideSoftKeyboard((BaseActivity) context);
            stickerListener.onClickSticker(section, sticker, position);

            // When not running inside the app, the adapter is told which position is being
            // fetched.
            if (!isInsideApp) {
                adapter.setDownloadingStickerPosition(position);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        adapterPosition = getAdapterPosition();

        if (adapterPosition != RecyclerView.NO_POSITION) {
            initExpand();
        }
        // Returning true consumes the long press even when the position is invalid, so no ordinary
        // click follows it.
        return true;
    }

    private void initExpand() {
        // The 3 is Glide's maximum GIF loop count for this target. The target is only used in the
        // non-popup branch.
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(img, 3);
        // In the popup, the activity is notified first. The expanded view is then drawn over the
        // `view_content` frame, starting from this cell's image.
        if (context instanceof PopupActivity) {
            PopupActivity activity = (PopupActivity) context;
            activity.onLongClick();

            FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.view_content);
            new AnimatedExpandView(activity, frameLayout, img, sticker, stickerListener, section, adapterPosition)
                    .init();
        } else {
            // The original GIF data is cached on disk. A placeholder shows while it loads, the
            // frames are cropped to a circle, and `dontAnimate` skips Glide's fade-in.
            Glide.with(context).load(sticker.urlGif)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_placeholder)
                    .transform(new AnimatedExpandView.CircleTransform(context))
                    .dontAnimate().into(imageViewTarget);
        }


        // This runs after either branch, so the listener hears about every valid long press. A
        // null sticker here means `setSticker` was never called.
        stickerListener.onLongClickSticker(sticker);

    }

    /**
     * Must be called at bind time, because clicks and long presses read this field.
     */
    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }

    public int getStickerWidth() {
        return stickerWidth;
    }

    /**
     * The width is only stored here; this class never uses it itself.
     */
    public void setStickerWidth(int stickerWidth) {
        this.stickerWidth = stickerWidth;
    }

    public View getView() {
        return view;
    }

    public WhitePressImageView getImg() {
        return img;
    }

    public ImageProperties getScreenCoordinates() {
        int[] location = new int[2];
        // `getLocationInWindow` gives coordinates relative to the window, not the whole screen.
        // Width and height are 0 until the image has been laid out.
        img.getLocationInWindow(location);
        Timber.d("pos (%d, %d)", location[0], location[1]);
        ImageProperties imageProperties = new ImageProperties();
        imageProperties.x = location[0];
        imageProperties.y = location[1];
        imageProperties.width = img.getWidth();
        imageProperties.height = img.getHeight();
        return imageProperties;
    }
}
