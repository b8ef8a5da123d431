/*
 * Dialog built from two strings kept in its arguments: the sticker image URL, loaded into the
 * preview, and the exchange link passed to the host's share sheet. Share hands the link off, logs
 * the start with the current collection's name and elapsed time, and closes; Later only closes.
 */
package com.pelderen.stickers.presentation.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivityPresenter;

/**
 * Starts an exchange of a duplicate sticker: shows the sticker and offers its exchange link
 * through the collection screen's share sheet. A friend who opens the link finishes the exchange.
 */
public class InitStickerExchangeDialogFragment extends DialogFragment {

    /**
     * Argument keys; newInstance writes them and the dialog reads them, so both sides must use the
     * same keys.
     */
    private static final String ARG_STICKER_URL_PNG = "sticker_url_png";
    private static final String ARG_EXCHANGE_URL = "exchange_url";

    /**
     * The values the dialog shows and shares go into arguments, so they survive recreation.
     */
    public static InitStickerExchangeDialogFragment newInstance(Sticker sticker) {
        // The fragment must come from here: with the bare constructor getArguments is null and
        // onCreateDialog throws when it reads the image URL.
        InitStickerExchangeDialogFragment dialogInstance = new InitStickerExchangeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STICKER_URL_PNG, sticker.urlPng);
        args.putString(ARG_EXCHANGE_URL, sticker.getExchangeUrl());
        dialogInstance.setArguments(args);
        return dialogInstance;
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_init_sticker_exchange, null, false);

        // Glide.with(this) ties the load to the fragment's lifecycle, so it stops when the dialog
        // goes away.
        Glide.with(this)
                .load(getArguments().getString(ARG_STICKER_URL_PNG))
                .placeholder(R.drawable.q_sticker)
                .into((ImageView) view.findViewById(R.id.init_exchange_sticker));

        view.findViewById(R.id.init_exchange_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareExchangeLink();
            }
        });
        view.findViewById(R.id.init_exchange_later_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The layout's own buttons take the place of AlertDialog's buttons, so the builder sets
        // only the view.
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
    }

    /**
     * Duplicates are only listed on the collection screen, so the host is a CollectionActivity.
     */
    private void shareExchangeLink() {
        // Any other host makes this cast throw ClassCastException.
        CollectionActivity collectionActivity = (CollectionActivity) getActivity();
        collectionActivity.showShareMessageSheet(getArguments().getString(ARG_EXCHANGE_URL),
                getString(R.string.init_sticker_exchange_share_label));

        CollectionActivityPresenter presenter = collectionActivity.getPresenter();
        // The collection is read from the presenter when the button is tapped, not when the dialog
        // was created.
        Collection collection = presenter.getCurrentCollection();
        presenter.getAnalyticsHandler().logStartExchange(collection.name, collection.timeFromStart);
        dismiss();
    }
}
