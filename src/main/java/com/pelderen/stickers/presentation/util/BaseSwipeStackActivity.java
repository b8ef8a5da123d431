package com.pelderen.stickers.presentation.util;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.main.ShareSwipeStackViewModel;
import com.pelderen.stickers.presentation.screen.util.StickerListener;

import javax.inject.Inject;

import link.fls.swipestack.SwipeStack;

/**
 * Base of the screens that show the share swipe stack (MainActivity, CollectionActivity).
 * Subclasses set their content view and inject before calling super.onCreate, because the stack
 * helper is built here from their views and injected repositories.
 */
public abstract class BaseSwipeStackActivity extends BaseStickersActivity {

  private static final String APP_INVITE_LINK_URL = "https://app.example/invite";

  @Inject public AnalyticsHandler analyticsHandler;
  @Inject public PrefsRepository prefsRepository;
  @Inject public DataRepository dataRepository;
  @Inject public DatabaseRepository databaseRepository;

  private SwipeStackHelper swipeStackHelper;

  protected abstract SwipeStack getSwipeStack();

  protected abstract ViewGroup getViewStack();

  protected abstract TextView getTvShareStickersHint();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    swipeStackHelper = new SwipeStackHelper(this, getSwipeStack(), databaseRepository,
        prefsRepository, analyticsHandler, getViewStack(), getTvShareStickersHint());
  }

  // Back closes the swipe stack first.
  @Override public void onBackPressed() {
    if (isDialogShown()) {
      hideSwipeStack();
    } else {
      super.onBackPressed();
    }
  }

  public void showSwipeStack(ShareSwipeStackViewModel shareSwipeStackViewModel,
      StickerListener stickerListener) {
    swipeStackHelper.showSwipeStack(shareSwipeStackViewModel, stickerListener);
  }

  public void hideSwipeStack() {
    swipeStackHelper.hideSwipeStack();
  }

  public SwipeStackHelper getSwipeStackHelper() {
    return swipeStackHelper;
  }

  /**
   * The edit button was pressed on a card, so the edit tooltip need not be shown again.
   */
  public void onClickEditSticker() {
    prefsRepository.saveShownTooltipEditText(true);
  }

  /**
   * Opens the app invite dialog from the invite card. The card is not offered again once the
   * user has acted on it.
   */
  public void showFbInviteDialog() {
    analyticsHandler.logShareAppFbScreen();
    prefsRepository.saveInviteFriendsDialogActionTaken(true);
    if (AppInviteDialog.canShow()) {
      AppInviteDialog.show(this,
          new AppInviteContent.Builder().setApplinkUrl(APP_INVITE_LINK_URL).build());
    }
    hideSwipeStack();
  }
}
