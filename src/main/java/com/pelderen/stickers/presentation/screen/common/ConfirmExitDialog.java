/*
 * Builds a two-button alert whose choices are passed back to the hosting GifCreatorActivity, which
 * does the saving or leaving; the fragment keeps no state of its own.
 */
package com.pelderen.stickers.presentation.screen.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.screen.creator.GifCreatorActivity;

/**
 * Asked when leaving the editor with text typed: save the sticker, or leave without saving.
 */
public class ConfirmExitDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.confirm_exit_dialog_message)
                .setPositiveButton(R.string.confirm_exit_dialog_save, new DialogInterface.OnClickListener() {
                    // getActivity() is read at click time, so the call reaches whatever activity
                    // is attached then; the cast means the host must be a GifCreatorActivity.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((GifCreatorActivity) getActivity()).saveGif();
                    }
                })
                .setNegativeButton(R.string.confirm_exit_dialog_leave, new DialogInterface.OnClickListener() {
                    // AlertDialog closes itself after either button, so onDialogDismiss only has
                    // to handle leaving.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((GifCreatorActivity) getActivity()).onDialogDismiss();
                    }
                })
                .create();
    }
}
