/*
 * Drives the settings screen: a global chat-head switch plus a per-app bubble switch for each
 * installed messaging component. On each resume, refresh builds a snapshot from preferences and
 * installed packages off the Observable and hands it to the view. Toggle handlers write
 * preferences first, show a toast, then log analytics. Those handlers rely on the last snapshot
 * kept in viewModel, so they assume a refresh has already delivered one. The URL handler takes
 * input from the stickers URL dialog, which gets this presenter by injection.
 */
package com.pelderen.stickers.presentation.screen.settings;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.BubbleComponent;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.util.BaseRxPresenter;
import com.pelderen.stickers.presentation.util.Toasts;
import com.pelderen.stickers.util.AndroidAppUtils;
import com.pelderen.stickers.util.BaseSubscriber;
import com.pelderen.stickers.util.StickersUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class SettingsPresenter extends BaseRxPresenter<SettingsActivity> {

  /**
   * Last snapshot pushed to the view. Toggles edit its entries in place, so later dismiss or
   * chat-head updates redraw from the edited list without another refresh.
   */
  private SettingsViewModel viewModel;

  private PrefsRepository prefsRepository;
  private AnalyticsHandler analyticsHandler;

  public SettingsPresenter(PrefsRepository prefsRepository, AnalyticsHandler analyticsHandler) {
    this.prefsRepository = prefsRepository;
    this.analyticsHandler = analyticsHandler;
  }

  @Override
  public void attachView(SettingsActivity view) {
    super.attachView(view);
    view.setup();
  }

  public void onActivateBubbleDialogsDismiss() {
    if (view != null) {
      view.update(prefsRepository.isChatHeadEnabled(), viewModel.bubbleComponents);
    }
  }

  /**
   * Rebuilds the whole list on each resume, so apps installed or removed while the screen was
   * hidden are picked up.
   */
  public void onResume() {
    subscribe(refresh(), new RefreshSubscriber());
  }

  public void on3Click() {
    view.showUrlDialog(prefsRepository.stickersUrl());
  }

  public void onSaveStickersUrl(String stickersUrl) {
    if (!stickersUrl.startsWith("http://") && !stickersUrl.startsWith("https://")) {
      stickersUrl = "http://" + stickersUrl;
    }

    prefsRepository.saveStickersUrl(stickersUrl);
    Toasts.show(R.string.settings_success_set_url);
  }

  /**
   * The view is redrawn from the value read back from preferences, not from checked, so it shows
   * what was stored.
   */
  public void onChatHeadSettingChanged(boolean checked) {
    prefsRepository.saveChatHeadEnabled(checked);
    view.update(prefsRepository.isChatHeadEnabled(), viewModel.bubbleComponents);
  }

  public void onCheckChanged(BubbleComponentViewModel bubbleComponentViewModel, boolean checked) {
    // Updated before the loop below, so the just-toggled entry already counts as disabled.
    bubbleComponentViewModel.enabled = checked;

    prefsRepository.saveBubbleEnabledForComponent(bubbleComponentViewModel.bubbleComponent, checked);
    Toasts.show(checked ? R.string.settings_bubble_activated_for : R.string.settings_bubble_deactivated_for, bubbleComponentViewModel.appName);

    if (!checked) {
      analyticsHandler.logBubbleDeactivateForApp(bubbleComponentViewModel.bubbleComponent);

      // Log a global deactivation only when every component is now disabled
      boolean disabled = true;
      // Example: with three entries and one still enabled, the loop stops at that entry and no
      // global event is logged. Only when all three are false does it log a deactivation with the
      // app-settings source.
      for (BubbleComponentViewModel viewUpdate : viewModel.bubbleComponents) {
        if (!disabled || viewUpdate.enabled) {
          disabled = false;
          break;
        }
      }

      if (disabled) {
        analyticsHandler.logBubbleDeactivate(AnalyticsHandler.Source.APP_SETTINGS);
      }
    } else analyticsHandler.logBubbleActivateForApp(bubbleComponentViewModel.bubbleComponent);
  }

  /**
   * Work runs inside OnSubscribe, so preference reads and package queries happen when subscribed,
   * not when refresh is called. The Observable emits exactly one snapshot and then completes.
   */
  private Observable<SettingsViewModel> refresh() {
    return Observable.create(new Observable.OnSubscribe<SettingsViewModel>() {
      @Override
      public void call(Subscriber<? super SettingsViewModel> subscriber) {
        SettingsViewModel viewUpdate = new SettingsViewModel();

        viewUpdate.isChatHeadEnabled = prefsRepository.isChatHeadEnabled();

        Map<BubbleComponent, Boolean> bubbleComponents = prefsRepository.bubbleComponents();
        List<BubbleComponentViewModel> componentViews = new ArrayList<>(bubbleComponents.size());
        for (BubbleComponent bubbleComponent : bubbleComponents.keySet()) {
          final String packageName = StickersUtils.packageNameOfComponent(bubbleComponent);
          // Components whose package is not installed are left out, so the list can be shorter
          // than the stored map.
          if (AndroidAppUtils.appInstalled(packageName)) {
            BubbleComponentViewModel bubbleComponentViewModel = new BubbleComponentViewModel();
            bubbleComponentViewModel.packageName = packageName;
            bubbleComponentViewModel.bubbleComponent = bubbleComponent;
            bubbleComponentViewModel.enabled = bubbleComponents.get(bubbleComponent);

            // This component shows a fixed string resource as its name rather than the package's
            // label.
            if (bubbleComponent == BubbleComponent.FACEBOOK_COMMENTS) {
              bubbleComponentViewModel.appName = BaseApplication.getContext().getString(R.string.all_facebook_comments);
            } else {
              bubbleComponentViewModel.appName = AndroidAppUtils.appName(packageName);
            }

            bubbleComponentViewModel.appIcon = AndroidAppUtils.appIcon(packageName);
            componentViews.add(bubbleComponentViewModel);
          }
        }

        viewUpdate.bubbleComponents = componentViews;
        // Sorting happens after filtering, so only installed entries are ranked.
        Collections.sort(viewUpdate.bubbleComponents, new BubbleComponentComparator());

        subscriber.onNext(viewUpdate);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Ranks entries by a fixed priority list of package names, checked in order. At each level a
   * match on lhs returns -1 before rhs is tested. The second listed package can appear twice;
   * there the entry whose component equals the constant tested below comes first. Packages not on
   * the list compare as 0, so the stable Collections.sort keeps them in the map's iteration order
   * after all listed ones.
   */
  private static class BubbleComponentComparator implements Comparator<BubbleComponentViewModel> {
    @Override
    public int compare(BubbleComponentViewModel lhs, BubbleComponentViewModel rhs) {
      if ("com.facebook.orca".equals(lhs.packageName)) {
        return -1;
      } else if ("com.facebook.orca".equals(rhs.packageName)) {
        return 1;
      }

      if ("com.facebook.katana".equals(lhs.packageName)) {
        // Both entries belong to this package, so their components decide the order instead of the
        // package rank.
        if (lhs.packageName.equals(rhs.packageName)) {
          if (lhs.bubbleComponent == rhs.bubbleComponent) {
            return 0;
          }

          if (lhs.bubbleComponent == BubbleComponent.FACEBOOK) {
            return -1;
          }

          return 1;
        }

        return -1;
      } else if ("com.facebook.katana".equals(rhs.packageName)) {
        if (rhs.packageName.equals(lhs.packageName)) {
          if (lhs.bubbleComponent == rhs.bubbleComponent) {
            return 0;
          }

          if (rhs.bubbleComponent == BubbleComponent.FACEBOOK) {
            return 1;
          }

          return -1;
        }

        return 1;
      }

      if ("com.whatsapp".equals(lhs.packageName)) {
        return -1;
      } else if ("com.whatsapp".equals(rhs.packageName)) {
        return 1;
      }

      if ("com.viber.voip".equals(lhs.packageName)) {
        return -1;
      } else if ("com.viber.voip".equals(rhs.packageName)) {
        return 1;
      }

      if ("com.Slack".equals(lhs.packageName)) {
        return -1;
      } else if ("com.Slack".equals(rhs.packageName)) {
        return 1;
      }

      if ("com.woow.talk".equals(lhs.packageName)) {
        return -1;
      } else if ("com.woow.talk".equals(rhs.packageName)) {
        return 1;
      }

      if ("com.google.android.apps.fireball".equals(lhs.packageName)) {
        return -1;
      } else if ("com.google.android.apps.fireball".equals(rhs.packageName)) {
        return 1;
      }

      if ("org.telegram.messenger".equals(lhs.packageName)) {
        return -1;
      } else if ("org.telegram.messenger".equals(rhs.packageName)) {
        return 1;
      }

      if ("jp.naver.line.android".equals(lhs.packageName)) {
        return -1;
      } else if ("jp.naver.line.android".equals(rhs.packageName)) {
        return 1;
      }

      return 0;
    }
  }

  /**
   * Errors are ignored, so the view keeps its previous state. onNext stores the snapshot before
   * drawing, so later handlers see the same list the view shows.
   */
  private final class RefreshSubscriber extends BaseSubscriber<SettingsViewModel> {
    @Override
    public void onFilteredError(Throwable e) {
    }

    @Override
    public void onNext(SettingsViewModel update) {
      viewModel = update;
      view.update(update.isChatHeadEnabled, update.bubbleComponents);
    }
  }

}
