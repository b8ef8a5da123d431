/*
 * Lists share targets for one sticker. Each row shows a ShareAppInfo's icon and visibleName. A tap
 * reports the sticker, its position and the chosen item to the StickerListener. The sticker,
 * position and listener are fixed when the adapter is built, and every row uses them.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.util.ShareAppInfo;
import com.pelderen.stickers.presentation.screen.util.StickerListener;
import com.pelderen.stickers.presentation.util.GenericRecyclerAdapter;

import java.util.List;

import timber.log.Timber;

public class LauncherAdapter extends GenericRecyclerAdapter<ShareAppInfo, LauncherAdapter.ViewHolder> {

  private Sticker sticker;
  private int stickerPosition;
  private StickerListener stickerListener;

  public LauncherAdapter(Context context, List<ShareAppInfo> items, Sticker sticker, int stickerPosition, StickerListener stickerListener) {
    super(context, items);
    this.sticker = sticker;
    this.stickerPosition = stickerPosition;
    this.stickerListener = stickerListener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = inflater.inflate(R.layout.item_launcher, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    ShareAppInfo item = getItem(position);
    holder.icon.setImageDrawable(item.icon);
    holder.name.setText(item.visibleName);

    // The holder is its own click listener, so throttling state lives with the holder and not with
    // the item it shows.
    holder.view.setOnClickListener(holder);
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.icon) ImageView icon;
    @BindView(R.id.name) TextView name;

    /**
     * Starting at -1 lets the first click through.
     */
    long lastClick = -1L;
    int deltaMillis = 1000;

    View view;

    public ViewHolder(View itemView) {
      super(itemView);
      view = itemView;
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {
      // Example: a click at 5000 ms is handled; another at 5600 ms gives 600 < 1000 and is
      // dropped; one at 6100 ms is handled. A dropped click leaves lastClick unchanged.
      if (System.currentTimeMillis() - lastClick < deltaMillis) {
        Timber.d("Clicked too fast");
        return;
      }

      lastClick = System.currentTimeMillis();

      // The position is read at click time. A click that gets NO_POSITION, which a row has while
      // it is being removed, is ignored.
      int clickPos = getAdapterPosition();
      if (clickPos != RecyclerView.NO_POSITION) {
        ShareAppInfo item = getItem(clickPos);
        stickerListener.onClickLauncherShare(sticker, stickerPosition, item);
      }
    }
  }
}
