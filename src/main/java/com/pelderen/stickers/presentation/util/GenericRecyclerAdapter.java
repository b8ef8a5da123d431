/*
 * Base adapter that keeps a list and an inflater for subclasses, which supply the view holders and
 * the binding.
 */
package com.pelderen.stickers.presentation.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

public abstract class GenericRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH> {

  protected List<T> items;
  protected LayoutInflater inflater;

  public GenericRecyclerAdapter(Context context, List<T> items) {
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }

  public T getItem(int position) {
    return items.get(position);
  }

  /**
   * Swaps the list reference and rebinds every row; the list is not copied, so later edits to it
   * show only after another notify.
   */
  public void setItems(List<T> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return items.size();
  }
}
