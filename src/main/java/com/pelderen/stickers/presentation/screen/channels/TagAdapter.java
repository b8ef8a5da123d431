/*
 * Binds each Tag's name into one TextView row and marks the row matching selectedTag. A tap only
 * reports the tag and its selected state to the listener; the adapter never changes the selection
 * itself, so the caller must call setSelectedTag to move the highlight.
 */
package com.pelderen.stickers.presentation.screen.channels;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Tag;
import com.pelderen.stickers.presentation.util.GenericRecyclerAdapter;

import java.util.List;

/**
 * The row of search result tags. A tap reports the tag and whether it was the selected one.
 */
public class TagAdapter extends GenericRecyclerAdapter<Tag, TagAdapter.ViewHolder> {

  private final OnClickTagListener onClickTagListener;
  /**
   * Compared with ==, so only the very same Tag object shows as selected; an equal but separate
   * instance does not.
   */
  private Tag selectedTag;

  public interface OnClickTagListener {
    void onClickTag(Tag tag, boolean isSelected);
  }

  public TagAdapter(Context context, List<Tag> items, OnClickTagListener onClickTagListener) {
    super(context, items);
    this.onClickTagListener = onClickTagListener;
  }

  /**
   * null clears the selection.
   */
  public void setSelectedTag(Tag tag) {
    selectedTag = tag;
    // Rebinds every row so both the old and the new selection redraw.
    notifyDataSetChanged();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(R.layout.item_tag, parent, false));
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    Tag tag = getItem(position);
    holder.txtTag.setText(tag.name);
    // The selected state lets state-list drawables or colors in the layout mark the chosen tag.
    holder.txtTag.setSelected(tag == selectedTag);
  }

  /**
   * Inner, not static, so it can reach getItem, selectedTag and the listener of its adapter.
   */
  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView txtTag;

    ViewHolder(View itemView) {
      super(itemView);
      txtTag = (TextView) itemView.findViewById(R.id.txt_tag);
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      int position = getAdapterPosition();
      // NO_POSITION comes back when the row was removed or the layout is pending, and getItem
      // would then be asked for -1.
      if (position != RecyclerView.NO_POSITION) {
        Tag tag = getItem(position);
        onClickTagListener.onClickTag(tag, tag == selectedTag);
      }
    }
  }
}
