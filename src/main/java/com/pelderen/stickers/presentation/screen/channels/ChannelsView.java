/*
 * Screen whose ViewFlipper shows either a four-page tabbed pager of sticker channels (child 0) or
 * a search panel with a tag list and a sticker grid (child 1). The constructor injects a presenter
 * through Dagger. The view attaches to that presenter when added to a window and detaches when
 * removed, and the presenter calls back into update, showLoading, showThanks, filter and the mode
 * switches. setup must run after inflation binds the views, because it creates the adapters that
 * most other methods use. When the host is not MainActivity, the view treats its context as a
 * PopupActivity that expands for search and contracts for stickers.
 */
package com.pelderen.stickers.presentation.screen.channels;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.domain.model.Search;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Tag;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.channel.ChannelView;
import com.pelderen.stickers.presentation.screen.channel.OneSectionAdapter;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.presentation.screen.util.StickerCommonHelper;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.BaseStickersActivity;
import com.pelderen.stickers.presentation.util.Features;
import com.pelderen.stickers.presentation.util.UiUtils;
import com.pelderen.stickers.util.StickersUtils;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;

public class ChannelsView extends ViewFlipper implements
        TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener,
        TagAdapter.OnClickTagListener,
        StickerCommonHelper.Callback {

  /**
   * setup selects this tab, so 0 starts on the feed page unless a restored value replaces it.
   */
  @State int currentTabPosition = 0;
  @State String searchQuery;
  @State boolean isSearchMode;

  @BindView(R.id.container) ViewPager viewPager;
  @BindView(R.id.tabs) ChannelsTabLayout tabLayout;

  @BindView(R.id.btn_clear) AppCompatImageView btnClear;
  @BindView(R.id.input_query) EditText inputQuery;
  @BindView(R.id.recycler_tags) RecyclerView recyclerTags;
  @BindView(R.id.recycler_stickers) RecyclerView recyclerStickers;
  @BindView(R.id.view_empty_tags) View viewEmptyTags;
  @BindView(R.id.btn_suggest_tag) Button btnSuggestTag;
  @BindView(R.id.view_thanks) View viewThanks;
  @BindView(R.id.img_thanks) ImageView imgThanks;
  @BindView(R.id.flipper_input) ViewFlipper flipperInput;

  @BindInt(R.integer.num_columns_primary) int numColumns;

  @Inject ChannelsPresenter presenter;
  @Inject AnalyticsHandler analyticsHandler;

  /**
   * Both adapters are null until setup runs, and clearSearchStickers, clearSearchTags, update and
   * filter dereference them.
   */
  private OneSectionAdapter stickerAdapter;
  private TagAdapter tagAdapter;

  private GlideDrawableImageViewTarget thanksViewTarget;

  private ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;


  public ChannelsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so presenter is already set when onAttachedToWindow
    // uses it.
    DaggerChannelsComponent.builder()
        .appComponent(StickersApplication.component())
        .channelsModule(new ChannelsModule())
        .build()
        .inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The child views exist only once inflation finishes, so binding cannot happen in the
    // constructor.
    ButterKnife.bind(this);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // This can fire before setup creates the adapter, hence the null check. A zero width is
    // ignored. setup seeds the adapter with the screen width, and this replaces it with the view's
    // real width.
    if (w > 0 && stickerAdapter != null) {
      stickerAdapter.setAvailableWidth(w);
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skips presenter work in the layout editor preview.
    if (!isInEditMode()) presenter.attachView(this);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (!isInEditMode()) presenter.detachView();

    // Undoes the tab listener registration made in setup.
    tabLayout.removeOnTabSelectedListener(this);
  }

  @Override public Parcelable onSaveInstanceState() {
    final Parcelable superState = super.onSaveInstanceState();
    // Icepick wraps the super state in a Bundle together with the three @State fields.
    // onRestoreInstanceState unwraps it before passing the rest to super.
    return Icepick.saveInstanceState(this, superState);
  }

  @Override public void onRestoreInstanceState(Parcelable state) {
    final Parcelable viewState = Icepick.restoreInstanceState(this, state);
    super.onRestoreInstanceState(viewState);
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override public void onPageSelected(int position) {
    // Keeps the tab strip in step with swipes. Selecting the tab fires onTabSelected, which stores
    // the position and moves the pager to that same page. Outside the app, swiping to page 2
    // therefore launches MainActivity.
    tabLayout.getTabAt(position).select();
    if (position == 2) {
      // Opening page 2 zeroes the claim count, and updateTabBadges then shows that on tab 2.
      presenter.setStickersToClaimCount(0);
    }
    updateTabBadges();
  }

  @Override public void onTabSelected(TabLayout.Tab tab) {
    // Outside the app, the collections tab opens the main activity instead
    if (!isInsideApp() && tab.getPosition() == 2) {
      // The extra carries index 2 for the launched activity. The early return leaves the pager and
      // currentTabPosition unchanged.
      Intent intent = new Intent(getContext(), MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
      intent.putExtra("selected_tab", 2);
      getContext().startActivity(intent);
      return;
    }
    currentTabPosition = tab.getPosition();
    viewPager.setCurrentItem(currentTabPosition);
  }

  @Override public void onTabReselected(TabLayout.Tab tab) {
  }

  @Override public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override public BaseStickersActivity getContainer() {
    // Throws ClassCastException if the view's context is not a BaseStickersActivity.
    return (BaseStickersActivity) getContext();
  }

  @Override public View getView() {
    return this;
  }

  @Override public boolean isInsideApp() {
    // Any host other than MainActivity is treated as the popup, and showStickers, showSearch and
    // enterSearchMode cast the context to PopupActivity on that basis.
    return getContext() instanceof MainActivity;
  }

  @Override public void onClickTag(Tag tag, boolean isSelected) {
    presenter.onClickTag(tag, isSelected);
  }

  @OnClick(R.id.btn_back) @SuppressWarnings("unused")
  public void onClickBack() {

    UiUtils.hideSoftKeyboard(inputQuery);

    showStickers();
    clearSearchView();

    // setup reads this flag, after state restore as well, to pick which face to show.
    isSearchMode = false;
  }

  @OnClick(R.id.btn_clear) @SuppressWarnings("unused")
  void onClickClear() {
    clearSearchView();
  }

  @OnClick(R.id.btn_suggest_tag) @SuppressWarnings("unused")
  void onClickSuggest() {

    UiUtils.hideSoftKeyboard(inputQuery);

    clearSearchView();

    // Only update and state restore change searchQuery, so clearing the input above does not
    // change the query sent here.
    presenter.onClickSuggest(searchQuery);
  }

  public void showTab(final int index) {
    // A pending listener from an earlier call is dropped first, so only the latest index is
    // applied.
    if (onHierarchyChangeListener != null) {
      viewPager.setOnHierarchyChangeListener(null);
      onHierarchyChangeListener = null;
    }

    // Pages not created yet: switch once the first child is added
    if (viewPager.getChildCount() == 0) {
      onHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override public void onChildViewAdded(View parent, View child) {
          // Fires when the adapter adds its first page. The listener then removes itself, so later
          // page additions do not move the pager again.
          viewPager.setCurrentItem(index);

          if (onHierarchyChangeListener != null) {
            viewPager.setOnHierarchyChangeListener(null);
            onHierarchyChangeListener = null;
          }
        }

        @Override public void onChildViewRemoved(View parent, View child) {
        }
      };

      viewPager.setOnHierarchyChangeListener(onHierarchyChangeListener);
    } else {
      viewPager.setCurrentItem(index);
    }
  }

  private void clearSearchView() {

    // Clearing the text also emits an empty value on the textChanges stream if something is
    // subscribed.
    inputQuery.setText("");

    clearSearchTags();

    recyclerTags.setVisibility(VISIBLE);
    viewEmptyTags.setVisibility(GONE);

    clearSearchStickers();

    recyclerStickers.setVisibility(VISIBLE);

    viewThanks.setVisibility(GONE);
    // Clearing the target cancels any pending thanks image load, so it cannot appear after the
    // panel is hidden.
    Glide.clear(thanksViewTarget);
    imgThanks.setImageBitmap(null);
  }

  @SuppressWarnings("unused")
  public void setup(final StickerListener listener) {

    if (!isInsideApp()) {
      // Only the popup host gets an explicit white background.
      setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(this);
    // Keeps one page on each side of the current one alive. With four pages, at most three page
    // views exist at once, and updateBubbleToggleState iterates over those.
    viewPager.setOffscreenPageLimit(1);

    tabLayout.addTab(R.string.feed);
    tabLayout.addTab(R.string.favorites);
    tabLayout.addTab(R.string.collections);
    tabLayout.addTab(R.string.love);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    tabLayout.addOnTabSelectedListener(this);
    // Because the listener is already registered, this select moves the pager to
    // currentTabPosition through onTabSelected, which is how a restored position takes effect.
    tabLayout.getTabAt(currentTabPosition).select();

    updateTabBadges();

    recyclerTags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    tagAdapter = new TagAdapter(getContext(), new ArrayList<>(0), this);
    recyclerTags.setAdapter(tagAdapter);

    recyclerStickers.setLayoutManager(new GridLayoutManager(getContext(), numColumns));
    Section section = new Section();
    section.stickers = new ArrayList<>(0);
    // The starting width is the screen width; onSizeChanged later replaces it with the width of
    // this view.
    stickerAdapter =
        new OneSectionAdapter(recyclerStickers, getContext(), section, listener, isInsideApp(), true,
            getContext().getResources().getDisplayMetrics().widthPixels);
    recyclerStickers.setAdapter(stickerAdapter);

    thanksViewTarget = new GlideDrawableImageViewTarget(imgThanks);

    inputQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done closes the keyboard and consumes the action; any other action falls through to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          UiUtils.hideSoftKeyboard(inputQuery);
          return true;
        }
        return false;
      }
    });

    // Shows the face that matches the saved flag.
    if (isSearchMode) {
      showSearch();
    } else {
      showStickers();
    }
  }

  @SuppressWarnings("unused")
  public Observable<CharSequence> textChanges() {
    // RxTextView emits the current text on subscribe and again on every change.
    return RxTextView.textChanges(inputQuery);
  }

  public void clearSearchStickers() {
    stickerAdapter.setItems(new ArrayList<>(0));
  }

  @SuppressWarnings("unused")
  public void clearSearchTags() {
    tagAdapter.setItems(new ArrayList<>(0));
  }

  @SuppressWarnings("unused")
  public void showClearText() {
    btnClear.setVisibility(VISIBLE);
  }

  @SuppressWarnings("unused")
  public void hideClearText() {
    // INVISIBLE keeps the button's space, so the input does not shift when the button reappears.
    btnClear.setVisibility(INVISIBLE);
  }

  public void showStickers() {
    // Inside MainActivity the cast is skipped; the popup host shrinks back for the sticker pages.
    if (!isInsideApp()) ((PopupActivity) getContext()).contract();
    setDisplayedChild(0);
  }

  public void showSearch() {
    if (!isInsideApp()) ((PopupActivity) getContext()).expand();
    setDisplayedChild(1);
  }

  /**
   * Unlike showSearch, this also opens the keyboard and sets isSearchMode, so the flag survives
   * state recreation.
   */
  public void enterSearchMode() {
    if (!isInsideApp()) ((PopupActivity) getContext()).expand();
    setDisplayedChild(1);

    UiUtils.showSoftKeyboard(inputQuery);

    isSearchMode = true;
  }

  public void showLoading() {
    // flipperInput shows child 1 while loading and child 0 otherwise.
    flipperInput.setDisplayedChild(1);
  }

  public void hideLoading() {
    flipperInput.setDisplayedChild(0);
  }

  public void showSearchError() {
    // Resets the loading state before showing a short error Snackbar.
    hideLoading();
    Snackbar.make(this, R.string.all_error_search, Snackbar.LENGTH_SHORT).show();
  }

  public void update(Search search) {

    // onClickSuggest later sends this stored query to the presenter.
    searchQuery = search.query;

    // Tags replace the list when there are any; otherwise the list is emptied. Either way the
    // suggest button text names the query.
    if (search.tags.size() > 0) {
      tagAdapter.setItems(search.tags);
      recyclerTags.setVisibility(VISIBLE);
      viewEmptyTags.setVisibility(VISIBLE);
      btnSuggestTag.setText(getResources().getString(R.string.all_suggest_sticker, search.query));
    } else {
      clearSearchTags();
      recyclerTags.setVisibility(VISIBLE);
      viewEmptyTags.setVisibility(VISIBLE);
      btnSuggestTag.setText(getResources().getString(R.string.all_suggest_sticker, search.query));
    }

    // An empty sticker result hides the grid instead of showing an empty one.
    if (search.stickers.size() > 0) {
      stickerAdapter.setItems(search.stickers);
      recyclerStickers.setVisibility(VISIBLE);
    } else {
      clearSearchStickers();
      recyclerStickers.setVisibility(GONE);
    }

    hideLoading();
  }

  public void showThanks() {
    recyclerStickers.setVisibility(GONE);
    // Uses the same target that clearSearchView clears, and clearing first cancels any earlier
    // load into it.
    Glide.clear(thanksViewTarget);
    Glide.with(getContext())
        .load(R.raw.sticker_blana)
        .placeholder(R.drawable.ic_placeholder)
        .into(thanksViewTarget);
    viewThanks.setVisibility(VISIBLE);
  }

  public boolean isInSearchMode() {
    // Checks the displayed child rather than isSearchMode, so it is also true after showSearch,
    // which does not set the flag.
    return getDisplayedChild() == 1;
  }

  public void exitSearchMode() {
    showStickers();
    clearSearchView();
    isSearchMode = false;
  }

  @SuppressWarnings("unused")
  public void enterStickersMode() {
    showStickers();
    isSearchMode = false;
  }

  public void filter(Tag tag, boolean isSelected) {
    // Acts as a toggle. With isSelected false, the tag becomes selected and stickers are filtered
    // by its name, for example "cat". With isSelected true, the selection is cleared and the empty
    // filter text brings back all stickers.
    tagAdapter.setSelectedTag(isSelected ? null : tag);
    String filterText = isSelected ? "" : tag.name;
    stickerAdapter.getFilter().filter(filterText);
  }

  public void setQueryText(String text) {
    inputQuery.setText(text);
    // Puts the cursor after the text; text must not be null.
    inputQuery.setSelection(text.length());
  }

  public void enterSearchModeWithQuery(String query) {
    // Unlike enterSearchMode, this neither expands the popup nor opens the keyboard; it hides the
    // keyboard instead.
    setDisplayedChild(1);
    isSearchMode = true;
    setQueryText(query);
    UiUtils.hideSoftKeyboard(inputQuery);
  }

  public void showStickerPreview(int stickerId) {
    presenter.onShowStickerPreview(stickerId);
  }

  public void updateBubbleToggleState() {
    // The activator shows only when bubble features are not hidden, the host is MainActivity, and
    // either the chat head is off or a needed permission is missing.
    boolean shouldShowStickyBubbleActivator =
        !Features.hideBubbleRelatedStuff() && isInsideApp() && (!presenter.isChatHeadEnabled() || !StickersUtils
            .allNeededPermissionsForBubbleEnabled());

    // Only pages the pager currently holds are updated, and the instanceof check skips pages that
    // are not ChannelView.
    for (int i = 0; i < viewPager.getChildCount(); i++) {
      View child = viewPager.getChildAt(i);
      if (child instanceof ChannelView) {
        ChannelView channelView = (ChannelView) child;

        if (shouldShowStickyBubbleActivator) {
          channelView.enableStickyActivateBubbleView();
        } else {
          channelView.disableStickyActivateBubbleView();
        }
      }
    }
  }

  public void goToFavoritesTab() {
    // Page 1 is the favorites page; onPageSelected then selects the matching tab.
    viewPager.setCurrentItem(1);
  }

  public void updateTabBadges() {
    // Tab 2 shows the presenter's count, which onPageSelected resets to 0 when page 2 opens.
    tabLayout.updateTabBadge(2,
        presenter.getStickersToClaimCount());
  }

  private class ViewPagerAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;

    public ViewPagerAdapter() {
      layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {

      // Page 2 uses the collection layout; the other pages share the channel layout.
      @LayoutRes int layoutRes = (position == 2) ? R.layout.collection_channel : R.layout.view_channel;
      View view = layoutInflater.inflate(layoutRes, container, false);

      view.setTag(position);

      // Each index from 0 to 3 gets its channel type; layouts that do not inflate a ChannelView
      // are skipped.
      if (view instanceof ChannelView) {
        ChannelView channelView = (ChannelView) view;
        if (position == 0) {
          channelView.setChannelType(Channel.Type.FEED);
        }
        if (position == 1) {
          channelView.setChannelType(Channel.Type.FAVORITE_RECENT_CUSTOM);
        }
        if (position == 2) {
          channelView.setChannelType(Channel.Type.COLLECTIONS);
        }
        if (position == 3) {
          channelView.setChannelType(Channel.Type.LOVE);
        }
      }

      container.addView(view);
      return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      // Called for pages that fall outside the offscreen limit, so their views leave the pager.
      container.removeView((View) object);
    }

    @Override public int getCount() {
      // Four pages, one for each tab added in setup.
      return 4;
    }

    @Override public CharSequence getPageTitle(int position) {
      switch (position) {
        case 0:
          return "feed";
        case 1:
          return "recent";
        case 2:
          return "happy";
        case 3:
          return "sad";
        case 4:
          return "love";
        case 5:
          return "location";
        default:
          return null;
      }
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as the key, so an identity check is enough.
      return view == object;
    }
  }
}
