/*
 * Binds GifView's DEFAULT_TEXT from the resources of the context the finder gets from the binding
 * source. Nothing else is bound, so the returned unbinder has no work to do.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class GifView$$ViewBinder<T extends GifView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    GifView$$ViewBinder.bindToTarget(target, finder.getContext(source).getResources());
    return Unbinder.EMPTY;
  }

  protected static void bindToTarget(GifView target, Resources resources) {
    target.DEFAULT_TEXT = resources.getString(R.string.all_editor_default_text);
  }
}
