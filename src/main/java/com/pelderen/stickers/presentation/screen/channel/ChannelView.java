/*
 * A LinearLayout that lists a channel's stickers in a RecyclerView, picking the layout manager and
 * adapter by channel type, and that can pin a bar at the bottom offering to activate the bubble.
 * Dagger fills the presenter in the constructor, Butter Knife binds the views after inflation, and
 * the presenter is attached when the view reaches the window and detached when it leaves.
 * setChannelType must come before setup, which installs an empty placeholder adapter and shows the
 * progress bar. update then fills that adapter from a ChannelViewModel and hides the progress bar.
 * Sticker-loaded events from the collection adapter are relayed to this view's own observers.
 */
package com.pelderen.stickers.presentation.screen.channel;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSectionGrid;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSticker;
import com.pelderen.stickers.presentation.screen.collections.ImageProperties;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.presentation.screen.util.StickerCommonHelper;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.BaseStickersActivity;
import com.pelderen.stickers.presentation.util.BaseSwipeStackActivity;
import com.pelderen.stickers.presentation.util.Features;
import com.pelderen.stickers.presentation.util.StickersLoadedObserver;
import com.pelderen.stickers.util.StickersUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Shows the stickers of a channel and the activate bubble view.
 */
public class ChannelView extends LinearLayout implements StickerCommonHelper.Callback, StickersLoadedObserver {
    @Inject AnalyticsHandler analyticsHandler;

    @Inject ChannelPresenter presenter;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.view_search_entry_point) View viewSearchEntryPoint;
    @BindView(R.id.empty_list_message) TextView emptyMessage;
    /**
     * Used as the grid span count in the fallback branch of setup and passed to the collection
     * adapter.
     */
    @BindInt(R.integer.num_columns_primary) int numColumns;
    @BindView(R.id.view_activate_bubble) ViewGroup viewActivateBubble;
    @BindView(R.id.toggle_chat_head) SwitchCompat toggleChatHead;
    @BindView(R.id.channel_progress_bar) ProgressBar progressBar;

    /**
     * When false, the presenter is attached only through an explicit attachToPresenter call.
     */
    private boolean attachPresenterImmediately = true;

    // The adapters to show the channel content as requested
    private OneSectionAdapter oneSectionAdapter;
    private FeedAdapter feedAdapter;
    private FavoriteRecentAdapter favoriteRecentAdapter;
    private CollectionAdapter collectionAdapter;
    /**
     * Holds either a LinearLayoutManager or, in the fallback branch, a GridLayoutManager.
     */
    private LinearLayoutManager layoutManager;


    // Channel Type
    private Channel.Type channelType;

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection runs in the constructor, so the presenter already exists when
        // onAttachedToWindow uses it.
        DaggerChannelComponent.builder()
                .appComponent(StickersApplication.component())
                .channelModule(new ChannelModule())
                .build()
                .inject(this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bound fields stay null until inflation has finished, so setup must not run before
        // this.
        ButterKnife.bind(this);
    }

    /**
     * Receives the relayed event from notifyStickersLoaded, in the order the observers were added.
     */
    private ArrayList<StickersLoadedObserver> stickersLoadedObservers = new ArrayList<>();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero width is ignored; any other width goes to the adapter of the current channel
        // type.
        if (w > 0) updateAvailableWidth(w);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter is not touched in the layout editor preview.
        if (!isInEditMode()) {
            if (attachPresenterImmediately)
                attachToPresenter();
        }
    }

    public void attachToPresenter() {
        // The check keeps the presenter from attaching twice when both the automatic and the
        // explicit path run.
        if (presenter.getView() == null)
            presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The bubble bar is hidden and its scroll listener cleared before detaching, so that a
        // later setup adds a single fresh listener.
        disableStickyActivateBubbleView();
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            // Disconnect from the presenter
            presenter.detachView();
        }
    }

    @Override
    public BaseStickersActivity getContainer() {
        // The hosting context must be a BaseStickersActivity; any other context makes this cast
        // throw.
        return (BaseStickersActivity) getContext();
    }

    @Override
    public boolean isInsideApp() {
        // "Inside app" means the host is a BaseSwipeStackActivity; otherwise the view is treated
        // as hosted by the popup.
        return getContainer() instanceof BaseSwipeStackActivity;
    }

    @OnClick(R.id.view_input_search) void onClickSearch() {
        // The host is cast to MainActivity inside the app and to PopupActivity otherwise, matching
        // isInsideApp.
        if (isInsideApp()) {
            ((MainActivity) getContext()).enterSearchMode();
        } else {
            ((PopupActivity) getContext()).enterSearchMode();
        }
    }

    @OnClick(R.id.toggle_chat_head) void onToggleChatHead() {
        ((MainActivity) getContext()).onToggleChatHead();
        // Slides the bar down by its own height, out of sight, but leaves it VISIBLE.
        viewActivateBubble.animate().translationY(viewActivateBubble.getHeight()).start();
    }

    @Override
    public void onStickersLoaded() {
        // Provide a mechanism for passing along our events
        notifyStickersLoaded();
    }

    public void addStickersLoadedObserver(StickersLoadedObserver observer) {
        stickersLoadedObservers.add(observer);
    }

    public void removeStickersLoadedObserver(StickersLoadedObserver observer) {
        stickersLoadedObservers.remove(observer);
    }

    /**
     * Adding or removing an observer during this loop would throw ConcurrentModificationException
     * from the ArrayList iterator.
     */
    public void notifyStickersLoaded() {
        for (StickersLoadedObserver observer : stickersLoadedObservers) {
            observer.onStickersLoaded();
        }
    }

    /**
     * Each call builds a new adapter around empty content, so anything shown before is discarded
     * until update runs.
     */
    public void setup(final StickerListener stickerListener) {

        // A null channel type fails every comparison and falls through to the single-section grid
        // branch.
        if (channelType == Channel.Type.FEED) {
            viewSearchEntryPoint.setVisibility(VISIBLE);
            layoutManager = new LinearLayoutManager(getContext(), VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // Create a placeholder channel to load the UI and then load the channel contents
            Channel channel = new Channel();
            channel.sections = new ArrayList<>();

            feedAdapter = new FeedAdapter(getContainer(), channel, stickerListener, isInsideApp());
            recyclerView.setAdapter(feedAdapter);

        } else if (channelType == Channel.Type.FAVORITE_RECENT_CUSTOM) {
            viewSearchEntryPoint.setVisibility(GONE);
            layoutManager = new LinearLayoutManager(getContext(), VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // Create a placeholder channel to load the UI and then load the channel contents
            Channel channel = new Channel();
            channel.sections = new ArrayList<>();

            favoriteRecentAdapter = new FavoriteRecentAdapter(getContainer(), channel, stickerListener, isInsideApp());
            recyclerView.setAdapter(favoriteRecentAdapter);

        } else if (channelType == Channel.Type.COLLECTION) {
            viewSearchEntryPoint.setVisibility(GONE);
            layoutManager = new LinearLayoutManager(getContext(), VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // Create a placeholder channel to load the UI and then load the channel contents
            Channel channel = new Channel();
            channel.sections = new ArrayList<>();

            collectionAdapter = new CollectionAdapter(getContext(), channel, stickerListener, isInsideApp(), numColumns);
            // The registration lets onStickersLoaded fire once the collection adapter reports
            // loading done, and that event is passed on to this view's observers.
            collectionAdapter.addStickersLoadedObserver(this);                  // We need to know when this is done
            recyclerView.setAdapter(collectionAdapter);

        } else {
            viewSearchEntryPoint.setVisibility(GONE);

            // The grid uses numColumns spans, and its adapter starts with the full display width;
            // later widths reach it through updateAvailableWidth.
            layoutManager = new GridLayoutManager(getContainer(), numColumns);
            recyclerView.setLayoutManager(layoutManager);

            // Create a placeholder section until we receive a sticker pack
            Section placeholderSection = new Section();
            placeholderSection.stickers = new ArrayList<>(0);

            // The section consisting of the request stickers
            oneSectionAdapter = new OneSectionAdapter(recyclerView, getContainer(),
                    placeholderSection, stickerListener, isInsideApp(),
                    true,
                    getContext().getResources().getDisplayMetrics().widthPixels);

            recyclerView.setAdapter(oneSectionAdapter);

        }
        // The bar is offered only if the feature flag allows it, the host is the app, the chat
        // head or a bubble permission is off, and the channel is not a collection.
        if (!Features.hideBubbleRelatedStuff()) {

            // Offer to activate the bubble when the chat head or its permissions are not enabled
            if (isInsideApp() && (!presenter.isChatHeadEnabled() || !StickersUtils.allNeededPermissionsForBubbleEnabled()) && channelType != Channel.Type.COLLECTION) {
                // Collections don't show the activate bubble view
                enableStickyActivateBubbleView();
            }
        }
        // Collections use the color resource as background; every other type uses white.
        recyclerView.setBackgroundColor(channelType == Channel.Type.COLLECTION ? getResources().getColor(R.color.collection_list_bg) : Color.WHITE);
        emptyMessage.setVisibility(GONE);
        // The progress bar stays visible until update hides it.
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * If we are using a collection we can get the collection properties
     *
     * @param sticker - the passed sticker
     * @return - the screen coordinates and dimensions of the sticker view
     */
    public ImageProperties findStickerProperties(Sticker sticker) {
        // Only collections support this lookup; every other type returns null.
        if (channelType != Channel.Type.COLLECTION) return null;

        // Check the first 4 sections of the collection
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);

            if (viewHolder instanceof ViewHolderSectionGrid) {
                ViewHolderSectionGrid sectionGridRv = (ViewHolderSectionGrid) viewHolder;

                // Find the index of the sticker in the sticker pack
                int stickerIndex = collectionAdapter.findSticker(sticker);
                // An index of -1 ends the whole search with null, without checking later
                // positions.
                if (stickerIndex == -1) return null;
                Timber.d("Found id %d", stickerIndex);

                RecyclerView.ViewHolder stickerViewHolder = sectionGridRv.getRecyclerView().findViewHolderForLayoutPosition(stickerIndex);
                if (stickerViewHolder instanceof ViewHolderSticker) {
                    // Obtain the screen coordinates and dimension of the view
                    return ((ViewHolderSticker) stickerViewHolder).getScreenCoordinates();
                }
            }
        }
        return null;
    }

    /**
     * A null adapter means setup has not yet run for this type, so the width is dropped.
     */
    private void updateAvailableWidth(int w) {
        if (channelType == Channel.Type.FEED) {
            if (feedAdapter != null)
                feedAdapter.setAvailableWidth(w);
        } else if (channelType == Channel.Type.FAVORITE_RECENT_CUSTOM) {
            if (favoriteRecentAdapter != null)
                favoriteRecentAdapter.setAvailableWidth(w);
        } else if (channelType == Channel.Type.COLLECTION) {
            if (collectionAdapter != null)
                collectionAdapter.setAvailableWidth(w);
        } else {
            if (oneSectionAdapter != null)
                oneSectionAdapter.setAvailableWidth(w);
        }
    }

    /**
     * The bar starts shifted down by its height, just out of view; if it has not been laid out
     * yet, the height is 0 and the bar shows in place.
     */
    public void enableStickyActivateBubbleView() {
        // Show the bubble view at the bottom of this view
        int h = viewActivateBubble.getHeight();
        viewActivateBubble.setTranslationY(h);
        viewActivateBubble.setVisibility(VISIBLE);
        toggleChatHead.setChecked(false);

        // Without clipping to padding, list items can draw into the bottom padding behind the bar.
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // viewOffset tracks how far the bar sits below its resting place. It starts at
            // MAX_VALUE so the first scroll clamps it to the bar height.
            private int viewOffset = Integer.MAX_VALUE;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int h = viewActivateBubble.getHeight();

                // Keep the padding for the visible viewActivateBubble view
                recyclerView.setPadding(0, 0, 0, h);

                // Worked example with h = 120: the first call clamps the offset to 120 and hides
                // the bar. Scrolls with dy = 50 and then 80 bring the offset to -10 without moving
                // the bar. On the next scroll the offset is below 0, so it becomes 0 and the bar
                // animates into view. Scrolling back by more than 120 pushes the offset above h,
                // and the bar snaps out of view again.
                if (viewOffset > h) {
                    viewOffset = h;
                    viewActivateBubble.setTranslationY(viewOffset);
                } else if (viewOffset < 0) {
                    viewOffset = 0;
                    viewActivateBubble.animate().translationY(viewOffset).setDuration(300).start();
                }
                viewOffset -= dy;
            }
        });
    }

    /**
     * The bar is set GONE straight away, so the slide animation is not seen. Every scroll listener
     * on the list is removed, not only the one added by enableStickyActivateBubbleView.
     */
    public void disableStickyActivateBubbleView() {
        // Hide the activateBubbleView view
        viewActivateBubble.animate().translationY(viewActivateBubble.getHeight()).start();
        viewActivateBubble.setVisibility(GONE);
        recyclerView.clearOnScrollListeners();
        recyclerView.setClipToPadding(true);
        recyclerView.setPadding(0, 0, 0, 0);
    }

    /**
     * The adapter for the current type must already exist from setup with the same type; otherwise
     * the call on it throws NullPointerException.
     */
    public void update(ChannelViewModel viewModel) {
        if (channelType == Channel.Type.FEED) {
            feedAdapter.setChannel(viewModel.channel);
        } else if (channelType == Channel.Type.FAVORITE_RECENT_CUSTOM) {
            // The list counts as empty when every section has a null or empty sticker list, and
            // also when there are no sections. The sections list itself must not be null here.
            boolean emptyList = true;
            for (Section section : viewModel.channel.sections) {
                if (section.stickers != null && section.stickers.size() > 0) {
                    emptyList = false;
                    break;
                }
            }
            if (emptyList) {
                emptyMessage.setVisibility(VISIBLE);
                emptyMessage.setText(getResources().getString(R.string.main_no_favorite_recent_message));
            } else emptyMessage.setVisibility(GONE);

            favoriteRecentAdapter.setChannel(viewModel.channel);
        } else if (channelType == Channel.Type.COLLECTION) {
            collectionAdapter.setChannel(viewModel.channel);
        } else {
            // Show the first section
            if (viewModel.channel.sections != null && viewModel.channel.sections.size() > 0) {
                oneSectionAdapter.setSection(viewModel.channel.sections.get(0));
                oneSectionAdapter.setItems(viewModel.channel.sections.get(0).stickers);
                emptyMessage.setVisibility(GONE);
            } else {
                emptyMessage.setVisibility(VISIBLE);
            }
        }
        // The progress bar is hidden on every branch, including the empty ones.
        progressBar.setVisibility(GONE);
    }

    public void showErrorRefresh() {
        getContainer().showErrorRefreshNotification();
    }

    public Channel.Type channelType() {
        return channelType;
    }

    public void setChannelType(Channel.Type channelType) {
        this.channelType = channelType;
    }

    public ChannelPresenter getPresenter() {
        return presenter;
    }

    /**
     * This takes effect only if it is called before the view is attached to the window.
     */
    public void setAttachPresenterImmediately(boolean attachPresenterImmediately) {
        this.attachPresenterImmediately = attachPresenterImmediately;
    }

    @Override
    public View getView() {
        // The view returned is this layout itself.
        return this;
    }
}
