/*
 * Shows one section's stickers in a RecyclerView and loads each image with Glide. A ripple
 * animation goes at the downloading position, a looping GIF for animated stickers, and a static
 * bitmap or collection preview for the rest. Every bind raises one counter and every finished GIF
 * or bitmap load, success or failure, raises another. Once the recycler view has had a global
 * layout and the two counts are equal, registered observers are told the stickers are loaded.
 * setItems, a changed width and a new downloading position all reset both counts and the layout
 * flag before rows are bound again. A tag search filters a separate full copy of the items and
 * pushes the matches to the base adapter and to the sticker listener.
 */
package com.pelderen.stickers.presentation.screen.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Section;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.Tag;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSticker;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.GenericRecyclerAdapter;
import com.pelderen.stickers.presentation.util.StickersLoadedObserver;
import com.pelderen.stickers.util.StickersUtils;
import com.pelderen.stickers.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class OneSectionAdapter extends GenericRecyclerAdapter<Sticker, ViewHolderSticker> implements Filterable {
	protected StickerListener stickerListener;
	protected Section section;
	protected Context context;
	protected RecyclerView recyclerView;
	protected boolean isInsideApp;
	protected boolean isInGrid;
	protected int availableWidth;

	private SearchFilter searchFilter;

	/**
	 * Unfiltered stickers that the search runs over. Only the constructor and setItems replace
	 * this list, so clearing the query brings every sticker back.
	 */
	private List<Sticker> allItems;

	/**
	 * -1 matches no adapter position, so no row shows the ripple until a real position is set.
	 */
	private int positionDownloadingSticker = -1;

	private List<StickersLoadedObserver> stickersLoadedObservers = new ArrayList<>();
	/**
	 * Raised once per finished Glide request, whether it failed or succeeded, and compared with
	 * boundViewHolders.
	 */
	private int numberOfLoadedStickers;
	private int boundViewHolders;
	private boolean recyclerViewLayoutCompleted;

	public OneSectionAdapter(RecyclerView recyclerView, Context ctx, Section section, StickerListener stickerListener, boolean isInsideApp, boolean isInGrid, int availableWidth) {
		super(ctx, section.stickers);
		this.recyclerView = recyclerView;
		context = ctx;
		this.section = section;
		this.stickerListener = stickerListener;
		this.isInsideApp = isInsideApp;
		this.availableWidth = availableWidth;
		// Kept as its own copy so that filtered lists passed to the base adapter never shrink the
		// search source.
		this.allItems = new ArrayList<>(items.size());
		this.isInGrid = isInGrid;

		allItems.addAll(items);

		// Starts from zero counts with the layout flag down, so nothing notifies before the first
		// layout pass.
		resetStickersLoadedSubject();
		addRecyclerOnGlobalLayoutListener();
	}

	private void addRecyclerOnGlobalLayoutListener() {
		// Each later layout pass checks the counters again, until the recycler view has taken a
		// newer adapter: a row's adapter is rebuilt on every bind, so the old listener then leaves.
		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Once another adapter is attached, this one's counters no longer describe the
				// screen, so the listener removes itself.
				if (recyclerView.getAdapter() != OneSectionAdapter.this) {
					recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					return;
				}
				setRecyclerViewLayoutCompleted(true);
			}
		});
	}

	public ViewHolderSticker onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_sticker, parent, false);

		ViewHolderSticker viewHolderSticker = new ViewHolderSticker(this, section, context, view, stickerListener, isInsideApp);
		// The image's square size always uses list sizing, while the container width below follows
		// isInGrid.
		viewHolderSticker.setStickerWidth(StickersUtils.stickerContainerSizeList(availableWidth, R.integer.num_columns_primary));

		if (isInGrid)
			viewHolderSticker.getView().getLayoutParams().width = StickersUtils.stickerContainerSizeGrid(availableWidth, R.integer.num_columns_primary);
		else
			viewHolderSticker.getView().getLayoutParams().width = StickersUtils.stickerContainerSizeList(availableWidth, R.integer.num_columns_primary);

		return viewHolderSticker;
	}

	public void onBindViewHolder(final ViewHolderSticker viewHolder, int position) {
		// Counted before the load starts, so its completion can later balance
		// numberOfLoadedStickers.
		boundViewHolders++;
		Sticker item = getItem(position);

		viewHolder.setSticker(item);
		viewHolder.getImg().setScaleType(ImageView.ScaleType.FIT_CENTER);

		// The image is a square inside the row's padding. For example, a width of 120 with padding
		// of 10 on each side gives a 100 by 100 image.
		int stickerSize = viewHolder.getStickerWidth() - viewHolder.getView().getPaddingLeft() - viewHolder.getView().getPaddingRight();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(stickerSize, stickerSize);
		viewHolder.getImg().setLayoutParams(params);

		if (position == positionDownloadingSticker) {
			GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(viewHolder.getImg());
			// Clearing first cancels any request still running for this recycled view, so an older
			// sticker's image can't arrive in the new row.
			Glide.clear(imageViewTarget);
			Glide
					.with(context)
					.load(R.raw.ripple)
					.into(imageViewTarget);
		} else if (item.isAnimated()) {
			// The second argument is Glide's maximum loop count, so the GIF keeps repeating.
			GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(viewHolder.getImg(), Integer.MAX_VALUE);
			Glide.clear(imageViewTarget);
			Glide
					.with(context)
					.load(item.urlGif)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.placeholder(R.drawable.ic_placeholder)
					.dontAnimate()
					.listener(requestListenerStringBitmapStringGlideDrawable)
					.into(imageViewTarget);
		} else {
			String url = item.urlPng;

			// Two cases use the collection's static preview instead of the sticker PNG: a
			// collection section that has not been started, and a sticker with no owned and
			// claimed copies shown inside CollectionActivity.
			if ((section.type == Section.Type.COLLECTION && section.collectionStatus == Collection.Status.NOT_STARTED)
					|| (item.ownedAndClaimed == 0 && context instanceof CollectionActivity)) {

				url = item.collectionStaticPreview;
			}

			Glide.clear(viewHolder.getImg());
			Glide
					.with(context)
					.load(url)
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.encoder(new BitmapEncoder(Bitmap.CompressFormat.JPEG, 100))
					.placeholder(R.drawable.ic_placeholder)
					.listener(requestListenerStringBitmap)
					.into(viewHolder.getImg());
		}

		viewHolder.getView().setOnClickListener(viewHolder);

		// Long press is wired only when the adapter runs outside the app.
		if (!isInsideApp) {
			viewHolder.getView().setOnLongClickListener(viewHolder);
		}
	}

	private void setRecyclerViewLayoutCompleted(boolean recyclerViewLayoutCompleted) {
		this.recyclerViewLayoutCompleted = recyclerViewLayoutCompleted;

		if (this.recyclerViewLayoutCompleted) {
			checkIfNotifyStickersLoaded();
		}
	}

	/**
	 * Both callbacks return false, so Glide still puts the result or error drawable on the target.
	 * A failure counts as loaded so that one bad image can't hold back the notification.
	 */
	private RequestListener<String, GlideDrawable> requestListenerStringBitmapStringGlideDrawable = new RequestListener<String, GlideDrawable>() {
		@Override
		public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
			increaseNumberOfLoadedStickers();
			return false;
		}

		@Override
		public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
			increaseNumberOfLoadedStickers();
			return false;
		}
	};

	private RequestListener<String, Bitmap> requestListenerStringBitmap = new RequestListener<String, Bitmap>() {
		@Override
		public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
			increaseNumberOfLoadedStickers();
			return false;
		}

		@Override
		public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
			increaseNumberOfLoadedStickers();
			return false;
		}
	};

	private void increaseNumberOfLoadedStickers() {
		numberOfLoadedStickers++;

		checkIfNotifyStickersLoaded();
	}

	/**
	 * For example, with 6 rows bound, 6 loads finished and a layout done, observers fire. Later
	 * layout passes can fire them again while the counts stay equal.
	 */
	private void checkIfNotifyStickersLoaded() {
		if (recyclerViewLayoutCompleted && numberOfLoadedStickers == boundViewHolders)
			notifyStickersLoaded();
	}

	public void addStickersLoadedObserver(StickersLoadedObserver stickersLoadedObserver) {
		stickersLoadedObservers.add(stickersLoadedObserver);
	}

	public void notifyStickersLoaded() {
		for (StickersLoadedObserver stickersLoadedObserver : stickersLoadedObservers)
			stickersLoadedObserver.onStickersLoaded();
	}

	/**
	 * Public so callers can restart the count before they trigger a rebind themselves.
	 */
	public void resetStickersLoadedSubject() {
		numberOfLoadedStickers = 0;
		boundViewHolders = 0;

		setRecyclerViewLayoutCompleted(false);
	}

	@Override
	public void setItems(List<Sticker> stickers) {
		this.allItems = new ArrayList<>(stickers.size());
		this.allItems.addAll(stickers);

		// Reset before super.setItems so that the rebinds it causes are counted from zero.
		resetStickersLoadedSubject();

		super.setItems(stickers);
	}

	public void setSection(Section section) {
		this.section = section;
	}

	public void setAvailableWidth(int availableWidth) {
		boolean changedSize = this.availableWidth != availableWidth;
		this.availableWidth = availableWidth;

		// An unchanged width skips the reset and the full rebind.
		if (changedSize) {
			resetStickersLoadedSubject();
			notifyDataSetChanged();
		}
	}

	public void setDownloadingStickerPosition(int downloadingStickerPosition) {
		this.positionDownloadingSticker = downloadingStickerPosition;

		// Every row is rebound so the old ripple row and the new one both redraw.
		resetStickersLoadedSubject();
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		// Created on first use and reused after that.
		if (searchFilter == null) {
			searchFilter = new SearchFilter();
		}
		return searchFilter;
	}

	private class SearchFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			// An empty or null query returns a fresh copy of every sticker.
			if (!TextUtils.isEmpty(constraint)) {
				List<Sticker> filteredItems = new ArrayList<>();
				// Lowercased and passed through Strings.withoutDiacriticals, the same steps each
				// tag name goes through, so the match ignores case on both sides.
				String filterKey = Strings.withoutDiacriticals(constraint.toString().toLowerCase());

				for (Sticker s : allItems) {
					for (Tag t : s.tags) {
						if (Strings.withoutDiacriticals(t.name.toLowerCase()).contains(filterKey)) {
							filteredItems.add(s);
							// Stops at the first matching tag, so a sticker with several matching
							// tags is added once.
							break;
						}
					}
				}

				filterResults.values = filteredItems;
				filterResults.count = filteredItems.size();
			} else {
				List<Sticker> allDataItems = new ArrayList<>();
				allDataItems.addAll(allItems);
				filterResults.values = allDataItems;
				filterResults.count = allDataItems.size();
			}

			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (results.values != null) {
				List<Sticker> stickers = (List<Sticker>) results.values;

				// Calls the base setItems, not this class's override, so allItems keeps the full
				// list and the load counters are not reset.
				OneSectionAdapter.super.setItems(stickers);
				// The listener gets the same filtered list that is now shown.
				stickerListener.updateStackStickers(stickers);
			}
		}
	}
}
