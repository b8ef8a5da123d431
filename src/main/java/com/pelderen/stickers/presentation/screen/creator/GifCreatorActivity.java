/*
 * Screen where the user types a caption onto an animated sticker and saves the result. onCreate
 * binds the views, injects the two repositories through a Dagger component, and starts downloading
 * the raw sticker bytes on an IO thread. Until they arrive, a Glide loader is shown, and if
 * GifView is still not loaded after two seconds a slow-connection notice fades in. Text edits go
 * through a TextWatcher into GifView, while KeyboardActivity's show and hide callbacks slide the
 * toolbar and change the GIF container's top margin. Saving hands control to GifView, which
 * reports progress back through the GifViewListener methods; a successful encode sets RESULT_OK
 * and finishes.
 */
package com.pelderen.stickers.presentation.screen.creator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.thebluealliance.spectrum.SpectrumPalette;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.presentation.screen.common.ConfirmExitDialog;
import com.pelderen.stickers.presentation.widget.GifView;
import com.pelderen.stickers.util.MiscUtils;
import com.pelderen.stickers.util.Strings;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Extends KeyboardActivity for its keyboard show and hide callbacks, and registers itself with
 * GifView in onCreate to receive encoding progress.
 */
public class GifCreatorActivity extends KeyboardActivity implements GifViewListener{

    @Inject
    DataRepository dataRepository;
    @Inject
    PrefsRepository prefsRepository;
    /**
     * Holds the download started in loadRawAnimation; onDestroy unsubscribes it so the subscriber
     * does not touch views after the screen is gone.
     */
    Subscription subscription;

    /**
     * Created only in onEncodingStarted; the update and finish callbacks use it without a check,
     * so they depend on GifView reporting the start first.
     */
    private MaterialDialog progressDialog;

    /**
     * Built in onCreate from the application component and used to inject the two repository
     * fields.
     */
    private CreatorComponent component;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.salam)
    GifView mGifView;

    @BindView(R.id.fpsTextView)
    TextView mFpsTextView;

    @BindView(R.id.inputGifText)
    EditText mInputText;

    @BindView(R.id.toolbar_container)
    LinearLayout mToolbarContainer;

    @BindView(R.id.button_done)
    ImageButton mButtonHide;

    @BindView(R.id.button_save)
    Button mButtonSave;

    @BindView(R.id.txtMoveText)
    TextView mTextMoveText;

    @BindView(R.id.txtBadInternet)
    TextView mTextBadInternet;

    @BindView(R.id.ivLoader)
    ImageView mLoadingView;

    @BindView(R.id.gifViewContainer)
    FrameLayout gifViewContainer;

    /**
     * These two integers are filled by the view binder from the platform's animation-duration
     * resources, not by Dagger.
     */
    @BindInt(android.R.integer.config_shortAnimTime)
    int shortAnimTime;
    @BindInt(android.R.integer.config_mediumAnimTime)
    int mediumAnimTime;


    /**
     * How long the move-text hint stays fully shown before it fades out.
     */
    int toastDurationMs = 5000; //5 seconds
    /**
     * Delay before the slow-connection check runs.
     */
    int toastSlowInternetDurationMs = 2000; //2 seconds

    /**
     * Distance in pixels the toolbar container slides up while the keyboard is open.
     */
    private int mToolbarHeight;
    /**
     * Top margin in pixels of the GIF container when the keyboard is closed; it animates to 0
     * while typing.
     */
    private int mViewMargin;

    /**
     * The three extra keys must match the strings read back in onCreate and loadRawAnimation.
     */
    public static Intent getStartIntent(Context context, int stickerId, String stickerCode, String rawGifUrl) {
        Intent intent = new Intent(context, GifCreatorActivity.class);
        intent.putExtra("extra_sticker_id", stickerId);
        intent.putExtra("extra_sticker_analytics_name", stickerCode);
        intent.putExtra("extra_raw_gif_url", rawGifUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_creator);
        // Views must be bound before any helper below touches them, and injection must finish
        // before loadRawAnimation uses dataRepository.
        ButterKnife.bind(this);
        component = DaggerCreatorComponent.builder()
                .appComponent(StickersApplication.component())
                .build();
        component.inject(this);

        setupToolbar();
        // With a blank URL this calls finish, but onCreate still runs to the end, so the remaining
        // setup executes anyway.
        loadRawAnimation();

        mToolbarHeight = MiscUtils.getToolbarHeight(this);
        // The gif_view_margin integer is taken as dp and converted to pixels for the margin
        // animations.
        mViewMargin = (int) MiscUtils.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.gif_view_margin));

        // Has to come after setContentView, because KeyboardActivity looks up the root layout by
        // id.
        attachKeyboardListeners();
        setupTextListeners();
        mGifView.setGifListener(this);
        // A missing sticker id extra arrives in GifView as -1.
        mGifView.setStickerInfo(getIntent().getIntExtra("extra_sticker_id", -1), getIntent().getStringExtra("extra_sticker_analytics_name"));
        initToolbar();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears GifView, closes any open encoding dialog so it does not outlive the window, and
        // stops the pending download.
        mGifView.clear();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isAnimating checks keep resume and pause from starting or stopping the animation
        // twice.
        if (!mGifView.isAnimating()) {
            mGifView.startAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGifView.isAnimating()) {
            mGifView.stopAnimation();
        }
    }

    @Override
    protected void onShowKeyboard(int i) {
        // Slides the toolbar up by its own height on an accelerating curve and shrinks the top
        // margin, so the GIF moves into the freed space. The done button appears only when there
        // is text, matching the TextWatcher rule, and save is hidden while typing.
        mToolbarContainer.animate().translationY(-mToolbarHeight).setInterpolator(new AccelerateInterpolator(2)).setDuration(shortAnimTime).start();
        animateViewMarginHide();
        if(!TextUtils.isEmpty(mInputText.getText().toString())) {
            mButtonHide.setVisibility(View.VISIBLE);
        }
        mButtonSave.setVisibility(View.GONE);
    }

    @Override
    protected void onHideKeyboard() {
        // Reverses onShowKeyboard. It asks for the tutorial on every hide, but the saved
        // preference flag limits it to one run.
        mToolbarContainer.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(shortAnimTime).start();
        animateViewMarginShow();
        mButtonHide.setVisibility(View.GONE);
        mButtonSave.setVisibility(View.VISIBLE);
        startTutorialIfNeeded();
    }

    @Override
    public void onEncodingStarted(int numberOfFrames) {
        // A determinate progress bar whose maximum is the frame count, so numberOfFrames
        // increments fill it.
        progressDialog = new MaterialDialog.Builder(this)
                .title(getString(R.string.creator_dialog_title_encoding))
                .content(getString(R.string.creator_dialog_content_encoding))
                .progress(false, numberOfFrames, false)
                .show();
    }

    @Override
    public void onEncodingUpdate(int numberOfFramesAdded) {
        // Advances by one per call whatever the argument, so the bar is full after one call per
        // frame.
        progressDialog.incrementProgress(1);
    }

    @Override
    public void onEncodingFinished(boolean success) {
        // On failure the dialog closes and the user stays on the screen with the text still in
        // place.
        progressDialog.dismiss();
        if (success) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With no text there is nothing to lose, so the screen closes directly; otherwise a
        // confirmation dialog asks first. The confirmation is skipped entirely when canShowDialogs
        // is false.
        if (TextUtils.isEmpty(mInputText.getText().toString()))
            super.onBackPressed();
        else {
            if (!canShowDialogs()) return;
            ConfirmExitDialog dialog = new ConfirmExitDialog();
            dialog.show(getSupportFragmentManager(), "ConfirmExitDialog");
        }
    }

    /*
     * Event handling
     */
    @OnClick(R.id.button_done)
    void hideKeyboard() {
        // Closing the keyboard makes KeyboardActivity's layout listener call onHideKeyboard, which
        // restores the toolbar and save button.
        hideSoftKeyboard(mInputText);

    }

    @OnClick(R.id.button_colors)
    void changeColor() {
        showColorPickerDialog();
    }

    @OnClick(R.id.button_size)
    void changeSize() {
        showTextSizeDialog();
    }


    @OnClick(R.id.button_save)
    public void onClickSaveGif() {
        // Differs from saveGif only in the flag passed to encodeGifAndSave.
        mGifView.encodeGifAndSave(true);
    }
    public void saveGif() {
        mGifView.encodeGifAndSave(false);
    }

    /*
     * Helper methods
     */
    private void startTutorialIfNeeded() {
        // The flag is saved before the delayed run, so the hint is never scheduled a second time,
        // even if the screen closes within the delay.
        if (!prefsRepository.shownTutorialTextSlide()) {
            prefsRepository.saveShownTutorialTextSlide(true);

            // Starts the hint half a second after the keyboard has closed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    beginMoveTextAnimation();
                }
            }, 500);
        }
    }

    private void setupTextListeners() {
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables and hides the done button. Every change, including an empty
                // one, is pushed to GifView.
                if (s.length() == 0) {
                    mButtonHide.setEnabled(false);
                    mButtonHide.setVisibility(View.GONE);

                } else {
                    mButtonHide.setEnabled(true);
                    mButtonHide.setVisibility(View.VISIBLE);
                }
                mGifView.changeGifText(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the Done action after closing the keyboard; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard(mInputText);
                    return true;
                }
                return false;
            }
        });
    }


    private void beginMoveTextAnimation() {
        // Alpha is set to 0 before the view becomes visible, so the fade-in starts from
        // transparent instead of flashing. After toastDurationMs it fades back out but stays
        // VISIBLE at alpha 0.
        mTextMoveText.setAlpha(0);
        mTextMoveText.setVisibility(View.VISIBLE);
        animateViewAlpha(mTextMoveText, 1f);
        mGifView.startTutorialAnim();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateViewAlpha(mTextMoveText, 0f);
            }
        }, toastDurationMs);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
    }

    private void animateViewAlpha(View view, float alpha) {
        // Every fade uses the platform's medium animation duration.
        view.animate().alpha(alpha).setDuration(mediumAnimTime).start();
    }

    private void animateViewMarginHide() {
        animateViewMargin(mViewMargin, 0);
    }

    private void animateViewMarginShow() {
        animateViewMargin(0, mViewMargin);
    }

    /**
     * Animates only the container's top margin and sets left, right and bottom to 0 on every
     * frame. For example, animateViewMarginShow runs from 0 up to mViewMargin over shortAnimTime.
     */
    private void animateViewMargin(int startMargin, int endMargin) {
        ValueAnimator animator = ValueAnimator.ofInt(startMargin, endMargin);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setMargins(gifViewContainer, 0, (Integer) valueAnimator.getAnimatedValue(), 0, 0);
            }
        });
        animator.setDuration(shortAnimTime);
        animator.start();
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Does nothing when the layout params carry no margins. requestLayout is what makes the
        // new margin take effect on screen.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /*
     * Dialogs
     */

    private void showColorPickerDialog() {
        // The palette opens with GifView's current colour selected. A tap applies the colour and
        // closes the dialog, so one choice is made per opening.
        final StickchatDialog dialog = new StickchatDialog(this, R.style.StickchatDialog, R.layout.dialog_component_color_picker, getString(R.string.creator_dialog_title_culoare));
        SpectrumPalette palette = (SpectrumPalette) dialog.findViewById(R.id.palette);
        palette.setColors(getResources().getIntArray(R.array.demo_colors));
        palette.setSelectedColor(mGifView.getCurrentTextColor());

        palette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                mGifView.setTextColor(color);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showTextSizeDialog() {
        // The seek bar is offset by 40: progress 0 means 40 sp. For a size of 55 sp the bar starts
        // at 15, and dragging it to 30 sets 70 sp. The cast truncates, so 55.7 sp also starts at
        // 15.
        final float initialTextSize = mGifView.getTextSizeSp();

        final StickchatDialog dialog = new StickchatDialog(this, R.style.StickchatDialog, R.layout.dialog_component_text_size, getString(R.string.creator_dialog_title_dimensiune));

        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.textSizeSeekbar);
        seekBar.setProgress((int) (initialTextSize - 40));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Sizes are applied live while dragging, so the preview changes before anything is
                // confirmed.
                mGifView.setTextSize(i + 40);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ImageButton saveButton = (ImageButton) dialog.findViewById(R.id.dialog_save_text_size);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Don't reset size when it is saved
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            }
        });

        // Reset size if not saved
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mGifView.setTextSize(initialTextSize);
            }
        });

        dialog.show();
    }

    /**
     * Also used to close the screen when there is no URL to load.
     */
    public void onDialogDismiss() {
        finish();
    }

    private void loadRawAnimation() {
        String url = getIntent().getStringExtra("extra_raw_gif_url");
        // A null or blank URL gives GifView nothing to show, so the screen closes.
        if (Strings.isBlank(url)) {
            onDialogDismiss();
            return;
        }
        // Records the start time and schedules the slow-connection check before the request
        // begins.
        final long startTime = startCounterForBadInternet();
        mGifView.setVisibility(View.INVISIBLE);
        // Glide plays the raw ripple animation in the loader view while the bytes download.
        Glide.with(this)
                .load(R.raw.ripple)
                .into(mLoadingView);

        // The download runs on the IO scheduler and results arrive on the main thread, because
        // onNext changes views. onError only logs and fades the notice, so the loader stays and
        // GifView stays invisible.
        subscription = dataRepository.getRawStickerBytes(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, e.getMessage());
                        dismissBadInternetToast(startTime);
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        // Shows GifView and clears and hides the loader before handing over the
                        // bytes, then starts the animation at once.
                        mGifView.setVisibility(View.VISIBLE);
                        mLoadingView.setImageBitmap(null);
                        mLoadingView.setVisibility(View.GONE);
                        dismissBadInternetToast(startTime);
                        mGifView.setBytes(bytes);
                        mGifView.startAnimation();
                    }
                });
    }

    /**
     * After toastSlowInternetDurationMs the notice fades in only if GifView has not loaded by
     * then. The returned timestamp is what dismissBadInternetToast measures against.
     */
    private long startCounterForBadInternet() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!mGifView.isLoaded()) {
                    mTextBadInternet.setAlpha(0);
                    mTextBadInternet.setVisibility(View.VISIBLE);
                    animateViewAlpha(mTextBadInternet, 1f);
                }
            }
        }, toastSlowInternetDurationMs);
        return System.currentTimeMillis();
    }
    private void dismissBadInternetToast(long startTime) {
        // If more than 1000 ms have passed, the notice fades now; otherwise the fade is delayed
        // for the rest of that second. For example, a response after 300 ms waits 700 ms. The
        // delayed path fades only if the notice is visible at that moment.
        long timeDiff = System.currentTimeMillis() - startTime;
        long minAcceptableDuration = 1000; //1 second
        if(timeDiff > minAcceptableDuration) {
            animateViewAlpha(mTextBadInternet, 0f);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mTextBadInternet.getVisibility() == View.VISIBLE)
                        animateViewAlpha(mTextBadInternet, 0f);
                }
            }, minAcceptableDuration - timeDiff);
        }
    }

    private void setupToolbar() {
        // getSupportActionBar returns this toolbar only after setSupportActionBar, so the up arrow
        // and title must be set afterwards.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.all_creator);
    }
}
