/*
 * Shows the list of collections in a pull-to-refresh list and opens CollectionActivity for a
 * tapped row. After inflation the views are bound, the adapter is attached to listData, and a
 * first refresh starts automatically. Each successful refresh replaces listData with the server's
 * collections, then stopRefresh redraws the list and shows any error. While attached to a window,
 * the view listens for ACTION_COLLECTION_ACTIVITY_FINISHED and updates the owned count of the
 * matching row in place. The list request runs only when the context is a MainActivity, whose data
 * repository it uses.
 */
package com.pelderen.stickers.presentation.screen.collections;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.data.remote.response.CollectionListResponse;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.presentation.screen.main.MainActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CollectionsChannelView extends RelativeLayout
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Used for broadcasts, resources, dialogs, starting activities and the MainActivity check in
     * onRefresh.
     */
    Context context;

    /**
     * Shared with the adapter and cleared and refilled in place, so the adapter always sees the
     * same list object.
     */
    private ArrayList<Collection> listData = new ArrayList<>();

    private CollectionListAdapter collectionListAdapter;

    @BindView(R.id.mainList) ListView mainList;

    @BindView(R.id.swipeRefreshContainer) SwipeRefreshLayout swipeRefreshContainer;

    @BindView(R.id.no_collection_message_text_view) TextView noCollectionMessage;

    private BroadcastReceiver updateCollectionsBroadcastReceiver;

    /**
     * Holds only the newest list request; onRefresh and onDetachedFromWindow unsubscribe it.
     */
    private Subscription collectionListSubscription;

    public CollectionsChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // The receiver is built once here and registered only while the view is attached to a
        // window.
        createUpdateCollectionsBroadcastReceiver();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        LocalBroadcastManager.getInstance(context).registerReceiver(updateCollectionsBroadcastReceiver, new IntentFilter("ACTION_COLLECTION_ACTIVITY_FINISHED"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateCollectionsBroadcastReceiver);

        if (collectionListSubscription != null) {
            collectionListSubscription.unsubscribe();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come first, because the listeners and setup below use the bound fields.
        ButterKnife.bind(this);

        swipeRefreshContainer.setColorSchemeResources(android.R.color.black, R.color.colorPrimary);
        swipeRefreshContainer.setOnRefreshListener(this);

        mainList.setOnItemClickListener(this);

        setup();
    }

    void setup() {
        collectionListAdapter = new CollectionListAdapter(context, R.layout.collection_channel_list_item, listData);
        mainList.setAdapter(collectionListAdapter);

        // Posted so that the spinner is set and the first load starts on a later main-thread pass,
        // not during inflation.
        swipeRefreshContainer.post(new Runnable() {
            @Override
            public void run() {
                // Pull down to refresh automatically
                swipeRefreshContainer.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * Outside a MainActivity nothing is requested and the spinner is just stopped. Otherwise any
     * earlier request is cancelled first, so its result cannot overwrite the newer one.
     */
    @Override
    public void onRefresh() {
        if (context instanceof MainActivity) {
            if (collectionListSubscription != null) {
                collectionListSubscription.unsubscribe();
            }
            collectionListSubscription = ((MainActivity) context).dataRepository.getCollectionList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CollectionListResponse>() {
                                   @Override
                                   public void call(CollectionListResponse result) {
                                       // Stays empty on success, so stopRefresh shows no dialog.
                                       String errorMsg = "";
                                       if (result != null && result.success) {
                                           ArrayList<Collection> collections = new ArrayList<>();
                                           if (result.data != null && result.data.collections != null) {
                                               for (Collection collection : result.data.collections) {
                                                   // Modifies the response objects themselves; for
                                                   // example, base "b/" and preview "p.png" give
                                                   // "b/p.png".
                                                   collection.preview_image = result.data.base_image_url + collection.preview_image;
                                                   collections.add(collection);
                                               }
                                           }

                                           // A successful response with no data or no collections
                                           // empties the list and shows the no-collection message.
                                           listData.clear();
                                           listData.addAll(collections);
                                           collections.clear();

                                           if (listData.size() == 0) {
                                               noCollectionMessage.setVisibility(VISIBLE);
                                           } else {
                                               noCollectionMessage.setVisibility(GONE);
                                           }
                                       } else {
                                           // On failure the generic message is used unless the
                                           // response carries a non-empty error text, and listData
                                           // is left unchanged.
                                           errorMsg = getResources().getString(R.string.general_error_message);
                                           if (result != null) {
                                               if (result.error != null && result.error.length() > 0) { errorMsg = result.error; }
                                           }
                                       }
                                       stopRefresh(errorMsg);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // A thrown error also leaves listData unchanged and shows the
                                    // generic message.
                                    stopRefresh(getResources().getString(R.string.general_error_message));
                                }
                            });

        } else {
            swipeRefreshContainer.setRefreshing(false);
        }
    }

    /**
     * Posted to the main looper so it can be called from any thread. It notifies the adapter,
     * stops the spinner, and shows an alert with an OK button only for a non-null, non-empty
     * message.
     */
    public void stopRefresh(final String message) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((ArrayAdapter) mainList.getAdapter()).notifyDataSetChanged();
                swipeRefreshContainer.setRefreshing(false);

                if (message != null && message.length() > 0) {
                    new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton("OK", null)
                            .setIcon(R.drawable.ic_launcher)
                            .show();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int location, long id) {
        Intent collectionIntent;
        collectionIntent = new Intent(context, CollectionActivity.class);
        // location indexes listData directly because listData is the adapter's list; the id is
        // sent as a string extra.
        collectionIntent.putExtra("EXTRA_COLLECTION_ID", listData.get(location).id + "");
        context.startActivity(collectionIntent);
    }

    private void createUpdateCollectionsBroadcastReceiver() {
        updateCollectionsBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();

                // Both extras are read as ints, matching what CollectionActivityPresenter puts in;
                // a missing extra reads as 0.
                int collectionId = bundle.getInt("EXTRA_COLLECTION_ID");
                int claimedStickersCount = bundle.getInt("EXTRA_CLAIMED_STICKERS_COUNT");

                // Only the first row with a matching id is updated and redrawn; with no match,
                // nothing changes.
                for (Collection collection : listData) {
                    if (collection.id == collectionId) {
                        collection.owned_stickers = claimedStickersCount;

                        ((ArrayAdapter) mainList.getAdapter()).notifyDataSetChanged();
                        break;
                    }
                }
            }
        };
    }

}
