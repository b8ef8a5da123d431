/*
 * Runs a swipeable stack of sticker preview cards shown over the activity. The constructor wires a
 * listener into the stack straight away, but the adapter only exists once showSwipeStack has run,
 * and that must happen before the stack is swiped or hidden. A swipe in either direction dismisses
 * the share hint, records that tip as seen and starts playback of the card beneath. An emptied
 * stack hides itself, and showing and hiding are reported to the activity.
 */
package com.pelderen.stickers.presentation.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.main.ShareSwipeStackViewModel;
import com.pelderen.stickers.presentation.screen.main.SwipeStackAdapter;
import com.pelderen.stickers.presentation.screen.util.StickerListener;

import link.fls.swipestack.SwipeStack;

public class SwipeStackHelper {

  private BaseStickersActivity activity;
  private SwipeStack swipeStack;
  /**
   * Null until showSwipeStack builds it; every show replaces it with a new adapter.
   */
  private SwipeStackAdapter swipeStackAdapter;
  private DatabaseRepository databaseRepository;
  private PrefsRepository prefsRepository;
  private ViewGroup viewStack;
  private AnalyticsHandler analyticsHandler;
  private TextView tvShareStickersHint;
  /**
   * Also cleared by the automatic hide when the last card is swiped away.
   */
  private boolean isShowingSwipeStack;

  public SwipeStackHelper(BaseStickersActivity activity, SwipeStack swipeStack,
      DatabaseRepository databaseRepository, PrefsRepository prefsRepository,
      AnalyticsHandler analyticsHandler, ViewGroup viewStack, TextView tvShareStickersHint) {
    this.activity = activity;
    this.swipeStack = swipeStack;
    this.databaseRepository = databaseRepository;
    this.prefsRepository = prefsRepository;
    this.viewStack = viewStack;
    this.analyticsHandler = analyticsHandler;
    this.tvShareStickersHint = tvShareStickersHint;

    setup();
  }

  private void setup() {
    swipeStack.setListener(new SwipeStack.SwipeStackListener() {
      @Override public void onViewSwipedToLeft(int position) {
        tvShareStickersHint.setVisibility(View.GONE);
        prefsRepository.saveShownOnboardingShareTip(true);
        // The swiped card was at position, so the card now on top is the next index.
        playNextGif(position + 1);
      }

      @Override public void onViewSwipedToRight(int position) {
        tvShareStickersHint.setVisibility(View.GONE);
        prefsRepository.saveShownOnboardingShareTip(true);

        playNextGif(position + 1);
      }

      @Override public void onFirstViewInflated() {
        if (!prefsRepository.shownTooltipEditText()) {
          swipeStackAdapter.showTooltip(swipeStack.getTopView());
        }
      }

      @Override public void onStackEmpty() {
        SwipeStackHelper.this.hideSwipeStack();
      }

      private void playNextGif(int position) {
        // After the last card is swiped, position equals the count and nothing plays. For example,
        // with 5 cards, swiping index 4 asks for 5 and is skipped.
        if (position < swipeStackAdapter.getCount()) {
          Sticker sticker = swipeStackAdapter.getItem(position);
          // An invite card also adds one to the stored invite-dialog counter and logs a share
          // preview.
          if (sticker.action == Sticker.Action.FB_INVITE) {
            analyticsHandler.logShareAppPreview();
            prefsRepository.saveInviteFriendsDialogCounter(
                prefsRepository.getInviteFriendsDialogCounter() + 1);
          }

          swipeStackAdapter.playNext(position, swipeStack.getNextView());
          analyticsHandler.logStickerPreview(sticker, AnalyticsHandler.Source.MAIN_APP);
        }
      }
    });
  }

  public void showSwipeStack(ShareSwipeStackViewModel shareSwipeStackViewModel, StickerListener stickerListener) {
    swipeStackAdapter =
        new SwipeStackAdapter(activity, shareSwipeStackViewModel, stickerListener, databaseRepository, prefsRepository);
    swipeStack.setAdapter(swipeStackAdapter);
    // Resetting makes the stack rebuild its cards from the newly set adapter.
    swipeStack.resetStack();
    viewStack.setVisibility(View.VISIBLE);
    isShowingSwipeStack = true;
    activity.dialogShown();
    tvShareStickersHint.setVisibility(View.GONE);
  }

  public void hideSwipeStack() {
    viewStack.setVisibility(View.GONE);
    // Depends on showSwipeStack having created the adapter first.
    swipeStackAdapter.hideToolTip();
    isShowingSwipeStack = false;
    activity.dialogHidden();
  }

  public boolean isShowingSwipeStack() {
    return isShowingSwipeStack;
  }
}
