/*
 * Shows a full-screen dialog presenting one or three stickers to claim, with collection and friend
 * details. On confirmation it animates the stickers toward a position and size supplied by the
 * presenter and then asks the presenter to claim them. The model arrives through update(), which
 * may run before or after the dialog exists; bindModel() is called from both update() and
 * onCreateDialog() and uses modelBound to avoid rebinding. setPresenter() must be called before
 * the button is pressed, because the claim path and findStickerInChannel both go through
 * presenter. Cancelling the dialog finishes the hosting activity.
 */
package com.pelderen.stickers.presentation.widget;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.collection.ToClaimType;
import com.pelderen.stickers.presentation.screen.collections.ClaimStickersPresenter;
import com.pelderen.stickers.presentation.screen.collections.ClaimStickersViewModel;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.collections.CurvedEquation;
import com.pelderen.stickers.presentation.screen.collections.ImageProperties;
import com.pelderen.stickers.presentation.screen.collections.LinearEquation;
import com.pelderen.stickers.util.AndroidAppUtils;

public class ClaimStickersDialogFragment extends DialogFragment {

    /**
     * Latest model from update(). It is kept even while the fragment is not added, so
     * onCreateDialog() can bind it, and it is read again when the delayed claim runs.
     */
    private ClaimStickersViewModel model;
    private ClaimStickersPresenter presenter;

    /**
     * Set by bindModel() after a three-sticker model is bound. After that, further update() calls
     * change model but not the views.
     */
    private boolean modelBound = false;

    // Stickers
    @BindView(R.id.claim_sticker_left) ImageView claimStickerLeft;
    @BindView(R.id.claim_sticker_right) ImageView claimStickerRight;
    @BindView(R.id.claim_sticker_center) ImageView claimStickerCenter;

    @BindView(R.id.claim_stickers_button) Button claimStickersButton;
    @BindView(R.id.dialog_claim_stickers_data_container) FrameLayout dialogDataContainer;
    @BindView(R.id.claim_stickers_collection_name) TextView collectionName;

    // Friend info
    @BindView(R.id.dialog_claim_stickers_friend_container) GridLayout friendContainer;
    @BindView(R.id.dialog_claim_stickers_friend_image) ImageView friendImage;
    @BindView(R.id.dialog_claim_stickers_friend_name) TextView friendNameText;
    @BindView(R.id.dialog_claim_stickers_friend_action) TextView friendActionText;
    @BindView(R.id.dialog_claim_stickers_number_of_stickers_message) TextView messageText;

    /**
     * The arguments bundle is empty; model and presenter come afterwards through update() and
     * setPresenter(), so they are not restored if the system recreates the fragment.
     */
    public static ClaimStickersDialogFragment newInstance() {
        Bundle args = new Bundle();
        ClaimStickersDialogFragment fragment = new ClaimStickersDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(ClaimStickersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Cancelling, by back press or a touch outside, closes the whole host screen, not just the
        // dialog.
        getActivity().finish();
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are dropped and full-size params
        // are set explicitly below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_claim_stickers, null, false);
        ButterKnife.bind(this, view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A plain Dialog without a title bar. When a window exists it gets a transparent
        // background and full-screen size, so only the inflated layout is visible.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow()
                    .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Binds a model that update() stored before the dialog existed. bindModel ignores null or
        // sticker-less models, so nothing happens when none has arrived yet.
        bindModel(model);
        return dialog;
    }

    @OnClick(R.id.claim_stickers_button)
    public void claimStickersClicked() {
        // The button does nothing until a model is present.
        if (model == null) return;
        // Disabled for the rest of this claim so it cannot fire again while the animation and the
        // delayed claim are pending; bindModel() enables it when a model is bound.
        claimStickersButton.setClickable(false);
        if (getActivity() instanceof CollectionActivity) {
            ((CollectionActivity) getActivity()).sendUpdateCollectionsBroadcast = true;
            // An empty or missing sticker list skips the animation and claims immediately.
            if (model == null || model.stickers == null || model.stickers.size() == 0) {
                scheduleClaimStickers(0);
                return;
            }

            // Only lists of exactly one or three stickers are animated. One sticker uses the
            // center slot; three use left, center and right in list order.
            if (model.stickers.size() == 1) {
                animateOne();
            } else if (model.stickers.size() == 3) {
                animateMultiple();
            }
        } else {
            // Other hosts claim right away, without animation and without setting the broadcast
            // flag.
            scheduleClaimStickers(0);
        }
    }

    /**
     * Always stores the model. Binding waits until the fragment is added, and at that point
     * onCreateDialog() calls bindModel().
     */
    public void update(ClaimStickersViewModel model) {
        this.model = model;
        if (!isAdded()) return;
        bindModel(model);
    }

    private void bindModel(ClaimStickersViewModel model) {
        // Once a model has been bound, later models do not refresh the views.
        if (modelBound) return;

        // A null model, or one without stickers, leaves the views untouched and modelBound false,
        // so a later update() can still bind.
        if (model == null || model.stickers == null || model.stickers.size() == 0) return;

        collectionName.setText(model.collectionName);

        // DAILY shows a short container with no friend row and the sticker count in the message,
        // e.g. "3" for three stickers. Other types show the friend row in a taller container.
        if (model.type == ToClaimType.DAILY) {

            dialogDataContainer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dialog_claim_stickers_container_size_small);
            dialogDataContainer.requestLayout();

            friendContainer.setVisibility(View.GONE);
            messageText.setText(String.format(getResources().getString(R.string.dialog_claim_stickers_message_daily_and_invite), String.valueOf(model.stickers.size())));
        } else {

            dialogDataContainer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dialog_claim_stickers_container_size_big);
            dialogDataContainer.requestLayout();

            friendContainer.setVisibility(View.VISIBLE);

            // A friend name of "unknown" or empty is replaced in the model itself with a localized
            // placeholder, so later readers of model.friend.name see the placeholder too.
            // model.friend must be non-null for non-daily types.
            if (model.friend.name.equals("unknown") || model.friend.name.equals(""))
                model.friend.name = getResources().getString(R.string.dialog_claim_stickers_dummy_friend_name);

            friendNameText.setText((model.friend.name));

            // For a type other than INVITATION_REWARD or EXCHANGE, friendActionText and
            // messageText keep whatever text they had.
            if (model.type == ToClaimType.INVITATION_REWARD) {
                friendActionText.setText(getResources().getString(R.string.dialog_claim_stickers_invitation_accepted_message));
                messageText.setText(String.format(getResources().getString(R.string.dialog_claim_stickers_message_daily_and_invite), String.valueOf(model.stickers.size())));
            } else if (model.type == ToClaimType.EXCHANGE) {
                friendActionText.setText(getResources().getString(R.string.dialog_claim_stickers_exchange_accepted_message));
                messageText.setText(getResources().getString(R.string.dialog_claim_stickers_message_exchange));
            }

            // Clearing first cancels any earlier request into friendImage, so an older load cannot
            // finish after the new one.
            Glide.clear(friendImage);
            // Loads the friend picture as a bitmap cropped to a circle, caches the source data on
            // disk and sets a JPEG encoder at quality 100. user_default shows while loading.
            Glide.with(this)
                    .load(model.friend.image)
                    .asBitmap()
                    .transform(new AnimatedExpandView.CircleTransform(getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .encoder(new BitmapEncoder(Bitmap.CompressFormat.JPEG, 100))
                    .placeholder(R.drawable.user_default).into(friendImage);

        }

        // Re-enabled here because claimStickersClicked() disables it; binding a usable model makes
        // the claim available.
        claimStickersButton.setClickable(true);
        
        // With one sticker only the center slot is shown; the side slots are hidden.
        if (model.stickers.size() == 1) {
            claimStickerLeft.setVisibility(View.GONE);
            claimStickerRight.setVisibility(View.GONE);
            Glide.with(this)
                    .load(model.stickers.get(0).urlPng)
                    .into(claimStickerCenter);
            return;
        } else if (model.stickers.size() == 3) {
            // Three stickers fill left, center and right in list order, each with q_sticker as
            // placeholder while loading.
            Glide.with(this)
                    .load(model.stickers.get(0).urlPng)
                    .placeholder(R.drawable.q_sticker)
                    .into(claimStickerLeft);
            Glide.with(this)
                    .load(model.stickers.get(1).urlPng)
                    .placeholder(R.drawable.q_sticker)
                    .into(claimStickerCenter);
            Glide.with(this)
                    .load(model.stickers.get(2).urlPng)
                    .placeholder(R.drawable.q_sticker)
                    .into(claimStickerRight);
        }
        modelBound = true;
    }

    private void animateOne() {
        // findStickerInChannel supplies the on-screen position and size the sticker should fly to.
        // When it returns null, the claim happens at once without animation.
        ImageProperties properties = presenter.findStickerInChannel(model.stickers.get(0));
        if (properties != null) {
            animate(claimStickerCenter, properties);
            // Delayed by the animation length, so the claim fires when the 700 ms flight ends.
            scheduleClaimStickers(animationDuration);
        } else {
            scheduleClaimStickers(0);
        }
    }

    /**
     * Each of the three stickers animates only if the presenter finds it. The claim is always
     * delayed by 700 ms, even if none was found.
     */
    private void animateMultiple() {
        ImageProperties properties = presenter.findStickerInChannel(model.stickers.get(0));
        if (properties != null) {
            animate(claimStickerLeft, properties);
        }
        properties = presenter.findStickerInChannel(model.stickers.get(1));
        if (properties != null) {
            animate(claimStickerCenter, properties);
        }
        properties = presenter.findStickerInChannel(model.stickers.get(2));
        if (properties != null) {
            animate(claimStickerRight, properties);
        }
        scheduleClaimStickers(animationDuration);
    }

    private void animate(final View target, ImageProperties properties) {
        // The start point is the view's current position in window coordinates.
        int[] loc = new int[2];
        target.getLocationInWindow(loc);

        int[] endPoint = new int[2];
        float[] point = new float[2];
        endPoint[0] = properties.x;
        // The target y is shifted up by the status bar height, e.g. y=400 with a 24 px bar gives
        // 376.
        endPoint[1] = properties.y - AndroidAppUtils.getStatusBarHeight(getContext());
        CurvedEquation curvedEquation = new CurvedEquation(loc, endPoint);
        // The height and width equations are built from the view's current size and the target
        // size, and are evaluated with the same fraction as the path.
        final LinearEquation equationH = new LinearEquation(target.getHeight(), properties.height);
        final LinearEquation equationW = new LinearEquation(target.getWidth(), properties.width);

        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction runs from 0 to 1. Each frame moves the view along the curve,
                // resizes it through its layout params and fades the data container; e.g. at 0.25
                // the container alpha is 0.75, and at the end it is fully transparent.
                float x = (float) animation.getAnimatedValue();
                curvedEquation.getValue(x, point);
                target.setX(point[0]);
                target.setY(point[1]);
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.width = (int) equationW.getValue(x);
                layoutParams.height = (int) equationH.getValue(x);
                target.setLayoutParams(layoutParams);

                dialogDataContainer.setAlpha(1 - x);
            }
        });

        // Eases in and out over animationDuration; the same constant delays the claim, which keeps
        // the two in step.
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(animationDuration);
        va.start();
    }

    /**
     * Milliseconds, shared by the animator and scheduleClaimStickers().
     */
    private final int animationDuration = 700;

    private void scheduleClaimStickers(int timeMs) {
        // The Handler is tied to the calling thread's Looper, the main thread when reached from
        // click handling. model is read when the runnable runs, so a model replaced through
        // update() in the meantime supplies its claimToken.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.claimStickers(model.claimToken);
            }
        }, timeMs);
    }
}
