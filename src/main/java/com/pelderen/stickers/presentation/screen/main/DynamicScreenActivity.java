/*
 * Plays the video of a DynamicScreen record, read from PrefsRepository, on a SurfaceView under a
 * loading overlay. The record is marked displayed and saved when the user leaves through the
 * button or the video's end, and through the back key unless actionRequired is set. onCreate
 * finishes at once when there is no video URL. Each onResume builds a fresh MediaPlayer and starts
 * preparing it after a 100 ms delay. onPause and onStop release the player, first saving its
 * position so the next resume seeks back to it.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.DynamicScreen;

import javax.inject.Inject;

import timber.log.Timber;

public class DynamicScreenActivity extends AppCompatActivity {
    private MainComponent component;

    @BindView(R.id.submitBtn) Button submitBtn;
    @BindView(R.id.surfaceView) SurfaceView surfaceView;
    @BindView(R.id.loadingContainer)
    LinearLayout loadingContainer;
    DynamicScreen dynamicScreen;
    MediaPlayer mediaPlayer;
    int playerPosition;

    @Inject PrefsRepository prefsRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_screen);

        // Views must be bound before loadingContainer is used below.
        ButterKnife.bind(this);

        component = DaggerMainComponent.builder()
                .appComponent(StickersApplication.component())
                .mainModule(new MainModule())
                .build();
        // prefsRepository stays null until this inject call, so it has to come before
        // getDynamicScreen.
        component.inject(this);

        loadingContainer.setVisibility(View.INVISIBLE);

        dynamicScreen = prefsRepository.getDynamicScreen();

        // With no usable video URL, an existing record is still saved as displayed and the
        // activity closes; the return skips the button setup, and onResume applies the same test,
        // so no player is built.
        if (dynamicScreen == null
                || dynamicScreen.videoUrl == null
                || dynamicScreen.videoUrl.length() <= 0)  {
            if (dynamicScreen != null) {
                dynamicScreen.displayed = true;
                prefsRepository.setDynamicScreen(dynamicScreen);
            }
            finish();
            return;
        }

        // A null or empty buttonText falls back to the default string resource.
        submitBtn.setText((dynamicScreen.buttonText == null || dynamicScreen.buttonText.length() <= 0) ?
                getResources().getString(R.string.dynamic_screen_dialog_default_btn_text) :
                dynamicScreen.buttonText);

        // A new activity instance starts the video at 0 ms; stopMediaPlayer overwrites this with
        // the position reached before a pause.
        playerPosition = 0;
    }

    /**
     * Also runs when the video completes. A non-empty link opens through ACTION_VIEW. With or
     * without a link, the record is saved as displayed and the activity finishes.
     */
    @OnClick(R.id.submitBtn) public void onSubmitBtnPressed() {
        if (dynamicScreen != null) {
            if (dynamicScreen.link != null && dynamicScreen.link.length() > 0) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dynamicScreen.link));
                startActivity(browserIntent);
            }

            dynamicScreen.displayed = true;
            prefsRepository.setDynamicScreen(dynamicScreen);
        }

        finish();
    }

    /**
     * The position is saved only while the player is playing. The try block catches exceptions
     * from isPlaying or stop, so release still runs afterwards.
     */
    void stopMediaPlayer() {
        if (mediaPlayer != null)  {
            try {
                if( mediaPlayer.isPlaying() ) {
                    playerPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
                Timber.e(e.getMessage());
            }

            mediaPlayer.release();
        }
    }


    /**
     * Builds a fresh player on each resume. Its listeners work in a chain: onPrepared seeks to
     * playerPosition and starts playback, and the seek's completion hides the overlay.
     */
    void setupMediaPlayer() {
        mediaPlayer = new MediaPlayer();

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height ) {}
            // Attaches the display when the surface is created after this callback is added.
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    mediaPlayer.setDisplay(holder);
                } catch (Exception e)  {
                    Timber.e(e.getMessage());
                }
            }

            public void surfaceDestroyed(SurfaceHolder holder) {}
        });

        // The surface may already exist after a resume, so surfaceCreated will not fire again.
        SurfaceHolder existingHolder = surfaceView.getHolder();
        if (existingHolder.getSurface() != null && existingHolder.getSurface().isValid()) {
            mediaPlayer.setDisplay(existingHolder);
        }


        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The seek happens even at position 0, so onSeekComplete always gets its chance to
                // hide the overlay. Example: pausing at 12000 ms stores 12000, and the next
                // preparation resumes from there.
                mediaPlayer.seekTo(playerPosition);
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                loadingContainer.setVisibility(View.INVISIBLE);
            }
        });

        // A failed load is only logged, as a failed prepare() was; returning true keeps it from
        // being taken for the end of the video.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Timber.e("Video error " + what);
                return true;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the end acts like a button press: it opens the link if there is one,
                // marks the record displayed and finishes.
                onSubmitBtnPressed();
            }
        });
    }

    /**
     * If setting the source or preparing fails, the error is only logged and the loading overlay
     * stays visible.
     */
    void playVideo() {
        try {
            loadingContainer.setVisibility(View.VISIBLE);
            mediaPlayer.setDataSource(dynamicScreen.videoUrl);
            // prepareAsync() returns at once and fires onPrepared when the player is ready.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        stopMediaPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopMediaPlayer();
    }

    @Override
    public void onBackPressed() {
        // When actionRequired is true, back still leaves, but the record is not marked displayed.
        if (dynamicScreen != null && !dynamicScreen.actionRequired) {
            dynamicScreen.displayed = true;
            prefsRepository.setDynamicScreen(dynamicScreen);
        }

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (dynamicScreen == null
                || dynamicScreen.videoUrl == null
                || dynamicScreen.videoUrl.length() <= 0)
          return;

        loadingContainer.setVisibility(View.VISIBLE);
        // The listeners are all set here, before playVideo calls prepareAsync.
        setupMediaPlayer();

        // Start playback after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playVideo();
            }
        }, 100);
    }
}
