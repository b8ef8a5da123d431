/*
 * Handles a collection that arrives with an exchange token by finding the sticker the user
 * received and the duplicates they can give back, then opening the finish-exchange dialog.
 * collectionReceived calls mapData, which fills the shared fields receivedSticker, duplicates and
 * sender, and showFinishExchangeDialog then reads those fields. A dialog that is already added is
 * dismissed first, so a repeated callback replaces it. Once the dialog is shown, the activity
 * presenter's token is set to empty.
 */
package com.pelderen.stickers.presentation.screen.collections;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.User;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.domain.model.collection.CollectionTokenData;
import com.pelderen.stickers.presentation.widget.FinishStickerExchangeDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class FinishStickerExchangePresenter implements CollectionListener
{
	private CollectionActivity collectionActivity;
	private DataRepository dataRepository;
	private FinishStickerExchangeDialogFragment dialog;
	private String token;
	private User sender;
	private Sticker receivedSticker;
	private List<Sticker> duplicates;

	public FinishStickerExchangePresenter(CollectionActivity collectionActivity, DataRepository dataRepository, String token)
	{
		this.collectionActivity = collectionActivity;
		this.dataRepository = dataRepository;
		this.token = token;
	}

	@Override
	public void collectionReceived(Collection collection)
	{
		// Nothing is dismissed or shown unless the collection is non-null and carries EXCHANGE
		// token data.
		if (mapData(collection))
		{
			if (dialog != null && dialog.isAdded())
			{
				dialog.dismiss();
			}
			showFinishExchangeDialog();
		}
	}

	private boolean mapData(Collection collection)
	{
		if (collection == null
				|| collection.tokenData == null
				|| collection.tokenData.type != CollectionTokenData.Type.EXCHANGE)
		{
			return false;
		}

		// receivedSticker is null when the token's stickerId is not in the list, and
		// showFinishExchangeDialog checks for that.
		duplicates = getExchangeStickers(collection);
		receivedSticker = getSticker(collection, collection.tokenData.stickerId);
		sender = new User();
		sender.fb_name = collection.tokenData.friend.name;
		sender.fb_picture_url = collection.tokenData.friend.image;

		return true;
	}

	/**
	 * Returns a new list in collection order, empty when the collection or its stickers are null.
	 */
	public List<Sticker> getExchangeStickers(Collection collection)
	{
		// Get all stickers where ownedAndClaimed > 0 and action == DEFAULT
		List<Sticker> duplicates = new ArrayList<>();

		if (collection != null && collection.stickers != null)
		{
			for (Sticker sticker : collection.stickers)
			{
				if (sticker.ownedAndClaimed > 0 && sticker.action == Sticker.Action.DEFAULT)
				{
					duplicates.add(sticker);
				}
			}
		}

		return duplicates;
	}

	/**
	 * Returns the first sticker whose id matches, or null if there is none.
	 */
	public Sticker getSticker(Collection collection, int stickerId)
	{
		if (collection != null && collection.stickers != null)
		{
			for (Sticker sticker : collection.stickers)
			{
				if (sticker.id == stickerId)
				{
					return sticker;
				}
			}
		}

		return null;
	}

	private void showFinishExchangeDialog()
	{
		// Without a positive sticker id and at least one duplicate, no dialog opens and the token
		// is kept.
		if (receivedSticker != null && receivedSticker.id > 0 && duplicates != null && duplicates.size() > 0)
		{
			dialog = FinishStickerExchangeDialogFragment.newInstance(collectionActivity, dataRepository, token, sender, receivedSticker, duplicates);
			dialog.show(collectionActivity.getFragmentManager(), "FinishExchangeDialog");

			// Clear the consumed token
			collectionActivity.getPresenter().token = "";
		}
	}
}
