/*
 * A layout that counts down to a collection's stickers and lets the user either share the
 * collection's invitation link or close the view. setup must run after construction: it stores the
 * collection, sticker, analytics handler and close action, then attaches timerText to a shared
 * countdown or builds a new one. The view listens on that timer, so when the countdown finishes
 * the close action runs as if Close were pressed. On detach the view unhooks itself and cancels
 * the timer only once no other view shows it.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.util.CollectionCountDownFinishListener;
import com.pelderen.stickers.presentation.util.CollectionCountDownTimer;

public class InviteFriendsView extends RelativeLayout implements CollectionCountDownFinishListener {

    Context context;

    Runnable onCloseAction;

    Collection collection;

    CollectionCountDownTimer countDownTimer;

    @BindView(R.id.invite_friends_timer_text)
    public TextView timerText;

    Sticker sticker;

    AnalyticsHandler analyticsHandler;

    public InviteFriendsView(Context context) {
        super(context);
        init(context, null);
    }

    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.invite_friends_view, this);
        ButterKnife.bind(this, view);
    }

    /**
     * With a null collection only the analytics handler is kept, so no timer starts and both
     * buttons do nothing.
     */
    public void setup(Collection collection, Sticker sticker, AnalyticsHandler analyticsHandler,
          CollectionCountDownTimer countDownTimer, Runnable onCloseAction) {
        this.analyticsHandler = analyticsHandler;

        if(collection == null) {
            return;
        }

        this.collection = collection;
        this.sticker = sticker;
        this.onCloseAction = onCloseAction;
        this.countDownTimer = countDownTimer;

        if(countDownTimer != null) {
            countDownTimer.addTargetView(timerText);
        } else {
            // A fresh timer gets timeUntilStickers times 1000 with a step of 1000, so 90 becomes
            // 90000 ticking every 1000, and it writes into timerText.
            this.countDownTimer = new CollectionCountDownTimer(
                  collection.timeUntilStickers * 1000, 1 * 1000, timerText);
        }

        this.countDownTimer.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if(countDownTimer != null) {
            countDownTimer.removeListener(this);
            countDownTimer.removeTargetView(timerText);
            // A timer passed to setup may still feed other views, so it is cancelled only when
            // this view was its last target.
            if(countDownTimer.targetViews.size() == 0) {
                countDownTimer.cancel();
            }
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.closeBtn)
    void onCloseBtnPressed() {
        if(onCloseAction != null) {
            onCloseAction.run();
        }
    }

    @OnClick(R.id.submitBtn)
    void onSubmitBtnPressed() {
        String shareMessage;

        if(collection != null) {
            shareMessage = getResources()
                  .getString(R.string.init_collection_invitation_copy_confirmation);

            // Inside CollectionActivity the activity's own share sheet shows the link; elsewhere a
            // plain text send chooser carries the link, with the confirmation string as its title.
            if(getContext() instanceof CollectionActivity) {
                ((CollectionActivity)getContext()).showShareMessageSheet(collection.getInvitationUrl(), shareMessage);
            } else {
                Intent shareIntent = new Intent();
                shareIntent.setAction(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, collection.getInvitationUrl());
                context.startActivity(Intent.createChooser(shareIntent, shareMessage));
            }

            // Analytics is logged after either share path, and only when a collection is set.
            if(analyticsHandler != null) {
                analyticsHandler.logStartInvitation(collection.name, collection.timeFromStart, sticker);
            }
        }
    }

    /**
     * Finishing the countdown takes the same path as Close, running onCloseAction if one was
     * given.
     */
    @Override public void collectionCountDownFinished() {
        onCloseBtnPressed();
    }
}
