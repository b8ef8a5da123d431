/*
 * A sample-sticker onboarding page. The constructor builds a component with the hosting
 * OnboardingActivity as the container and injects the presenter and prefs. Inflation binds the
 * child views, and attaching to the window connects the presenter and fills in the page. The pager
 * position picks the text and forms the asset paths together with the stored country code. The
 * share icons hand a sticker built from those paths to the presenter, and icons for apps that are
 * not installed are hidden.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.widget.WhitePressImageView;
import com.pelderen.stickers.util.AndroidAppUtils;

import javax.inject.Inject;

public class OnboardingStepView extends RelativeLayout {

    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.img_sticker)
    ImageView imgSticker;
    @BindView(R.id.img_messenger)
    WhitePressImageView imgMessenger;
    @BindView(R.id.img_whatsapp)
    WhitePressImageView imgWhatsapp;

    @Inject
    OnboardingContract.Presenter presenter;
    @Inject
    PrefsRepository prefsRepository;

    /**
     * Stays -1 until setPagerPosition is called, in which case urlAs yields asset number 0 and
     * setup leaves the text empty.
     */
    private int position = -1;

    public OnboardingStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an OnboardingActivity or this cast throws, so this view can only be
        // inflated there.
        DaggerOnboardingStepComponent.builder()
                .appComponent(StickersApplication.component())
                .onboardingStepModule(new OnboardingStepModule((OnboardingActivity) context))
                .build().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Edit mode skips the presenter calls for layout previews, but setup still runs.
        if (!isInEditMode()) {
            presenter.attachView(this);
        }
        // setup runs on every attach, so a page that is attached again reloads its text and image.
        setup();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            presenter.detachView();
        }
    }

    @OnClick(R.id.img_messenger)
    void onClickShareMessenger() {
        final Sticker sticker = new Sticker();
        // The presenter's share path for this icon reads only urlGif.
        sticker.urlGif = urlAs(".gif");
        presenter.onClickShareMessenger(sticker, position);
    }

    @OnClick(R.id.img_whatsapp)
    void onClickShareWhatsapp() {
        final Sticker sticker = new Sticker();
        sticker.urlGif = urlAs(".gif");
        // Both URLs are set here, and the presenter logs the MP4 file name for this path.
        sticker.urlMp4 = urlAs(".mp4");
        presenter.onClickShareWhatsapp(sticker, position);
    }

    private void setup() {
        String text = "";
        // Positions 0 to 4 map to the five step strings. Any other value, such as -1, leaves the
        // text empty.
        if (position == 0) {
            text = getContext().getString(R.string.onboarding_step1);
        } else if (position == 1) {
            text = getContext().getString(R.string.onboarding_step2);
        } else if (position == 2) {
            text = getContext().getString(R.string.onboarding_step3);
        } else if (position == 3) {
            text = getContext().getString(R.string.onboarding_step4);
        } else if (position == 4) {
            text = getContext().getString(R.string.onboarding_step_final);
        }
        tvText.setText(text);

        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgSticker);
        // Clearing first cancels any earlier load into this image before the new one starts.
        Glide.clear(imageViewTarget);
        Glide.with(getContext())
                .load(urlAs(".gif"))
                .placeholder(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageViewTarget);

        // Each share icon shows the installed app's own icon, or is set to GONE when that package
        // is missing so it cannot be tapped.
        if (AndroidAppUtils.appInstalled("com.facebook.orca")) {
            final Drawable appIcon = AndroidAppUtils.appIcon("com.facebook.orca");
            imgMessenger.setImageDrawable(appIcon);
        } else {
            imgMessenger.setVisibility(GONE);
        }

        if (AndroidAppUtils.appInstalled("com.whatsapp")) {
            final Drawable appIcon = AndroidAppUtils.appIcon("com.whatsapp");
            imgWhatsapp.setImageDrawable(appIcon);
        } else {
            imgWhatsapp.setVisibility(GONE);
        }
    }

    public void setPagerPosition(int position) {
        // Must be called before the view attaches to the window, because setup reads the position
        // at that moment.
        this.position = position;
    }

    private String urlAs(String ext) {
        // For example, position 2 with stored code "us" gives a path ending in "/us/3.gif",
        // because the number in the path is the position plus one.
        return "http://stickers.example/assets/" + prefsRepository.getCountryCode() + "/" + (position + 1) + ext;
    }
}
