/*
 * Plain holder for invite data: token, inviter, and collection id and name.
 */
package com.pelderen.stickers.presentation.screen.collections;

public class InvitedToCollectionViewModel
{
	public String token;
	public String friendName;
	public String friendImageUrl;
	public int collectionId;
	public String collectionName;
}
