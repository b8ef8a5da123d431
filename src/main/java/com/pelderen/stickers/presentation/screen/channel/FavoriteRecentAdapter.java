/*
 * Lays out a channel as a RecyclerView of alternating rows, where each section gets a name header
 * followed by a row holding a nested OneSectionAdapter for its stickers. getItemViewType,
 * getItemCount and onBindViewHolder all rely on the same two-rows-per-section rule, so changing
 * one means changing all three. setChannel and setAvailableWidth cause a full rebind, which
 * rebuilds every nested adapter.
 */
package com.pelderen.stickers.presentation.screen.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSection;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSectionList;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.UiUtils;

public class FavoriteRecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Channel channel;
    private StickerListener stickerListener;
    private boolean isInsideApp;
    /**
     * Pixel width passed to each nested adapter; the full screen width until setAvailableWidth is
     * called.
     */
    private int availableWidth;

    private LayoutInflater inflater;

    public FavoriteRecentAdapter(Context context, Channel channel, StickerListener stickerListener, boolean isInsideApp) {
        this.context = context;
        this.channel = channel;
        this.stickerListener = stickerListener;
        this.isInsideApp = isInsideApp;

        availableWidth = context.getResources().getDisplayMetrics().widthPixels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_section_name, parent, false);
            return new ViewHolderSection(view);
        }

        // Every type other than 0 gets a sticker list row.
        View view = inflater.inflate(R.layout.item_section_list, parent, false);
        return new ViewHolderSectionList(view, context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int ViewType = holder.getItemViewType();
        // Integer division maps both rows of a pair to one section: positions 4 and 5 both bind
        // section 2.
        Section section = channel.sections.get(position / 2);

        if (ViewType == 0) {
            ViewHolderSection sectionHolder = (ViewHolderSection) holder;
            sectionHolder.sectionName.setText(section.name);

            // Only the first header on the screen has its top edge moved.
            if (position == 0) {
                adjustMargin(sectionHolder.sectionName);
            }
        } else {
            ViewHolderSectionList sectionHolder = (ViewHolderSectionList) holder;
            // A new nested adapter on each bind makes a recycled holder show the right section at
            // the current width.
            OneSectionAdapter sectionAdapter = new OneSectionAdapter(sectionHolder.getRecyclerView(),
                    context, section,
                    stickerListener, isInsideApp, false, availableWidth);
            sectionHolder.setAdapter(sectionAdapter);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            return 0; // section view
        } else {
            return 1; // sticker list view
        }
    }

    @Override
    public int getItemCount() {
        // Two rows per section; an empty channel shows nothing.
        return channel.sections.size() * 2;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
        notifyDataSetChanged();
    }

    private void adjustMargin(TextView sectionName) {
        // Sets the label's top to 4 dp in pixels, truncated, plus 8 pixels.
        sectionName.setTop((int) UiUtils.dpToPixels(4.0F) + 8);
    }

    public void setAvailableWidth(int availableWidth) {
        boolean isDifferent = this.availableWidth != availableWidth;

        this.availableWidth = availableWidth;
        // Only a changed width rebinds, so repeated calls with the same value cost nothing.
        if (isDifferent) {
            notifyDataSetChanged();
        }
    }
}
