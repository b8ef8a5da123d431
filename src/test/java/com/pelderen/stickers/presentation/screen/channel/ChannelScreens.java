package com.pelderen.stickers.presentation.screen.channel;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelderen.stickers.UserActions;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSticker;
import com.timmystudios.stickchat.R;

import java.util.ArrayList;
import java.util.List;

/** What the channel pages show, read from their views (shared by the tests). */
public final class ChannelScreens {

    private ChannelScreens() {
    }

    /** The page of that tab (0 Feed, 1 Favourites, 3 Love) once the pager has made it, else null. */
    public static ChannelView page(Activity activity, int position) {
        View page = ((ViewPager) activity.findViewById(R.id.container)).findViewWithTag(position);
        return page instanceof ChannelView ? (ChannelView) page : null;
    }

    /** The ids of the sticker cells laid out under the view, in order. */
    public static List<Integer> stickerIds(View view) {
        List<Integer> ids = new ArrayList<>();
        for (View cell : cells(view)) {
            ids.add(sticker(cell));
        }
        return ids;
    }

    /** The cell that shows this sticker, or null. */
    public static View cell(View view, int stickerId) {
        for (View cell : cells(view)) {
            if (sticker(cell) == stickerId) return cell;
        }
        return null;
    }

    /** The texts of the section titles under the view, in order. */
    public static List<String> sectionNames(View view) {
        List<String> names = new ArrayList<>();
        for (TextView title : UserActions.viewsOfType(view, TextView.class)) {
            if (title.getId() == R.id.section_name) names.add(title.getText().toString());
        }
        return names;
    }

    private static int sticker(View cell) {
        RecyclerView list = (RecyclerView) cell.getParent();
        int position = list.getChildViewHolder(cell).getAdapterPosition();
        return ((OneSectionAdapter) list.getAdapter()).getItem(position).id;
    }

    private static List<View> cells(View view) {
        List<View> cells = new ArrayList<>();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof OneSectionAdapter) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof ViewHolderSticker && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    cells.add(holder.itemView);
                }
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells.addAll(cells(((ViewGroup) view).getChildAt(i)));
            }
        }
        return cells;
    }
}
