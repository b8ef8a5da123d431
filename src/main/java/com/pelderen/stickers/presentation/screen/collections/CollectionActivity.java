package com.pelderen.stickers.presentation.screen.collections;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.channel.ChannelView;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;
import com.pelderen.stickers.presentation.util.BaseSwipeStackActivity;
import com.pelderen.stickers.presentation.util.CollectionCountDownTimer;
import com.pelderen.stickers.presentation.widget.ShareMessageBottomSheet;

import javax.inject.Inject;

import link.fls.swipestack.SwipeStack;

/**
 * Screen of one collection: its stickers and duplicates, the Begin button or the countdown to the
 * next stickers, and the dialogs its presenter shows (claim, invitation, exchange, reward).
 * Extras: EXTRA_COLLECTION_ID (String), EXTRA_START_COLLECTION (begin at once) and EXTRA_TOKEN
 * (a friend's invitation or exchange token, may be absent); a friend's shared link gives the
 * collection id and the token in its query instead.
 */
public class CollectionActivity extends BaseSwipeStackActivity {

    public static final String EXTRA_COLLECTION_ID = "EXTRA_COLLECTION_ID";
    public static final String EXTRA_START_COLLECTION = "EXTRA_START_COLLECTION";
    public static final String EXTRA_TOKEN = "EXTRA_TOKEN";

    @Inject StickerSharer stickerSharer;

    /**
     * Set once stickers were claimed here; finishing then tells the Collections list and the
     * Favourites tab to update.
     */
    public boolean sendUpdateCollectionsBroadcast;

    private CollectionActivityPresenter presenter;
    private CollectionCountDownTimer collectionCountDownTimer;

    private SwipeStack swipeStack;
    private ViewGroup viewStack;
    private TextView tvShareStickersHint;
    private View beginCollectionButton;
    private View timerLayout;
    private TextView timerText;

    @Override protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);

        DaggerCollectionComponent.builder()
                .appComponent(StickersApplication.component())
                .build()
                .inject(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        swipeStack = (SwipeStack) findViewById(R.id.swipeStack);
        viewStack = (ViewGroup) findViewById(R.id.view_stack);
        tvShareStickersHint = (TextView) findViewById(R.id.txtShareStickers);
        beginCollectionButton = findViewById(R.id.begin_collection_button);
        timerLayout = findViewById(R.id.collection_timer_layout);
        timerText = (TextView) findViewById(R.id.collection_timer_text);

        beginCollectionButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.beginCollectionClicked();
            }
        });

        // The presenter attaches the channel once the first collection has arrived.
        ChannelView channelView = (ChannelView) findViewById(R.id.collection_channel_view);
        channelView.setChannelType(Channel.Type.COLLECTION);
        channelView.setAttachPresenterImmediately(false);

        Uri link = getIntent().getData();
        presenter = new CollectionActivityPresenter(
                link != null ? link.getQueryParameter("collection_id") : getIntent().getStringExtra(EXTRA_COLLECTION_ID),
                link != null ? link.getQueryParameter("token") : getIntent().getStringExtra(EXTRA_TOKEN),
                getIntent().getBooleanExtra(EXTRA_START_COLLECTION, false),
                this, prefsRepository, dataRepository, channelView, analyticsHandler);
        presenter.attachView(this);

        super.onCreate(savedInstanceState);
    }

    @Override protected SwipeStack getSwipeStack() {
        return swipeStack;
    }

    @Override protected ViewGroup getViewStack() {
        return viewStack;
    }

    @Override protected TextView getTvShareStickersHint() {
        return tvShareStickersHint;
    }

    @Override protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void finish() {
        if (sendUpdateCollectionsBroadcast) {
            sendUpdateCollectionsBroadcast = false;
            presenter.sendUpdateCollectionsBroadcast();
        }
        super.finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // A running countdown would otherwise refresh a closed screen.
        if (collectionCountDownTimer != null) {
            collectionCountDownTimer.cancel();
        }
        presenter.detachView();
    }

    public void showBeginCollectionButton() {
        beginCollectionButton.setVisibility(View.VISIBLE);
    }

    public void hideBeginCollectionButton() {
        beginCollectionButton.setVisibility(View.GONE);
    }

    /**
     * Counts down to the next stickers; at the end the presenter reloads the collection.
     */
    public void showTimer(int millis) {
        if (collectionCountDownTimer != null) {
            collectionCountDownTimer.cancel();
        }
        collectionCountDownTimer = new CollectionCountDownTimer(millis, 1000, timerText);
        collectionCountDownTimer.addListener(presenter);
        timerLayout.setVisibility(View.VISIBLE);
    }

    public void hideTimer() {
        if (collectionCountDownTimer != null) {
            collectionCountDownTimer.cancel();
            collectionCountDownTimer = null;
        }
        timerLayout.setVisibility(View.GONE);
    }

    /**
     * The running countdown, or null when no timer is shown.
     */
    public CollectionCountDownTimer getCollectionCountDownTimer() {
        return collectionCountDownTimer;
    }

    public CollectionActivityPresenter getPresenter() {
        return presenter;
    }

    public AnalyticsHandler getAnalyticsHandler() {
        return analyticsHandler;
    }

    public void showShareMessageSheet(String url, String message) {
        ShareMessageBottomSheet.newInstance(databaseRepository, stickerSharer, url, message)
                .show(getSupportFragmentManager(), "ShareMessageBottomSheet");
    }
}
