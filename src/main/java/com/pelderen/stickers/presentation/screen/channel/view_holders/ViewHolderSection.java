/*
 * Header row of the sticker list that shows a section title; ButterKnife fills `sectionName` when
 * the holder is built.
 */
package com.pelderen.stickers.presentation.screen.channel.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timmystudios.stickchat.R;

public class ViewHolderSection extends RecyclerView.ViewHolder {

    @BindView(R.id.section_name) public TextView sectionName;

    public ViewHolderSection(View view) {
        super(view);
        // The binding must happen before anyone reads `sectionName`, which stays null until then.
        ButterKnife.bind(this, view);
    }
}
