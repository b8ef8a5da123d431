/*
 * Row that shows one section's stickers as a grid inside its own nested RecyclerView. The
 * constructor binds the view and fixes the column count. `setAdapter` then plugs in the
 * OneSectionAdapter for that section, and the inner view is exposed for callers that need to
 * scroll or measure it.
 */
package com.pelderen.stickers.presentation.screen.channel.view_holders;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.screen.channel.OneSectionAdapter;

public class ViewHolderSectionGrid extends RecyclerView.ViewHolder {

    @BindView(R.id.recycler_section_list) RecyclerView recyclerSectionList;

    private OneSectionAdapter sectionAdapter;

    public ViewHolderSectionGrid(View view, Context context, int numCells) {
        super(view);
        ButterKnife.bind(this, view);
        // The layout manager is set right after binding, because `recyclerSectionList` is null
        // before that. With `numCells` of 4, each grid row holds four stickers.
        recyclerSectionList.setLayoutManager(new GridLayoutManager(context, numCells));
    }

    public void setAdapter(OneSectionAdapter sectionAdapter) {
        this.sectionAdapter = sectionAdapter;
        // Calling this again replaces the previous adapter on the nested list; the field just
        // mirrors what the RecyclerView holds.
        this.recyclerSectionList.setAdapter(this.sectionAdapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerSectionList;
    }
}
