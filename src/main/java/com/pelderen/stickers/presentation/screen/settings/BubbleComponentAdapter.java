/*
 * Shows one row per BubbleComponentViewModel, with the app's icon, its name and an on/off switch,
 * and reports switch changes to the SettingsPresenter. The item list and the inflater come from
 * GenericRecyclerAdapter, and each holder binds its views with ButterKnife. The holder itself is
 * the switch listener, so a user toggle goes from the holder, through getItem at its current
 * position, to presenter.onCheckChanged.
 */
package com.pelderen.stickers.presentation.screen.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.util.GenericRecyclerAdapter;

import java.util.List;

public class BubbleComponentAdapter extends GenericRecyclerAdapter<BubbleComponentViewModel, BubbleComponentAdapter.ViewHolder> {

    private SettingsPresenter presenter;

    public BubbleComponentAdapter(Context context, List<BubbleComponentViewModel> items, SettingsPresenter presenter) {
        super(context, items);
        this.presenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bubble_component, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BubbleComponentViewModel item = getItem(position);
        holder.imgAppIcon.setImageDrawable(item.appIcon);
        holder.tvAppName.setText(item.appName);
        // The listener is removed before setChecked so that setting a recycled switch to this
        // item's stored state does not fire onCheckedChanged and report a change the user never
        // made. It is attached again right after.
        holder.toggleBubble.setOnCheckedChangeListener(null);
        holder.toggleBubble.setChecked(item.enabled);
        holder.toggleBubble.setOnCheckedChangeListener(holder);
    }

    /**
     * Non-static inner class so that onCheckedChanged can reach the adapter's getItem and
     * presenter.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        View view;

        @BindView(R.id.img_app_icon)
        ImageView imgAppIcon;
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.toggle_bubble)
        SwitchCompat toggleBubble;

        public ViewHolder(View v) {
            super(v);
            view = v;
            ButterKnife.bind(this, v);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // getAdapterPosition gives NO_POSITION while the holder is not tied to a list
            // position, for example during a removal. Such toggles are dropped rather than sent
            // with the wrong item.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                BubbleComponentViewModel item = getItem(pos);
                presenter.onCheckChanged(item, isChecked);
            }
        }
    }
}
