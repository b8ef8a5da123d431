/*
 * Runs a chain of rating dialogs: show builds a star dialog, and the first rating picks a
 * follow-up. Above three stars the rating is saved with no comment and a dialog offers to open the
 * store page. Three or less opens a feedback dialog that shows the stars read-only and saves only
 * when the user submits a comment. Saving marks the app as rated in preferences and passes the
 * rating and comment to the listener. None of the dialogs closes on an outside tap.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.util.IntentUtils;

import javax.inject.Inject;

public class RateDialog {

  private Context context;
@Inject PrefsRepository prefsRepository;

  private StickerListener stickerListener;

  /**
   * Set on the first rating change and never cleared, so later changes on this object, even after
   * another show, do nothing.
   */
  private boolean isRated;

  private AlertDialog ratingDialog;

  private LayoutInflater inflater;

  public RateDialog(Context context, StickerListener listener) {
    this.context = context;
    this.stickerListener = listener;
    StickersApplication.component().inject(this);
  }

  /**
   * Each call builds a new dialog and inflater, and the follow-up dialogs reuse that inflater.
   */
  public void show() {
    build();
    ratingDialog.show();
  }

  private void build() {
    inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.dialog_rate, null);

    ratingDialog = new AlertDialog.Builder(context)
          .setView(view)
          .create();

    setTransparentBackground(ratingDialog);
    setCancelOutside(false, ratingDialog);
    initViews(view);
  }

  private void initViews(View view) {
    SimpleRatingBar ratingBar = (SimpleRatingBar) view.findViewById(R.id.simple_rating_bar);

    if(ratingBar != null) {
      ratingBar.setOnRatingBarChangeListener(
            new SimpleRatingBar.OnRatingBarChangeListener() {
              @Override
              public void onRatingChanged(final SimpleRatingBar simpleRatingBar,
                    final float rating, final boolean fromUser) {
                if (!isRated) {
                  isRated = true;
                  // 4 or 5 stars take the store path; ratings are cast to int, so 4.5 saves as 4.
                  if (rating > 3) {
                    saveRatedApp((int) rating, "");
                    initPlayDialog();
                    dismissDialog(ratingDialog);
                  } else {
                    // The low path saves nothing yet; a rating of 2 reaches the listener only if
                    // the user submits feedback.
                    initSupportDialog((int) simpleRatingBar.getRating());
                    dismissDialog(ratingDialog);
                  }
                }
              }
            }
      );
    }

    ImageView gifView = (ImageView) view.findViewById(R.id.gif_view);
    // Integer.MAX_VALUE as the loop count keeps the star animation repeating while the dialog is
    // open.
    GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(gifView, Integer.MAX_VALUE);
    // Clearing first cancels any earlier load on this target before the new one starts.
    Glide.clear(imageViewTarget);
    Glide.with(context)
          .load(R.raw.sticker_star)
          .into(imageViewTarget);

    ImageView close = (ImageView) view.findViewById(R.id.iv_close);
    if (close != null){
      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismissDialog(ratingDialog);
        }
      });
    }
  }

  private void dismissDialog(AlertDialog dialog) {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  private void setTransparentBackground(AlertDialog ratingDialog) {
    ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  private void setCancelOutside(boolean cancelable, AlertDialog ratingDialog) {
    ratingDialog.setCanceledOnTouchOutside(cancelable);
  }

  private void initSupportDialog(int rating) {
    View view = inflater.inflate(R.layout.dialog_rate_less, null);
    AlertDialog lessDialog = new AlertDialog.Builder(context)
          .setView(view)
          .create();

    setTransparentBackground(lessDialog);
    setCancelOutside(false, lessDialog);
    initLessViews(view, rating, lessDialog);
  }

  private void initLessViews(View view, final int rate, final AlertDialog supportDialog) {
    SimpleRatingBar ratingBar = (SimpleRatingBar) view.findViewById(R.id.simple_rating_bar);
    if (ratingBar != null) {
      // The chosen stars are shown, but setIndicator stops the user from changing them here.
      ratingBar.setRating(rate);
      ratingBar.setIndicator(true);
    }

    Button cancel = (Button) view.findViewById(R.id.btn_cancel);
    if (cancel != null){
      cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Cancel closes without saving, so the app stays unrated.
          dismissDialog(supportDialog);
        }
      });
    }

    final EditText comment = (EditText) view.findViewById(R.id.et_comment);

    Button review = (Button) view.findViewById(R.id.btn_review);
    if (review != null) {
      review.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          // If the layout has no comment field, Review does nothing.
          if (comment != null){
            saveRatedApp(rate, comment.getText().toString());
            dismissDialog(supportDialog);
            Toast.makeText(context, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
          }
        }
      });
    }

    supportDialog.show();
  }

  private void initPlayDialog() {
    View view = inflater.inflate(R.layout.dialog_rate_more, null);
    AlertDialog playDialog = new AlertDialog.Builder(context)
          .setView(view)
          .create();

    setTransparentBackground(playDialog);
    setCancelOutside(false, playDialog);
    initMoreView(view, playDialog);
  }

  private void initMoreView(View view, final AlertDialog playDialog) {
    Button ok = (Button) view.findViewById(R.id.btn_yes);
    if (ok != null){
      ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismissDialog(playDialog);
          // The dialog closes before the store intent built from this app's package name starts.
          context.startActivity(IntentUtils.newGooglePlayIntent(context.getPackageName()));
        }
      });
    }

    ImageView close = (ImageView) view.findViewById(R.id.iv_close);
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissDialog(playDialog);
      }
    });

    playDialog.show();
  }

  /**
   * Preferences are updated before the listener is called, for example with 5 and an empty comment
   * from the high path.
   */
  private void saveRatedApp(int rating, String comment){
    prefsRepository.saveAppRated(true);
    stickerListener.onClickRateSticker(rating, comment);
  }


}
