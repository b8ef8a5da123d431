/*
 * Builds a collection screen as a RecyclerView adapter whose rows each host a nested sticker
 * adapter, picking among four row kinds: a section name header (0), a horizontal list backed by
 * OneSectionDuplicatesAdapter (1), a grid backed by OneSectionAdapter (2) and a blank spacer (3).
 * getItemCount, getItemViewType and onBindViewHolder must agree on how channel sections map to
 * positions, and that mapping differs between a two-section channel and any other count. The
 * adapter also relays loading: each nested adapter reports back through onStickersLoaded, and once
 * every section with stickers has reported, its own observers are told.
 */
package com.pelderen.stickers.presentation.screen.channel;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderEmptySpace;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSection;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSectionGrid;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSectionList;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.StickersLoadedObserver;
import com.pelderen.stickers.presentation.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickersLoadedObserver {

    /**
     * Listeners told through notifyStickersLoaded; the same observer added twice hears each event
     * twice.
     */
    public List<StickersLoadedObserver> stickersLoadedObservers = new ArrayList<>();
    private Context context;
    private Channel channel;
    private StickerListener stickerListener;
    private boolean isInsideApp;
    private int numColumns;
    /**
     * Pixel width handed to every nested adapter; it is the full screen width until
     * setAvailableWidth changes it.
     */
    private int availableWidth;
    /**
     * Target and running count for the loaded-stickers relay, both zeroed by
     * resetStickersLoadedSubject.
     */
    private int numberOfSectionsWithStickers;
    private int numberOfLoadedSections;
    private LayoutInflater inflater;

    public CollectionAdapter(Context context, Channel channel, StickerListener stickerListener, boolean isInsideApp, int numColumns) {
        this.context = context;
        this.channel = channel;
        this.stickerListener = stickerListener;
        this.isInsideApp = isInsideApp;
        this.numColumns = numColumns;

        availableWidth = context.getResources().getDisplayMetrics().widthPixels;
        inflater = LayoutInflater.from(context);

        // Sets the relay target for the initial channel before any row is bound.
        resetStickersLoadedSubject();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_section_name, parent, false);
            return new ViewHolderSection(view);
        } else if (viewType == 1) {
            // List and grid rows inflate the same layout; the holder class decides the
            // arrangement, and the grid also takes numColumns.
            View view = inflater.inflate(R.layout.item_section_list, parent, false);
            return new ViewHolderSectionList(view, context);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_section_list, parent, false);
            return new ViewHolderSectionGrid(view, context, numColumns);
        } else if (viewType == 3) {
            // The spacer is built in code with no layout; its height is set at bind time.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            return new ViewHolderEmptySpace(relativeLayout);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With no sections the item count is one and that row is typed as a header, so returning
        // here leaves it blank.
        if (channel.sections.size() == 0) {
            return;
        }

        int ViewType = holder.getItemViewType();
        Section section = null;

        // Maps position to section: with two sections it is one to one; otherwise positions 0 and
        // 1 both show section 0 and later positions shift back by one, so with three sections
        // position 2 binds section 1 and position 3 binds section 2.
        if (channel.sections.size() == 2) {
            section = channel.sections.get(position);
        } else if (position == 0 || position == 1) {
            section = channel.sections.get(0);
        } else {
            section = channel.sections.get(position - 1);
        }

        if (ViewType == 0) {
            ViewHolderSection sectionHolder = (ViewHolderSection) holder;
            sectionHolder.sectionName.setText(section.name);

            // Only the top header gets the moved top edge and white background.
            if (position == 0) {
                adjustMargin(sectionHolder.sectionName);
                sectionHolder.sectionName.setBackgroundColor(Color.WHITE);
            }
        } else if (ViewType == 1) {
            ViewHolderSectionList sectionHolder = (ViewHolderSectionList) holder;
            // Each bind builds a fresh nested adapter, so a recycled holder never keeps the
            // previous section's stickers, and this adapter registers on it so its load counts
            // toward the relay.
            OneSectionDuplicatesAdapter oneSectionDuplicatesAdapter = new OneSectionDuplicatesAdapter(
                    sectionHolder.getRecyclerView(), context, section,
                    stickerListener, isInsideApp, false, availableWidth);
            sectionHolder.setAdapter(oneSectionDuplicatesAdapter);

            sectionHolder.getRecyclerView().setBackgroundColor(Color.WHITE);

            oneSectionDuplicatesAdapter.addStickersLoadedObserver(this);
        } else if (ViewType == 2) {
            ViewHolderSectionGrid sectionHolder = (ViewHolderSectionGrid) holder;
            OneSectionAdapter oneSectionAdapter = new OneSectionAdapter(sectionHolder.getRecyclerView(),
                    context, section, stickerListener, isInsideApp, true, availableWidth);
            sectionHolder.setAdapter(oneSectionAdapter);

            oneSectionAdapter.addStickersLoadedObserver(this);
        } else if (ViewType == 3) {
            ViewHolderEmptySpace emptySpaceHolder = (ViewHolderEmptySpace) holder;

            int space = 0;
            // Spacer height follows the current collection status; the context must be a
            // CollectionActivity here or the cast throws.
            if (((CollectionActivity) context).getPresenter().getCurrentCollection()
                    .status == Collection.Status.NOT_STARTED) {

                // Not started: room for the begin button plus its top and bottom margins, rounded
                // to whole pixels.
                space = Math.round(context.getResources().getDimension(R.dimen.collection_activity_begin_collection_button_height) +
                        context.getResources().getDimension(R.dimen.collection_activity_begin_collection_button_margin_bottom) +
                        context.getResources().getDimension(R.dimen.collection_activity_begin_collection_button_margin_top));
            } else {
                // Otherwise: the timer layout height plus its margins, less its top padding.
                space = Math.round(context.getResources().getDimension(R.dimen.collection_activity_timer_layout_height) +
                        context.getResources().getDimension(R.dimen.collection_activity_timer_layout_margin_bottom) +
                        context.getResources().getDimension(R.dimen.collection_activity_timer_layout_margin_top) -
                        context.getResources().getDimension(R.dimen.collection_activity_timer_layout_padding_top));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, space);
            emptySpaceHolder.getRelativeLayout().setLayoutParams(params);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One section makes every row a grid; with two, an empty second section gives grid then
        // spacer, while a filled one gives horizontal list then grid.
        if (channel.sections.size() == 1) {
            return 2; // sticker only view
        } else if (channel.sections.size() == 2) { // favorite or duplicates
            if (channel.sections.get(1).stickers == null || channel.sections.get(1).stickers.size() == 0) { // favorites
                if (position == 0) { // top stickers
                    return 2; // sticker only view
                } else {
                    return 3; // empty space view
                }
            } else { // duplicate
                if (position == 0) { // duplicate
                    return 1; // sticker only view - horizontal duplicates
                } else { // top stickers
                    return 2; // sticker only view
                }
            }
        }

        // Any other section count: header, horizontal list, grid, then a spacer at every later
        // position.
        if (position == 0) {
            return 0; // section view
        } else if (position == 1) {
            return 1; // sticker only view - horizontal duplicates
        } else if (position == 2) {
            return 2; // sticker only view
        } else {
            return 3; // empty space view
        }
    }

    @Override
    public int getItemCount() {
        // Two sections give two rows; any other count adds one because the first section fills
        // both a header and a list row, so three sections give four rows.
        if (channel.sections.size() == 2) {
            return channel.sections.size();
        }

        return channel.sections.size() + 1;
    }

    public void addStickersLoadedObserver(StickersLoadedObserver observer) {
        stickersLoadedObservers.add(observer);
    }

    public void notifyStickersLoaded() {
        for (StickersLoadedObserver observer : stickersLoadedObservers) {
            observer.onStickersLoaded();
        }
    }

    /**
     * The relay waits for one report per section whose sticker list is non-null and non-empty;
     * sections without stickers are left out of the target.
     */
    public void resetStickersLoadedSubject() {
        numberOfLoadedSections = 0;
        numberOfSectionsWithStickers = 0;

        for (int i = 0; i < channel.sections.size(); i++) {
            if (channel.sections.get(i).stickers != null && channel.sections.get(i).stickers.size() > 0) {
                numberOfSectionsWithStickers ++;
            }
        }
    }

    @Override
    public void onStickersLoaded() {
        // The equality test fires once per reset; further reports push the count past the target
        // and are ignored until the next reset.
        numberOfLoadedSections ++;

        if (numberOfLoadedSections == numberOfSectionsWithStickers) { // all sections with stickers have loaded their stickers
            notifyStickersLoaded();
        }
    }

    public void setChannel(Channel channel) {
        this.channel = channel;

        // New sections change the target, and the rebind that follows creates nested adapters that
        // report again, so the counters are reset first.
        resetStickersLoadedSubject();
        notifyDataSetChanged();
    }

    public void setAvailableWidth(int availableWidth) {
        boolean isDifferent = this.availableWidth != availableWidth;

        this.availableWidth = availableWidth;
        // Rebinding only on a real change avoids rebuilding every nested adapter; when it does
        // happen the counters reset because the new nested adapters report afresh.
        if (isDifferent) {
            resetStickersLoadedSubject();
            notifyDataSetChanged();
        }
    }

    private void adjustMargin(TextView sectionName) {
        // Moves the label's top edge to 4 dp in pixels, truncated to int, plus 8 pixels.
        sectionName.setTop((int) UiUtils.dpToPixels(4.0F) + 8);
    }

    public int findSticker(Sticker sticker) {
        Section section;
        // With two sections the search looks in section 0, otherwise in section 1, which is the
        // grid row's section when there are three or more.
        if (channel.sections.size() == 2) { // favorite or duplicates
            section = channel.sections.get(0);
        } else { // sections
            section = channel.sections.get(1);
        }

        // contains and indexOf match by equals; the result is the index within that section's
        // list, or -1 when absent.
        if (section.stickers.contains(sticker)) {
            return section.stickers.indexOf(sticker);
        }

        return -1;
    }
}
