/*
 * Shows a dialog for a DynamicScreen model with a button and either a streamed video or a remote
 * image, and records in PrefsRepository when the screen counts as displayed. newInstance puts the
 * context, repository and model straight into fields. onCreateDialog binds views and calls update,
 * which sets the button text, loads the image or marks the video path, and may save the model. The
 * video itself is built in onResume: a MediaPlayer is set up and playVideo runs 100 ms later,
 * while onPause, onStop and onDismiss stop and release it. The submit button or the end of the
 * video opens the model's link, saves it as displayed and dismisses.
 */
package com.pelderen.stickers.presentation.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.DynamicScreen;

import timber.log.Timber;

public class DynamicScreenDialogFragment extends DialogFragment {

    /**
     * The fields are set directly rather than through arguments, so update, the click handler and
     * the image loader only have a context, repository and model when the fragment is built here.
     */
    public static DynamicScreenDialogFragment newInstance(Context context, DynamicScreen dynamicScreen, PrefsRepository prefsRepository) {
        DynamicScreenDialogFragment dialogInstance = new DynamicScreenDialogFragment();
        dialogInstance.context = context;
        dialogInstance.prefsRepository = prefsRepository;
        dialogInstance.dynamicScreen = dynamicScreen;
        return dialogInstance;
    }

    @BindView(R.id.submitBtn)   Button submitBtn;
    @BindView(R.id.image)       ImageView image;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.surfaceView) SurfaceView surfaceView;
    @BindView(R.id.videoContainer) RelativeLayout videoContainer;

    /**
     * Created again by setupMediaPlayer on each resume that has a video; playerPosition holds the
     * millisecond offset that stopMediaPlayer saves and onPrepared seeks back to.
     */
    MediaPlayer mediaPlayer;
    int playerPosition;

    Context context;
    Activity activity;
    PrefsRepository prefsRepository;
    DynamicScreen dynamicScreen;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with no parent because the AlertDialog supplies its own container through
        // setView.
        View v = inflater.inflate(R.layout.dialog_dynamic_screen, null, false);
        ButterKnife.bind(this, v);
        builder.setView(v);

        AlertDialog dialog = builder.create();
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Starts hidden; only the image path in update and the video path in onResume show it.
        progressBar.setVisibility(View.INVISIBLE);

        // Must follow ButterKnife.bind, since update writes to the bound views.
        update();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopMediaPlayer();
    }

    /**
     * Video takes priority: a non-empty videoUrl chooses the video path even when imageUrl is also
     * set. When both are null or empty, nothing is loaded, but the button text and the displayed
     * flag are still handled. For example, videoUrl "" and a non-empty imageUrl take the image
     * branch.
     */
    void update() {
        if (dynamicScreen != null) {
            // update button text
            submitBtn.setText(dynamicScreen.buttonText != null && dynamicScreen.buttonText.length() > 0 ? dynamicScreen.buttonText : getResources().getString(R.string.dynamic_screen_dialog_default_btn_text));

            // Only prepares the layout here; playback begins in onResume.
            if (dynamicScreen.videoUrl != null && dynamicScreen.videoUrl.length() > 0) {
                Timber.e("**** LOADING VIDEO ***** ");
                // Reset so that a newly shown screen plays from the start rather than from a stale
                // offset.
                playerPosition = 0;
                videoContainer.setVisibility(View.VISIBLE);
            } else if (dynamicScreen.imageUrl != null && dynamicScreen.imageUrl.length() > 0) {
                progressBar.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.INVISIBLE);
                // The button stays hidden until the image settles, and both listener callbacks
                // bring it back.
                submitBtn.setVisibility(View.GONE);
                Glide.with(context)
                        .load(dynamicScreen.imageUrl)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.INVISIBLE);
                                submitBtn.setVisibility(View.VISIBLE);
                                // A failed image load closes the dialog and shows an error toast;
                                // returning false still lets Glide run its default failure
                                // handling.
                                dismiss();
                                Toast.makeText(context, R.string.general_error_message, Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progressBar.setVisibility(View.INVISIBLE);
                                submitBtn.setVisibility(View.VISIBLE);
                                // Returning false lets Glide set the loaded drawable into the
                                // image view itself.
                                return false;
                            }
                        })
                        .into(image);
            }

            // if doesn't need to perform an action, consider it displayed already
            if (!dynamicScreen.actionRequired) {
                // Screens that need no action are saved as displayed as soon as they are built;
                // the others are saved only on submit or when the video completes.
                dynamicScreen.displayed = true;
                prefsRepository.setDynamicScreen(dynamicScreen);
            }
        }
    }

    @OnClick(R.id.submitBtn)
    public void onSubmitBtnPressed() {
        // With a null model the dialog is still dismissed. Otherwise any non-empty link is opened
        // first, then the model is saved as displayed. The video completion listener also calls
        // this method.
        if (dynamicScreen != null) {
            if (dynamicScreen.link != null && dynamicScreen.link.length() > 0) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dynamicScreen.link));
                context.startActivity(browserIntent);
            }

            dynamicScreen.displayed = true;
            prefsRepository.setDynamicScreen(dynamicScreen);
        }
        dismiss();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        stopMediaPlayer();
    }

    /**
     * The try covers only isPlaying, getCurrentPosition and stop, so release still runs when those
     * throw. The position is saved only while playing, so a player that is not playing keeps the
     * previous offset.
     */
    void stopMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    playerPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }
            } catch (Exception err) {
                Timber.e(err.getMessage());
            }
            mediaPlayer.release();
        }
    }

    /**
     * Registers callbacks in this order: the display attaches once the surface exists; when
     * prepared, the player seeks to the saved position and starts; when the seek completes, the
     * spinner is hidden; when playback ends, it acts as a submit.
     */
    void setupMediaPlayer() {
        mediaPlayer = new MediaPlayer();

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // The player can only render to the holder once the surface has been created,
                    // which is why this waits for the callback.
                    mediaPlayer.setDisplay(surfaceHolder);
                } catch (Exception err) {
                    Timber.e(err.getMessage());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // For example, a pause at 4200 ms stores 4200, so the next resume seeks to 4200
                // before starting; a fresh screen seeks to 0.
                mediaPlayer.seekTo(playerPosition);
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                // The spinner stays up through preparing and seeking, and disappears only when the
                // resume position is reached.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Reaching the end of the video counts as pressing submit: the link opens, the
                // model is saved as displayed and the dialog is dismissed.
                onSubmitBtnPressed();
            }
        });
    }

    /**
     * prepare() runs synchronously on the calling thread, here the Handler's thread from onResume.
     * Any failure from setDataSource or prepare is only logged, and the spinner shown here stays
     * visible.
     */
    void playVideo() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            mediaPlayer.setDataSource(dynamicScreen.videoUrl);
            mediaPlayer.prepare();
        } catch (Exception err) {
            Timber.e(err.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and saves the offset; onResume builds a fresh player and continues from
        // it.
        stopMediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the same non-empty videoUrl test as update, so only the video path gets a player.
        if (dynamicScreen != null && dynamicScreen.videoUrl != null && dynamicScreen.videoUrl.length() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            setupMediaPlayer();
            // playVideo runs 100 ms later on the thread that created this Handler, after
            // setupMediaPlayer has registered all callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo();
                }
            }, 100);
        }
    }

    /**
     * Returns the model given to newInstance, including any displayed flag set by update or by
     * submit.
     */
    public DynamicScreen getModel() {
        return dynamicScreen;
    }

}
