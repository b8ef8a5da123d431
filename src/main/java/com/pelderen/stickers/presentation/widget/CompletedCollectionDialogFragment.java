/*
 * Shows a full-screen dialog with a transparent background that announces a completed collection,
 * with a server message and an image; its button dismisses it. update() stores the response and
 * binds it right away when the fragment is added; otherwise onCreateDialog() binds it after
 * inflating the views. modelBound limits binding to the first response.
 */
package com.pelderen.stickers.presentation.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.data.remote.response.CompletedCollectionResponse;

public class CompletedCollectionDialogFragment extends DialogFragment {

    private CompletedCollectionResponse model;

    /**
     * Once true, later update() calls store the new response but leave the views showing the first
     * one.
     */
    private boolean modelBound = false;

    @BindView(R.id.dialog_completed_collection_message) TextView messageTextView;
    @BindView(R.id.congratulations_sticker) ImageView congratulationsSticker;

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent, so full-size layout params are set on the root explicitly.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_completed_collection, null, false);
        ButterKnife.bind(this, view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The model is not kept across recreation, so it is bound here only when update() set it
        // before the dialog was created.
        if (model != null) bindModel(model);
        return dialog;
    }

    @OnClick(R.id.dialog_completed_collection_button)
    public void okClicked(){
        dismiss();
    }

    public void update(CompletedCollectionResponse model) {
        this.model = model;
        // Before the fragment is added the views are not bound yet, so binding waits for
        // onCreateDialog().
        if (!isAdded()) return;
        bindModel(model);
    }

    private void bindModel(CompletedCollectionResponse model){
        if (modelBound) return;
        messageTextView.setText(model.message);

        // Cancels any earlier load into the image so it cannot overwrite the new one.
        Glide.clear(congratulationsSticker);
        // Loads model.resource with the source data cached on disk and no fade-in animation.
        Glide.with(getContext())
                .load(model.resource)
                .placeholder(R.drawable.q_sticker)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_placeholder)
                .dontAnimate()
                .into(congratulationsSticker);

        modelBound = true;
    }
}
