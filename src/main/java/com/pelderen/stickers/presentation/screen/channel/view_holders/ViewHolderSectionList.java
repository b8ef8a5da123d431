/*
 * Row that shows one section's stickers as a single horizontal strip in its own nested
 * RecyclerView. The constructor binds the view and sets a horizontal layout. `setAdapter` then
 * supplies the section's OneSectionAdapter, and the inner view is exposed for callers that need to
 * scroll or measure it.
 */
package com.pelderen.stickers.presentation.screen.channel.view_holders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.screen.channel.OneSectionAdapter;

public class ViewHolderSectionList extends RecyclerView.ViewHolder {

    @BindView(R.id.recycler_section_list) RecyclerView recyclerSectionList;

    private OneSectionAdapter sectionAdapter;

    public ViewHolderSectionList(View view, Context context) {
        super(view);
        ButterKnife.bind(this, view);
        // The orientation is horizontal and `false` keeps the normal order, so the first sticker
        // sits at the start edge. This must come after the bind, since the field is null before
        // it.
        recyclerSectionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setAdapter(OneSectionAdapter sectionAdapter) {
        this.sectionAdapter = sectionAdapter;
        // Setting a new adapter swaps out whatever the nested list showed before.
        this.recyclerSectionList.setAdapter(this.sectionAdapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerSectionList;
    }
}
