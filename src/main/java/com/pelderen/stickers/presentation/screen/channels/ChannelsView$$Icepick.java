/*
 * Saves and restores ChannelsView's tab position, search query and search-mode flag through a
 * Bundle so they survive view state recreation. save first nests the parent state from super.save,
 * then writes the three fields under keys prefixed with the class name. restore reads the fields
 * back and passes the nested parent state on to super.restore.
 */
package com.pelderen.stickers.presentation.screen.channels;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ChannelsView$$Icepick<T extends ChannelsView> extends Injector.View<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.pelderen.stickers.presentation.screen.channels.ChannelsView$$Icepick.", BUNDLERS);
  @Override public Parcelable restore(T target, Parcelable state) {
    // The cast relies on state being the Bundle that save returned.
    Bundle bundle = (Bundle) state;
    target.currentTabPosition = H.getInt(bundle, "currentTabPosition");
    target.searchQuery = H.getString(bundle, "searchQuery");
    target.isSearchMode = H.getBoolean(bundle, "isSearchMode");
    return super.restore(target, H.getParent(bundle));
  }
  @Override public Parcelable save(T target, Parcelable state) {
    Bundle bundle = H.putParent(super.save(target, state));
    H.putInt(bundle, "currentTabPosition", target.currentTabPosition);
    H.putString(bundle, "searchQuery", target.searchQuery);
    H.putBoolean(bundle, "isSearchMode", target.isSearchMode);
    return bundle;
  }
}
