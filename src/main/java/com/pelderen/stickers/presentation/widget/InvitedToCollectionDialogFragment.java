/*
 * Shows an invitation to join a friend's collection, with the friend's name, a rounded photo and a
 * message naming the collection. newInstance hands in the host context, the repository and the
 * view model; onCreateDialog inflates the layout, binds the views and fills them through update.
 * Begin asks the repository to start the collection on a background thread and handles the answer
 * on the main thread. It keeps the subscription so that onDestroyView can drop it. Cancelling the
 * dialog finishes the host activity, while the close button only dismisses it.
 */
package com.pelderen.stickers.presentation.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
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
import com.pelderen.stickers.data.remote.response.StartCollectionResponse;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivityPresenter;
import com.pelderen.stickers.presentation.screen.collections.InvitedToCollectionViewModel;
import com.pelderen.stickers.util.Utils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InvitedToCollectionDialogFragment extends DialogFragment {
  Context context;
  @BindView(R.id.inviter_profile_image) ImageView inviterProfileImage;
  @BindView(R.id.inviter_name) TextView inviterName;
  @BindView(R.id.collection_invite_message) TextView collectionInviteMessage;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  DataRepository dataRepository;

  private InvitedToCollectionViewModel model;

  private Subscription subscription;

  public static InvitedToCollectionDialogFragment newInstance(Context context,
        DataRepository repository, InvitedToCollectionViewModel model) {
    Bundle args = new Bundle();

    InvitedToCollectionDialogFragment fragment = new InvitedToCollectionDialogFragment();
    // The arguments bundle stays empty; context, model and repository live only in fields.
    fragment.setArguments(args);
    fragment.context = context;
    fragment.model = model;
    fragment.dataRepository = repository;
    return fragment;
  }

  @Override public void onCancel(final DialogInterface dialog) {
    super.onCancel(dialog);
    // A back press or a tap outside cancels the dialog and ends the whole host activity. dismiss
    // from the close button or after a successful start does not call onCancel, so the activity
    // stays.
    getActivity().finish();
  }

  public Dialog onCreateDialog(Bundle savedInstanceState) {

    LayoutInflater inflater = getActivity().getLayoutInflater();
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    View layout = inflater.inflate(R.layout.dialog_collection_invite, null, false);

    // Views must be bound before update writes to them.
    ButterKnife.bind(this, layout);

    dialogBuilder.setView(layout);

    AlertDialog dialog = dialogBuilder.create();
    // A transparent window background lets the layout's own shape show without the dialog's
    // default frame.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    update();

    return dialog;
  }

  @OnClick(R.id.begin_collection_button)
  public void beginCollectionClicked(View view) {
    // A dialog that the system restored after a rotation has no model, so it starts nothing.
    if (model == null) return;
    progressBar.setVisibility(View.VISIBLE);
    // bringToFront keeps the spinner above sibling views in the same parent while the request
    // runs.
    progressBar.bringToFront();
    // The request runs on the io scheduler and its callbacks run on the main thread, where they
    // may touch the views.
    subscription = dataRepository.startCollection(
          String.valueOf(model.collectionId), model.token)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<StartCollectionResponse>() {
            @Override
            public void call(final StartCollectionResponse startCollectionResponse) {
              progressBar.setVisibility(View.GONE);
              // On success the context from newInstance is cast to CollectionActivity, so it must
              // be one.
              if(Boolean.valueOf(startCollectionResponse.success)) {
                dismiss();
                // As after Begin: the screen reloads the started collection and the lists update.
                CollectionActivityPresenter presenter = ((CollectionActivity) context).getPresenter();
                presenter.refreshObservableCollection();
                presenter.sendCollectionStartedBroadcast();
              } else {
                // A failed response keeps the dialog open with a toast, as does a thrown error.
                Toast.makeText(context, R.string.general_error_message, Toast.LENGTH_SHORT).show();
              }
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
              progressBar.setVisibility(View.GONE);
              Toast.makeText(context, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            }
          });
  }

  @Override public void onDestroyView() {
    // Unsubscribing stops a late response from updating views or dismissing a fragment whose views
    // are gone.
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
    super.onDestroyView();
  }

  @OnClick(R.id.close_collection_invite_button)
  public void closeCollectionInviterClicked() {
    dismiss();
  }

  public void update() {
    // Without a model the views keep their layout defaults.
    if(model != null) {
      inviterName.setText(model.friendName);

      Glide.with(context)
            .load(model.friendImageUrl)
            .asBitmap()
            .into(new BitmapImageViewTarget(inviterProfileImage) {
              @Override
              protected void setResource(Bitmap resource) {
                // Each loaded bitmap is rounded by Utils before display; when the bitmap is null,
                // the default user picture is set over it.
                Bitmap roundBmp = Utils.getRoundedRectBitmap(resource);
                super.setResource(roundBmp);
                if(resource == null) {
                  inviterProfileImage.setImageResource(R.drawable.user_default);
                }
              }
            });

      // Every "###" in the template becomes the collection name before the text is parsed as HTML,
      // so a name such as Cats lands inside any markup the template wraps around it.
      collectionInviteMessage.setText(Html.fromHtml(getContext().getString(
            R.string.dialog_collection_invite_message)
            .replace("###", model.collectionName)));
    }
  }
}
