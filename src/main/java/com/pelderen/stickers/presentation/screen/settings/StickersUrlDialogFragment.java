/*
 * Dialog where the user edits the stickers URL and saves it through the settings presenter.
 * newInstance puts the current URL in the fragment arguments, which onCreateDialog reads to
 * prefill the field. The presenter is injected from the host activity's component in
 * onActivityCreated. It is only read when the save button is pressed.
 */
package com.pelderen.stickers.presentation.screen.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.util.Toasts;
import com.pelderen.stickers.util.Strings;

import javax.inject.Inject;

public class StickersUrlDialogFragment extends DialogFragment {

  /**
   * Arguments are used instead of a field so the fragment system restores the URL if the dialog is
   * recreated.
   */
  public static StickersUrlDialogFragment newInstance(String stickersUrl) {
    StickersUrlDialogFragment dialog = new StickersUrlDialogFragment();

    Bundle args = new Bundle();
    args.putString("stickers_url", stickersUrl);
    dialog.setArguments(args);

    return dialog;
  }

  @Inject SettingsPresenter presenter;

  @BindView(R.id.input_url) EditText inputUrl;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    ((SettingsActivity) getActivity()).component().inject(this);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    dialogBuilder.setTitle(R.string.settings_stickers_url);

    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_stickers_url, null, false);
    // Binding must precede use of inputUrl below, which stays null until the view binder fills it.
    ButterKnife.bind(this, view);

    String stickersUrl = getArguments().getString("stickers_url");
    inputUrl.setText(stickersUrl);
    // Selecting the whole text lets the user's typing replace the old URL at once.
    inputUrl.setSelection(0, inputUrl.length());

    dialogBuilder.setView(view);

    dialogBuilder.setPositiveButton(R.string.settings_save, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        String stickersUrl = inputUrl.getText().toString();

        boolean valid = true;
        // Blank input is not passed on; a field error is set and a long toast is shown. Anything
        // else goes to the presenter, which adds the scheme if it is missing.
        if (Strings.isBlank(stickersUrl)) {
          valid = false;
          inputUrl.setError(getString(R.string.settings_error_url));
        }

        if (valid) {
          presenter.onSaveStickersUrl(stickersUrl);
        } else {
          Toasts.showLong(R.string.settings_error_url);
        }
      }
    });

    AlertDialog dialog = dialogBuilder.create();
    // Forces the keyboard open when the dialog shows, so the URL field can be edited at once.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    return dialog;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
  }

}
