/*
 * Single-choice adapter: the selection lives in one index, each bind draws its row from that
 * index, and select rebinds only the old and new rows. The listener is only told that the
 * selection changed; the sticker itself is read through getSelectedItem.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.Sticker;

import java.util.List;

/**
 * The user's duplicates in FinishStickerExchangeDialogFragment. One of them can be selected; the
 * selected one is highlighted, and each change of selection is reported to the listener.
 */
public class FinishStickerExchangeDialogStickerListAdapter extends RecyclerView.Adapter<FinishStickerExchangeDialogStickerListAdapter.ViewHolder> {

    private Context context;
    private List<Sticker> stickers;
    private OnItemSelectedListener listener;
    /**
     * NO_POSITION stands for no selection and is the starting value, so getSelectedItem returns
     * null until the first tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public FinishStickerExchangeDialogStickerListAdapter(Context context, List<Sticker> stickers, OnItemSelectedListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_finish_exchange_sticker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The placeholder shows until the PNG loads; Glide replaces any earlier load on a recycled
        // ImageView, so a row does not keep another sticker's image.
        Glide.with(context)
                .load(stickers.get(position).urlPng)
                .placeholder(R.drawable.q_sticker)
                .into(holder.image);

        boolean selected = position == selectedPosition;
        // Selected state and background are set on every bind because holders are reused; a
        // recycled row that was highlighted would otherwise keep the accent colour.
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundColor(selected ? ContextCompat.getColor(context, R.color.colorAccent) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not the one bound, which can be out of date
                // after list changes; it is NO_POSITION while the row is being removed, and select
                // ignores that.
                select(holder.getAdapterPosition());
            }
        });
    }

    private void select(int position) {
        // A tap on the row that is already selected does nothing, so there is no way to deselect
        // and the listener is not told twice.
        if (position == RecyclerView.NO_POSITION || position == selectedPosition) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        // Example: the selection moves from 2 to 5, so row 2 is rebound without the highlight, row
        // 5 is rebound with it, and then the listener fires.
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
        // The listener is called without a null check, so the constructor must be given one.
        listener.onItemSelected();
    }

    @Override
    public int getItemCount() {
        // A dialog that the system restored after a rotation has no list.
        return stickers == null ? 0 : stickers.size();
    }

    /**
     * Null while nothing is selected.
     */
    public Sticker getSelectedItem() {
        return selectedPosition == RecyclerView.NO_POSITION ? null : stickers.get(selectedPosition);
    }

    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    /**
     * Holds the image view, found once when the holder is created, so that binds skip the lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.finish_exchange_sticker_image);
        }
    }
}
