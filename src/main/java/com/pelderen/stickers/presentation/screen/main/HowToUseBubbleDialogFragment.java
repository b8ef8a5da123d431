/*
 * Builds a dialog offering Messenger and WhatsApp. Each app's icon, taken from AndroidAppUtils, is
 * shown only when that package is installed; otherwise the icon's parent LinearLayout is hidden. A
 * tap on an icon or its label starts that package's launch intent and dismisses the dialog, and
 * the close view just dismisses it.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.util.AndroidAppUtils;

public class HowToUseBubbleDialogFragment extends DialogFragment {

  @BindView(R.id.img_messenger)
  ImageView imgMessenger;
  @BindView(R.id.img_whatsapp)
  ImageView imgWhatsapp;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
    // The layout is inflated without a parent because the AlertDialog receives it later through
    // setView.
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_how_to_use_bubble, null, false);
    ButterKnife.bind(this, view);

    // The else branch casts the icon's parent to LinearLayout, so the layout must nest each icon
    // directly in one.
    if (AndroidAppUtils.appInstalled("com.facebook.orca")) {
      Drawable icon = AndroidAppUtils.appIcon("com.facebook.orca");
      imgMessenger.setImageDrawable(icon);
    } else {
      ((LinearLayout) (imgMessenger.getParent())).setVisibility(View.GONE);
    }

    if (AndroidAppUtils.appInstalled("com.whatsapp")) {
      Drawable icon = AndroidAppUtils.appIcon("com.whatsapp");
      imgWhatsapp.setImageDrawable(icon);
    } else {
      ((LinearLayout) (imgWhatsapp.getParent())).setVisibility(View.GONE);
    }

    dialog.setView(view);
    AlertDialog alertDialog = dialog.create();

    // Black at alpha 0 is fully transparent, so the window shows only the inflated layout, without
    // the default dialog background.
    Drawable background = new ColorDrawable(Color.BLACK);
    background.setAlpha(0);
    alertDialog.getWindow().setBackgroundDrawable(background);
    return alertDialog;
  }

  @OnClick(R.id.view_close)
  void onClickClose() {
    dismiss();
  }

  @OnClick({R.id.img_messenger, R.id.txt_messenger})
  void onClickShareMessenger() {
    openPackageName("com.facebook.orca");
    dismiss();
  }

  @OnClick({R.id.img_whatsapp, R.id.txt_whatsapp})
  void onClickShareWhatsapp() {
    openPackageName("com.whatsapp");
    dismiss();
  }

  /**
   * Starts whatever launchIntent returns, from the host activity; the callers dismiss the dialog
   * afterwards.
   */
  private void openPackageName(String packageName) {
    Intent intent = AndroidAppUtils.launchIntent(packageName);
    getActivity().startActivity(intent);
  }
}
