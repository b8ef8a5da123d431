/*
 * Plain holder for an image's size and x/y position, with no logic.
 */
package com.pelderen.stickers.presentation.screen.collections;

public class ImageProperties
{
	public int height;
	public int width;

	public int x;
	public int y;
}
