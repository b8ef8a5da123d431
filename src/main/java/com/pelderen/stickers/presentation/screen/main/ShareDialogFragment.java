/*
 * Dialog that previews a sticker and lets the user toggle it as a favorite, open it in
 * GifCreatorActivity, or pick a share target from a horizontal list of apps. It reads everything
 * from viewModel and reports favorite toggles through stickerListener, which is also handed to the
 * share list. Both must be non-null when the dialog is created. If either is missing,
 * onCreateDialog skips setup and onActivityCreated dismisses the dialog.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.creator.GifCreatorActivity;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.BaseStickersActivity;
import com.pelderen.stickers.util.StickersUtils;

public class ShareDialogFragment extends DialogFragment {

    private ShareDialogViewModel viewModel;
    private StickerListener stickerListener;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_favorite)
    ImageView imgFavorite;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment recreated by the system starts with both plain fields null, so this check
        // makes it close itself instead of showing an empty dialog.
        if (viewModel == null || stickerListener == null)
            dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null, false);
        ButterKnife.bind(this, view);
        if (viewModel != null && stickerListener != null)
            setup();

        builder.setView(view);

        return builder.create();
    }

    @OnClick(R.id.view_close)
    public void onClickClose() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.favorite_view)
    public void onClickFavorite() {
        // The listener is called before the local type flips, so it sees the sticker's previous
        // type. Any type other than FAVORITE, not just NORMAL, becomes FAVORITE.
        stickerListener.onClickFavoriteSticker(viewModel.sticker);
        if (viewModel.sticker.type == Sticker.Type.FAVORITE) {
            viewModel.sticker.type = Sticker.Type.NORMAL;
            imgFavorite.setSelected(false);
        } else {
            viewModel.sticker.type = Sticker.Type.FAVORITE;
            imgFavorite.setSelected(true);
        }
    }

    @OnClick(R.id.edit_gif_view)
    public void onClickEdit() {
        // Editing needs a non-empty urlRaw; otherwise the click does nothing. The file name is
        // taken from urlGif, not urlRaw.
        if (viewModel.sticker.urlRaw != null && !TextUtils.isEmpty(viewModel.sticker.urlRaw)) {
            String fileName = StickersUtils.getCleanFileNameFromUrl(viewModel.sticker.urlGif);
            Intent intent = GifCreatorActivity.getStartIntent(getContext(), viewModel.sticker.id,
                    fileName, viewModel.sticker.urlRaw);
            // Only a BaseStickersActivity host starts the editor with request code 11 and so gets
            // a result back. Any other context starts it with no result.
            if (getContext() instanceof BaseStickersActivity) {
                ((BaseStickersActivity) getContext()).startActivityForResult(intent, 11);
            } else {
                getContext().startActivity(intent);
            }
        }
    }

    private void setup() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(img);
        // DiskCacheStrategy.SOURCE caches the downloaded original, and dontAnimate skips the
        // transition so the loaded image replaces the placeholder directly.
        Glide.with(getContext())
                .load(viewModel.sticker.urlGif)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_placeholder)
                .dontAnimate()
                .into(imageViewTarget);

        imgFavorite.setSelected(viewModel.sticker.type == Sticker.Type.FAVORITE);

        // The adapter receives stickerListener and stickerPosition, so the share list reports to
        // the same listener as the favorite toggle.
        LauncherAdapter adapter = new LauncherAdapter(getContext(), viewModel.shareApps, viewModel.sticker, viewModel.stickerPosition, stickerListener);
        recyclerView.setAdapter(adapter);
    }
}
