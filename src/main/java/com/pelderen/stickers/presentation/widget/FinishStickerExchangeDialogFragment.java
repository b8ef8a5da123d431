/*
 * Shows a dialog that completes a sticker exchange. It displays the sender and the received
 * sticker, lets the user pick one of their duplicates to send back, and submits the pick through
 * DataRepository.makeExchange. newInstance fills the fields, and onCreateDialog binds the views,
 * builds the duplicates adapter and fills in the sender and sticker. Send runs the request on the
 * io scheduler; onMakeExchangeFinish moves the result to the main looper, then either logs
 * analytics and closes with a collection refresh, or restores the buttons so the user can retry.
 */
package com.pelderen.stickers.presentation.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.remote.response.BasicResponse;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.User;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivityPresenter;
import com.pelderen.stickers.util.Utils;

import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FinishStickerExchangeDialogFragment extends DialogFragment {

    /**
     * Shows the duplicates offered in exchange; selecting one previews it in sticker2.
     */
    @BindView(R.id.stickerList)
    RecyclerView stickerList;
    @BindView(R.id.userImage)   ImageView userImage;
    @BindView(R.id.userName)    TextView userName;
    @BindView(R.id.sticker1)    ImageView sticker1;
    @BindView(R.id.sticker2)    ImageView sticker2;
    @BindView(R.id.badge)       TextView badge;
    @BindView(R.id.sendBtn)     Button sendBtn;
    @BindView(R.id.laterBtn)    Button laterBtn;
    @BindView(R.id.progressBar) ProgressBar progressBar;

    FinishStickerExchangeDialogStickerListAdapter stickerListAdapter;
    Context context;

    /**
     * Passed unchanged to makeExchange together with the id of the chosen duplicate.
     */
    String exchangeToken;
    Sticker receivedSticker;
    List<Sticker> duplicates;
    User sender;

    DataRepository dataRepository;

    /**
     * Dependencies go straight into fields, so only instances built here have the context,
     * repository and data that onCreateDialog and update read.
     */
    public static FinishStickerExchangeDialogFragment newInstance(Context context, DataRepository dataRepository, String exchangeToken, User sender, Sticker receivedSticker, List<Sticker> duplicates) {
        FinishStickerExchangeDialogFragment dialogInstance = new FinishStickerExchangeDialogFragment();
        dialogInstance.context = context;
        dialogInstance.dataRepository = dataRepository;
        dialogInstance.exchangeToken = exchangeToken;
        dialogInstance.sender = sender;
        dialogInstance.receivedSticker = receivedSticker;
        dialogInstance.duplicates = duplicates;
        return dialogInstance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View v = inflater.inflate(R.layout.dialog_finish_sticker_exchange, null, false);
        ButterKnife.bind(this, v);
        builder.setView(v);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Both calls write to bound views, so they must follow ButterKnife.bind.
        setStickerListData(context, duplicates);
        update();
        return dialog;
    }

    /**
     * Replaces any earlier adapter. The selection callback asks the adapter for its current pick,
     * and loads that sticker's PNG into sticker2 with q_sticker shown while it loads; a null
     * selection leaves sticker2 unchanged.
     */
    public void setStickerListData(Context context, List<Sticker> stickers) {
        stickerListAdapter = new FinishStickerExchangeDialogStickerListAdapter(context, stickers, new FinishStickerExchangeDialogStickerListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected() {
                Sticker selected = stickerListAdapter.getSelectedItem();
                if (selected != null) {
                    Glide.with(FinishStickerExchangeDialogFragment.this.context)
                            .load(selected.urlPng)
                            .placeholder(R.drawable.q_sticker)
                            .into(sticker2);
                }
            }
        });
        stickerList.setAdapter(stickerListAdapter);
    }

    void update() {

        if (sender != null) {
            // A bitmap target is used so the picture can pass through Utils.getRoundedRectBitmap
            // before it is shown.
            Glide.with(context).load(sender.getPictureUrl()).asBitmap().into(new BitmapImageViewTarget(userImage) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    super.setResource(Utils.getRoundedRectBitmap(bitmap));
                    // When no bitmap arrives, the default user image is set after the super call,
                    // so it overrides whatever that call set.
                    if (bitmap == null)
                        userImage.setImageResource(R.drawable.user_default);
                }
            });
            userName.setText(sender.getName());
        }

        if (receivedSticker != null) {
            Glide.with(context).load(receivedSticker.urlPng).into(sticker1);
            badge.setText(String.valueOf(receivedSticker.getBadgeValue()));
            // The text is always set, but only counts above one are visible; for example, 1 is
            // hidden and 3 shows "3".
            badge.setVisibility(receivedSticker.getBadgeValue() > 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @OnClick(R.id.laterBtn)
    public void OnLaterBtnPressed() {
        // Closes without refreshing the collection, since no exchange was made.
        close(false);
    }

    @OnClick(R.id.sendBtn)
    public void OnSendBtnPressed() {
        // Requires both an adapter and a selected sticker; otherwise a toast asks the user to
        // select one.
        if (stickerListAdapter != null && stickerListAdapter.getSelectedItem() != null) {
            makeExchange();
        } else {
            Toast.makeText(getActivity(), R.string.alert_select_sticker, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When dataRepository is null, nothing happens and the buttons stay visible. Otherwise the
     * buttons are hidden and the spinner shown before the request, which blocks a second send
     * until a result comes back.
     */
    void makeExchange() {
        if (dataRepository != null) {
            toggleActionButtons(false);
            // There is no observeOn, so either callback may run on an io thread; this is why
            // onMakeExchangeFinish posts to the main looper.
            dataRepository.makeExchange(exchangeToken, stickerListAdapter.getSelectedItem().id)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            new Action1<BasicResponse>() {
                                @Override
                                public void call(BasicResponse response) {
                                    onMakeExchangeFinish(response);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // An error is turned into a null response, so it takes the
                                    // same failure branch as an unsuccessful reply.
                                    onMakeExchangeFinish(null);
                                }
                            }
                    );
        }
    }

    public void onMakeExchangeFinish(BasicResponse response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Skips all UI work when the fragment is no longer attached to an activity by the
                // time the post runs.
                if (getActivity() == null) return;
                if (response != null && response.success) {
                    Timber.e("MAKE EXCHANGE *** completed");
                    Toast.makeText(context, R.string.finish_sticker_exchange_dialog_confirmation, Toast.LENGTH_LONG).show();
                    // Assumes the host activity is a CollectionActivity, and uses its presenter's
                    // current collection for the analytics event.
                    CollectionActivityPresenter presenter = ((CollectionActivity) getActivity()).getPresenter();
                    Collection collection = presenter.getCurrentCollection();
                    presenter.getAnalyticsHandler()
                            .logFinishExchange(collection.name, collection.timeFromStart);
                    close(true);
                } else {
                    Toast.makeText(context, R.string.general_error_message, Toast.LENGTH_SHORT).show();
                    // A failure brings back both buttons and hides the spinner, so the user can
                    // pick again or leave.
                    toggleActionButtons(true);
                }
            }
        });
    }

    /**
     * true shows both buttons and removes the spinner; false does the reverse, using GONE so the
     * hidden views take no space.
     */
    void toggleActionButtons(boolean show) {
        laterBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        sendBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Dismisses first, then refreshes the collection only after a successful exchange, and only
     * when the stored context is a CollectionActivity.
     */
    void close(boolean isUpdate) {
        getDialog().dismiss();
        if (isUpdate && context instanceof CollectionActivity) {
            ((CollectionActivity) context).getPresenter().refreshObservableCollection();
        }
    }
}
