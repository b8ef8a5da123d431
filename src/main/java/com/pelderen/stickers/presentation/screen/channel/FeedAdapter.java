/*
 * Shows a channel feed as a RecyclerView in which every section takes two rows: a name header,
 * then a row holding a nested OneSectionAdapter with that section's stickers. Item count, view
 * type and binding all follow this pairing, so they must change together. Replacing the channel or
 * changing the width rebinds everything and rebuilds the nested adapters.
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

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Channel channel;
    private StickerListener stickerListener;
    private boolean isInsideApp;
    /**
     * Width in pixels given to nested adapters; starts as the screen width and changes only
     * through setAvailableWidth.
     */
    private int availableWidth;

    private LayoutInflater inflater;

    public FeedAdapter(Context context, Channel channel, StickerListener stickerListener, boolean isInsideApp) {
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

        // Any view type but 0 is treated as a sticker row.
        View view = inflater.inflate(R.layout.item_section_list, parent, false);
        return new ViewHolderSectionList(view, context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int ViewType = holder.getItemViewType();
        // Halving the position pairs header and sticker row with one section, e.g. position 3
        // binds section 1.
        Section section = channel.sections.get(position / 2);

        if (ViewType == 0) {
            ViewHolderSection sectionHolder = (ViewHolderSection) holder;
            sectionHolder.sectionName.setText(section.name);

            // The top header alone gets the adjusted top edge.
            if (position == 0) {
                adjustMargin(sectionHolder.sectionName);
            }
        } else {
            ViewHolderSectionList sectionHolder = (ViewHolderSectionList) holder;
            // Built fresh per bind so recycled holders pick up the new section and current width.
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
        // Twice the section count; zero sections give zero rows.
        return channel.sections.size() * 2;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
        notifyDataSetChanged();
    }

    public void setAvailableWidth(int availableWidth) {
        boolean isDifferent = this.availableWidth != availableWidth;

        this.availableWidth = availableWidth;
        // Skips the rebind when the width is unchanged.
        if (isDifferent) {
            notifyDataSetChanged();
        }
    }

    private void adjustMargin(TextView sectionName) {
        // Top edge becomes 4 dp converted to pixels, cast to int, plus 8 pixels.
        sectionName.setTop((int) UiUtils.dpToPixels(4.0F) + 8);
    }
}
