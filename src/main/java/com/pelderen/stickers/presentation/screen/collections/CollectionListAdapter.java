package com.pelderen.stickers.presentation.screen.collections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.domain.model.collection.Collection;

import java.util.ArrayList;

/**
 * Rows of the collections list: preview image, name and how many of its stickers the user owns.
 * The list is shared with CollectionsChannelView, which changes it in place.
 */
public class CollectionListAdapter extends ArrayAdapter<Collection> {

    private final int resource;

    public CollectionListAdapter(Context context, int resource, ArrayList<Collection> collections) {
        super(context, resource, collections);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Collection collection = getItem(position);

        // preview_image is already a full url here
        Glide.with(getContext())
                .load(collection.preview_image)
                .into((ImageView) convertView.findViewById(R.id.collection_preview_image));
        ((TextView) convertView.findViewById(R.id.collection_name)).setText(collection.name);
        ((TextView) convertView.findViewById(R.id.collection_progress))
                .setText(getContext().getString(R.string.collection_list_item_progress,
                        collection.owned_stickers, collection.total_stickers));
        return convertView;
    }
}
