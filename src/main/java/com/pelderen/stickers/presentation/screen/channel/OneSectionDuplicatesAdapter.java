/*
 * Shows stickers together with how many duplicates of each are owned. It uses its own row layout
 * and holder, and sizes rows by the duplicates column count instead of the primary one. Binding
 * runs the whole base bind first, including the image load and the count of loaded stickers. It
 * then sets the duplicate number and lays a square badge over the bottom-left corner of the row.
 */
package com.pelderen.stickers.presentation.screen.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderDuplicateSticker;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSticker;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.util.StickersUtils;

public class OneSectionDuplicatesAdapter extends OneSectionAdapter {

	public OneSectionDuplicatesAdapter(RecyclerView recyclerView, Context ctx, Section section, StickerListener stickerListener, boolean isInsideApp, boolean isInGrid, int availableWidth) {
		super(recyclerView, ctx, section, stickerListener, isInsideApp, isInGrid, availableWidth);
	}

	@Override
	public ViewHolderSticker onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates a different row layout from the base adapter, which the duplicate holder is
		// built on.
		View view = inflater.inflate(R.layout.item_duplicate_sticker, parent, false);

		ViewHolderSticker viewHolderSticker = new ViewHolderDuplicateSticker(this, section, context, view, stickerListener, isInsideApp);
		// Same split as the base adapter: the image square uses list sizing and the container
		// width follows isInGrid, both taken from the duplicates column count.
		viewHolderSticker.setStickerWidth(StickersUtils.stickerContainerSizeList(availableWidth, R.integer.num_columns_duplicates));

		if (isInGrid)
			viewHolderSticker.getView().getLayoutParams().width = StickersUtils.stickerContainerSizeGrid(availableWidth, R.integer.num_columns_duplicates);
		else
			viewHolderSticker.getView().getLayoutParams().width = StickersUtils.stickerContainerSizeList(availableWidth, R.integer.num_columns_duplicates);

		return viewHolderSticker;
	}

	@Override
	public void onBindViewHolder(ViewHolderSticker viewHolder, int position) {
		// The base bind sets the sticker, the image size, the Glide load and the click handlers
		// before the badge is added.
		super.onBindViewHolder(viewHolder, position);

		Sticker item = getItem(position);

		// The cast holds because this class's onCreateViewHolder creates only
		// ViewHolderDuplicateSticker.
		ViewHolderDuplicateSticker v = (ViewHolderDuplicateSticker)viewHolder;
		v.setNumberOfDuplicates(item.ownedAndClaimed);

		// The badge size is derived from the sticker's width, so the badge scales with the column
		// size.
		int duplicateStickerCountBadgeSize = StickersUtils.duplicateStickerCountBadgeSize(viewHolder.getStickerWidth());

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(duplicateStickerCountBadgeSize, duplicateStickerCountBadgeSize);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		// The dot and the count text share one set of layout params, so they take the same size
		// and corner and sit on top of each other.
		v.getDotImageView().setLayoutParams(params);
		v.getNumberOfDuplicatesTextView().setLayoutParams(params);
	}
}
