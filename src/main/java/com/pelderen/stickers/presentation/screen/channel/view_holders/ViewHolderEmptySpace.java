/*
 * Holds a row that only takes up space in a RecyclerView, and exposes its root layout so callers
 * can resize it.
 */
package com.pelderen.stickers.presentation.screen.channel.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

public class ViewHolderEmptySpace extends RecyclerView.ViewHolder {

    private RelativeLayout relativeLayout;

    public ViewHolderEmptySpace(View itemView) {
        super(itemView);
        // The item view must itself be a RelativeLayout; any other root throws ClassCastException
        // here.
        relativeLayout = (RelativeLayout) itemView;
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }
}
