package com.pelderen.stickers.presentation.screen.collections;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.domain.model.collection.CollectionTokenData;
import com.pelderen.stickers.presentation.widget.InvitedToCollectionDialogFragment;

public class InvitedToCollectionPresenter implements CollectionListener
{
	private CollectionActivity collectionActivity;
	private DataRepository dataRepository;
	private String token;

	public InvitedToCollectionPresenter(CollectionActivity collectionActivity, DataRepository dataRepository, String token)
	{
		this.collectionActivity = collectionActivity;
		this.dataRepository = dataRepository;
		this.token = token;
	}

	/**
	 * This method is part of {@link CollectionListener} and will inform us when the collection is ready
	 *
	 * @param collection the received collection
	 */
	@Override
	public void collectionReceived(Collection collection)
	{
		InvitedToCollectionViewModel invitedToCollectionViewModel = mapInvitedToCollectionViewModel(collection);
		if (invitedToCollectionViewModel != null)
		{
			showInviteDialog(invitedToCollectionViewModel);
		}
	}

	/**
	 * collection must not be null, and neither may tokenData.friend for INVITE tokens. The view
	 * model carries the inviter's token, which the dialog sends to startCollection.
	 */
	private InvitedToCollectionViewModel mapInvitedToCollectionViewModel(Collection collection)
	{
		if (collection.tokenData == null)
		{
			return null;
		}

		if (collection.tokenData.type != CollectionTokenData.Type.INVITE)
		{
			return null;
		}

		InvitedToCollectionViewModel invitedToCollectionViewModel = new InvitedToCollectionViewModel();
		invitedToCollectionViewModel.collectionId = collection.id;
		invitedToCollectionViewModel.collectionName = collection.name;
		invitedToCollectionViewModel.friendName = collection.tokenData.friend.name;
		invitedToCollectionViewModel.friendImageUrl = collection.tokenData.friend.image;
		invitedToCollectionViewModel.token = token;

		return invitedToCollectionViewModel;
	}

	private void showInviteDialog(InvitedToCollectionViewModel data)
	{
		InvitedToCollectionDialogFragment inviteDialog = InvitedToCollectionDialogFragment.newInstance(collectionActivity, dataRepository, data);
		// Back presses and outside taps cannot dismiss this dialog.
		inviteDialog.setCancelable(false);
		inviteDialog.show(collectionActivity.getSupportFragmentManager(), "InvitedToCollectionDialog");
	}
}
