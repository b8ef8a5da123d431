/*
 * Drives the channels screen. Once a view is attached, it turns typed text into debounced,
 * cancellable searches, renders their results and keeps the result stickers so taps can be
 * forwarded to the shared sticker helper. Most sticker actions pass straight to
 * StickerCommonHelper, which attachView creates and detachView discards. Suggestions and
 * cached-sticker previews use their own subscribers, and a few methods read or write preferences
 * directly.
 */
package com.pelderen.stickers.presentation.screen.channels;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.Search;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.Tag;
import com.pelderen.stickers.presentation.screen.util.ShareAppInfo;
import com.pelderen.stickers.presentation.screen.util.StickerCommonHelper;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.BaseRxPresenter;
import com.pelderen.stickers.util.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class ChannelsPresenter extends BaseRxPresenter<ChannelsView> implements StickerListener {

  private final DataRepository dataRepository;
  private PrefsRepository prefsRepository;
  private DatabaseRepository databaseRepository;
  /**
   * Stickers of the latest search, replaced by each search result or by updateStackStickers; null
   * until one of those runs, so onClickSticker needs one of them first.
   */
  private List<Sticker> stackStickers;
  private StickerCommonHelper stickerCommonHelper;

  public ChannelsPresenter(DataRepository dataRepository, PrefsRepository prefsRepository, DatabaseRepository databaseRepository) {
    this.dataRepository = dataRepository;
    this.prefsRepository = prefsRepository;
    this.databaseRepository = databaseRepository;
  }

  @Override
  public void attachView(final ChannelsView view) {
    super.attachView(view);
    stickerCommonHelper = new StickerCommonHelper();
    stickerCommonHelper.attachCallback(this.view, this);
    this.view.setup(this);
    // Every text change first resets the result lists. The text is then debounced and empty text
    // is dropped, and each remaining query starts a search that replaces any search still running.
    subscribe(this.view.textChanges()
        .doOnNext(new Action1<CharSequence>() {
          @Override
          public void call(CharSequence charSequence) {
            ChannelsPresenter.this.view.clearSearchStickers();
            if (charSequence.length() == 0) { //empty query. Clear
              ChannelsPresenter.this.view.clearSearchTags();
              ChannelsPresenter.this.view.hideClearText();
            } else {
              ChannelsPresenter.this.view.clearSearchTags();
              ChannelsPresenter.this.view.showClearText();
            }
          }
        })
        .debounce(new Func1<CharSequence, Observable<Long>>() {
          @Override
          public Observable<Long> call(CharSequence charSequence) {
            return Observable.timer(800, TimeUnit.MILLISECONDS);
          }
        })
        .filter(new Func1<CharSequence, Boolean>() {
          @Override
          public Boolean call(CharSequence charSequence) {
            return charSequence.length() >= 1;
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence searchQuery) {
                      ChannelsPresenter.this.view.showLoading();
                    }
                  }
        ).switchMap(new Func1<CharSequence, Observable<Search>>() {
          @Override
          public Observable<Search> call(CharSequence query) {
            Timber.e("Search [%s]", query);
            // A failed search hides loading and shows the search error, then completes empty
            // instead of erroring, so this subscription keeps serving later queries.
            return dataRepository.search(query.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                  @Override
                  public void call(Throwable throwable) {
                    ChannelsPresenter.this.view.showSearchError();
                  }
                })
                .onErrorResumeNext(Observable.<Search>empty());
          }
        }), new SearchSubscriber());
  }

  @Override
  public void detachView() {
    super.detachView();
    stickerCommonHelper.detachCallback();
    stickerCommonHelper = null;
  }

  @Override
  public void onClickSticker(Section section, Sticker sticker, int currentPosition) {
    // Passes only the stickers from the tapped one onward: with 10 results and currentPosition 3,
    // the sublist holds indices 3 to 9, which is 7 stickers. subList is a view backed by
    // stackStickers, not a copy.
    final List<Sticker> subList = stackStickers.subList(currentPosition, stackStickers.size());
    stickerCommonHelper.onClickSticker(subList, sticker, currentPosition);
  }

  @Override
  public void onClickRateSticker(int rating, String comment) {
    // Unused
  }

  @Override
  public void updateStackStickers(List<Sticker> mStackStickers) {
    // Keeps the caller's list itself, so later changes the caller makes to it are seen here.
    this.stackStickers = mStackStickers;
  }

  @Override
  public void onLongClickSticker(Sticker sticker) {
    stickerCommonHelper.onLongClickSticker(sticker);

  }

  @Override
  public void onClickFavoriteSticker(Sticker sticker) {
    stickerCommonHelper.onClickFavoriteSticker(sticker);
  }

  @Override
  public void onClickLauncherShare(Sticker sticker, int position, ShareAppInfo shareAppInfo) {
    stickerCommonHelper.onClickLauncherShare(sticker, position, shareAppInfo);
  }

  @Override
  public void onClickDeleteSticker(Sticker sticker) {
    stickerCommonHelper.onClickDeleteSticker(sticker);
  }

  @Override
  public void onGoAheadSaveMp4() {
    stickerCommonHelper.onGoAheadSaveMp4();
  }

  public void onClickTag(Tag tag, boolean isSelected) {
    view.filter(tag, isSelected);
  }

  public void onClickSuggest(String suggestion) {
    // Sends the suggestion together with the stored Firebase token; SuggestSubscriber shows the
    // outcome.
    subscribe(dataRepository.suggest(suggestion, prefsRepository.firebaseToken()), new SuggestSubscriber());
  }

  public void onShowStickerPreview(int stickerId) {
    subscribe(databaseRepository.getStickerFromCache(stickerId), new StickerSubscriber());
  }

  public boolean isChatHeadEnabled() {
    return prefsRepository.isChatHeadEnabled();
  }

  public int getStickersToClaimCount() {
    return prefsRepository.getStickersToClaimCount();
  }

  public void setStickersToClaimCount(int claim) {
    prefsRepository.saveStickersToClaimCount(claim);
  }

  private final class StickerSubscriber extends BaseSubscriber<Sticker> {

    @Override
    public void onNext(Sticker sticker) {
      // A null cached sticker is skipped. Otherwise it is wrapped in a one-element list and opened
      // at position 0, the same call shape onClickSticker uses for search results.
      if (sticker != null) {
        final List<Sticker> tempStickerList = new ArrayList<>();
        tempStickerList.add(sticker);
        stickerCommonHelper.onClickSticker(tempStickerList, sticker, 0);
      }
    }

    @Override
    public void onFilteredError(Throwable e) {
    }
  }

  private final class SuggestSubscriber extends BaseSubscriber<Void> {

    /**
     * A failed suggestion reuses the search error display; success shows the thanks message.
     */
    @Override
    public void onFilteredError(Throwable e) {
      view.showSearchError();
    }

    @Override
    public void onNext(Void aVoid) {
      view.showThanks();
    }
  }

  private final class SearchSubscriber extends BaseSubscriber<Search> {
    /**
     * Only errors outside the inner searches reach here, because the switchMap turns those into
     * empty results. Such an error ends the subscription, so later typing starts no search.
     */
    @Override
    public void onFilteredError(Throwable e) {
      view.hideLoading();
      view.showSearchError();
    }

    @Override
    public void onNext(Search search) {
      Timber.e("SearchSubscriber * ON NEXT ");
      view.hideLoading();
      view.update(search);
      // Copies the results into a new list, so later sticker taps index into this search's
      // stickers without sharing the Search object's list.
      stackStickers = new ArrayList<>(search.stickers.size());
      stackStickers.addAll(search.stickers);
    }
  }
}
